package app.conversations;

import numberdetail.BannerViewModel;

import com.alleren.release.R;

/**
 * Banner shown only when the message count is exactly zero.
 */
public class EmptyMessagesState extends BannerViewModel {
  private int messageCount;

  public EmptyMessagesState() {
    super();
    // Starts at MAX_VALUE so the banner stays hidden until a real count is set.
    this.messageCount = Integer.MAX_VALUE;
  }

  @Override
  public boolean isVisible() {
    return messageCount == 0;
  }

  @Override
  public int getIcon() {
    return R.drawable.ic_no_message;
  }

  @Override
  public int getTitle() {
    return R.string.messagesEmptyInfo;
  }

  @Override
  public int getButtonText() {
    return R.string.messagesEmptyInfoButton;
  }

  public void setMessageCount(int messageCount) {
    this.messageCount = messageCount;
  }
}
