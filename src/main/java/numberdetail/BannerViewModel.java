package numberdetail;

import android.graphics.drawable.Drawable;

import com.alleren.base.core.AllerenApp;
import com.alleren.release.R;

/**
 * This is the base type for number-detail banners (the empty screens that stand in for a number
 * screen's list), and subclasses supply the icon, title, message and layout resources.
 */
public abstract class BannerViewModel {
    private DismissListener listener;

    public abstract int getIconResId();

    public abstract int getTitleResId();

    /**
     * The line under the title; an empty screen shows its action label there.
     */
    public abstract int getMessageResId();

    public abstract int getLayoutResId();

    /**
     * Whether the banner shows; while it does, the list it stands for is hidden.
     */
    public abstract boolean isBannerVisible();

    public boolean isTitleVisible() {
        return true;
    }

    /**
     * Banners can be dismissed by default, and a subclass overrides this method to pin its banner
     * in place.
     */
    public boolean isDismissible() {
        return true;
    }

    /**
     * The banner was tapped: the listener set for it is told.
     */
    public void onActionClick() {
        notifyDismissed();
    }

    public void notifyDismissed() {
        // This call does nothing when no listener has been set.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public Drawable getBackgroundDrawable() {
        return AllerenApp.getAppContext().getDrawable(R.color.bright_background);
    }

    /**
     * Only one listener is held, and each call replaces the previous one.
     */
    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
