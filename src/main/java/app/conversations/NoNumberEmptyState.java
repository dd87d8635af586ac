package app.conversations;

import numberdetail.BannerViewModel;

import com.alleren.release.R;

/**
 * Banner for when texting is unavailable. It starts dismissed, so it stays hidden until
 * setDismissed(false) is called.
 */
public class NoNumberEmptyState extends BannerViewModel {
  private boolean dismissed;

  public NoNumberEmptyState() {
    super();
    this.dismissed = true;
  }

  @Override
  public boolean isVisible() {
    // Visible only while not dismissed.
    return !dismissed;
  }

  @Override
  public int getIcon() {
    return R.drawable.ic_no_message_feature;
  }

  @Override
  public int getTitle() {
    return R.string.textingUnavailableTitle;
  }

  @Override
  public int getButtonText() {
    return R.string.getNewNumber;
  }

  public void setDismissed(boolean dismissed) {
    this.dismissed = dismissed;
  }
}
