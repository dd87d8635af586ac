/*
 * Reports screen size and density, and chooses at construction how pixel dimensions are read. On
 * Android R (API 30) and later they come from the window's current WindowMetrics bounds; before
 * that they come from the Resources DisplayMetrics. The chosen strategy sits behind
 * IAndroidMetrics and stays fixed for the object's life, while density figures always come
 * straight from Resources.
 */
package cz.dorvezo.ali;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.NonNull;

public class AndroidMetrics {
    private final IAndroidMetrics mIDisplayMetrics;
    private final Resources mResources;

    public AndroidMetrics(WindowManager windowManager, Resources resources) {
        mResources = resources;
        // getCurrentWindowMetrics exists only from API 30, so this check keeps older devices from
        // calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mIDisplayMetrics = new Api30(windowManager.getCurrentWindowMetrics());
        } else {
            mIDisplayMetrics = new Api21(resources.getDisplayMetrics());
        }
    }

    @NonNull
    public DisplayMetrics getDisplayMetrics() {
        return mResources.getDisplayMetrics();
    }

    public int getMetricsHeightPixels() {
        return mIDisplayMetrics.getMetricsHeightPixels();
    }

    public int getMetricsWidthPixels() {
        return mIDisplayMetrics.getMetricsWidthPixels();
    }

    public float getScaledDensity() {
        return getDisplayMetrics().scaledDensity;
    }

    public float getScreenDensity() {
        // Scales densityDpi against the 160 dpi baseline, so 480 dpi gives 3.0 and 240 dpi gives
        // 1.5.
        return mResources.getConfiguration().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
    }

    public int getScreenHeight() {
        // Takes the larger side whatever the rotation, so bounds of 2340 wide by 1080 high still
        // give 2340.
        return Math.max(mIDisplayMetrics.getMetricsHeightPixels(), mIDisplayMetrics.getMetricsWidthPixels());
    }

    public int getScreenWidth() {
        // Takes the smaller side, so a 2340 by 1080 landscape window yields 1080, the portrait
        // width.
        return Math.min(mIDisplayMetrics.getMetricsHeightPixels(), mIDisplayMetrics.getMetricsWidthPixels());
    }

    interface IAndroidMetrics {
        int getMetricsHeightPixels();

        int getMetricsWidthPixels();
    }

    @TargetApi(Build.VERSION_CODES.R)
    private static class Api30 implements IAndroidMetrics {
        /**
         * Captured once in the constructor and read on every call.
         */
        WindowMetrics mWindowMetrics;

        Api30(WindowMetrics windowMetrics) {
            mWindowMetrics = windowMetrics;
        }

        @Override
        public int getMetricsHeightPixels() {
            return mWindowMetrics.getBounds().height();
        }

        @Override
        public int getMetricsWidthPixels() {
            return mWindowMetrics.getBounds().width();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static class Api21 implements IAndroidMetrics {
        DisplayMetrics mDisplayMetrics;

        Api21(DisplayMetrics displayMetrics) {
            mDisplayMetrics = displayMetrics;
        }

        @Override
        public int getMetricsHeightPixels() {
            return mDisplayMetrics.heightPixels;
        }

        @Override
        public int getMetricsWidthPixels() {
            return mDisplayMetrics.widthPixels;
        }
    }
}
