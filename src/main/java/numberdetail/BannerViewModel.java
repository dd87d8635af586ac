package numberdetail;

import android.graphics.drawable.Drawable;

import com.alleren.base.core.AllerenApp;
import com.alleren.release.R;

/**
 * This is the base type for number-detail banners, and subclasses supply the title, message and
 * layout resources.
 */
public abstract class BannerViewModel {
    private DismissListener listener;

    public abstract int getTitleResId();

    public abstract int getMessageResId();

    public abstract int getLayoutResId();

    /**
     * Banners can be dismissed by default, and a subclass overrides this method to pin its banner
     * in place.
     */
    public boolean isDismissable() {
        return true;
    }

    /**
     * Whether the content this model stands beside is hidden; a banner hides nothing.
     */
    public boolean isHidden() {
        return false;
    }

    public void notifyDismissed() {
        // This call does nothing when no listener has been set.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public Drawable getBackgroundDrawable() {
        return AllerenApp.r().getDrawable(R.color.bright_background);
    }

    /**
     * Only one listener is held, and each call replaces the previous one.
     */
    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    public abstract boolean isCancelable();

    public interface DismissListener {
        void onDismiss();
    }
}
