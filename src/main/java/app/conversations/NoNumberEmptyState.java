package app.conversations;

import numberdetail.EmptyScreenState;

import com.alleren.release.R;

/**
 * Banner for when texting is unavailable. It starts dismissed, so it stays hidden until
 * setDismissed(false) is called.
 */
public class NoNumberEmptyState extends EmptyScreenState {
  private boolean dismissed;
  private Runnable readyListener;

  public NoNumberEmptyState() {
    super();
    this.dismissed = true;
  }

  /** Visible only while not dismissed. */
  @Override
  public boolean isBannerVisible() {
    return !dismissed;
  }

  @Override
  public int getIconResId() {
    return R.drawable.ic_no_message_feature;
  }

  @Override
  public int getTitleResId() {
    return R.string.textingUnavailableTitle;
  }

  @Override
  public int getMessageResId() {
    return R.string.getNewNumber;
  }

  public void setDismissed(boolean dismissed) {
    this.dismissed = dismissed;
  }

  /** Runs when the empty state's button ("Get a new number") is tapped: the host takes over. */
  public void setOnReadyListener(Runnable listener) {
    this.readyListener = listener;
  }

  /** The empty state's button was tapped. */
  @Override
  public void onActionClick() {
    if (readyListener != null) {
      readyListener.run();
    }
  }
}
