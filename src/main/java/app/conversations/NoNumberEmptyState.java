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
  public boolean isVisible() {
    return !dismissed;
  }

  public int getIcon() {
    return R.drawable.ic_no_message_feature;
  }

  public int getTitle() {
    return R.string.textingUnavailableTitle;
  }

  public int getButtonText() {
    return R.string.getNewNumber;
  }

  @Override
  public int getIconRes() {
    return getIcon();
  }

  @Override
  public int getTitleRes() {
    return getTitle();
  }

  @Override
  public int getActionLabelRes() {
    return getButtonText();
  }

  @Override
  public boolean isEnabled() {
    return isVisible();
  }

  public void setDismissed(boolean dismissed) {
    this.dismissed = dismissed;
  }

  /** Runs when the empty state's button ("Get a new number") is tapped: the host takes over. */
  public void setOnReadyListener(Runnable listener) {
    this.readyListener = listener;
  }

  /** The empty state's button was tapped. */
  public void onActionClick() {
    if (readyListener != null) {
      readyListener.run();
    }
  }
}
