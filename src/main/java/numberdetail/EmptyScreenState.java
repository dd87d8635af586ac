/*
 * An abstract BannerViewModel subclass whose only change is the layout id it reports.
 */
package numberdetail;

/**
 * An empty screen shown in place of a number screen's list (icon, title and an action label). While it is
 * visible, the list it stands for is hidden.
 */
public abstract class EmptyScreenState extends BannerViewModel {

    @Override
    public int getLayoutResId() {
        // 0 is the null resource id, so a subclass reports no layout unless it overrides this.
        return 0;
    }
}
