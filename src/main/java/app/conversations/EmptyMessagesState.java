/*
 * Sets up the shared empty-screen layout for the message list with a fixed icon and text, plus a
 * banner shown only when the message count is zero.
 */
package app.conversations;

import numberdetail.EmptyScreenState;

import com.alleren.release.R;

public class EmptyMessagesState extends EmptyScreenState {
  private int messageCount;

  public EmptyMessagesState() {
    super();
    // Starting at Integer.MAX_VALUE keeps the banner hidden until setMessageCount(0) is called.
    this.messageCount = Integer.MAX_VALUE;
  }

  @Override
  public boolean isBannerVisible() {
    return messageCount == 0;
  }

  @Override
  public int getIconResId() {
    return R.drawable.ic_no_message;
  }

  @Override
  public int getTitleResId() {
    return R.string.messagesEmptyInfo;
  }

  @Override
  public int getMessageResId() {
    return R.string.messagesEmptyInfoButton;
  }

  public void setMessageCount(int messageCount) {
    this.messageCount = messageCount;
  }

  /** Runs when the empty screen is tapped. */
  public void setActionHandler(DismissListener handler) {
    setListener(handler);
  }
}
