package numberdetail;

/**
 * An empty screen shown in place of a number screen's list (icon, title and an action button). While it is
 * enabled, the list it stands for is hidden.
 */
public abstract class EmptyScreenState extends BannerViewModel {

    public abstract int getIconRes();

    public abstract int getTitleRes();

    public abstract int getActionLabelRes();

    public abstract boolean isEnabled();

    public boolean isDismissible() {
        return true;
    }

    @Override
    public boolean isHidden() {
        return isEnabled();
    }

    @Override
    public int getTitleResId() {
        return getTitleRes();
    }

    @Override
    public int getMessageResId() {
        return 0;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }
}
