/*
 * Plain view binding for a banner pager page: it inflates the banner_pager_item layout or wraps an
 * existing root, looks up the action button, background, close button, subtitle and title by id,
 * and exposes them as fields. bind does the lookups in a fixed order and fails on the first absent
 * view. inflate always inflates detached and then adds the root itself when asked, so both paths
 * end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public final class BannerPagerItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final CustomFontTextView actionButton;
    @NonNull
    public final ImageView bannerBackground;
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final CustomFontTextView subtitleText;
    @NonNull
    public final CustomFontTextView titleText;

    /**
     * Private so instances come only from bind, which reaches this constructor only after every
     * lookup succeeded, so no field is null.
     */
    private BannerPagerItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CustomFontTextView actionButton,
            @NonNull ImageView bannerBackground,
            @NonNull AppCompatImageView closeButton,
            @NonNull CustomFontTextView subtitleText,
            @NonNull CustomFontTextView titleText
    ) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.bannerBackground = bannerBackground;
        this.closeButton = closeButton;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerPagerItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.banner_pager_item, parent, false);
        if (attachToParent) {
            // Passing attachToParent true requires a non-null parent, otherwise addView throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerPagerItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error code while id still
        // holds the resource id that was not found; for example, if the close button is absent, id
        // is R.id.closeBtn when the break runs.
        missingId:
        {
            id = R.id.actionBtn;
            CustomFontTextView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = R.id.bannerBg;
                ImageView bannerBackground = ViewBindings.findChildViewById(rootView, id);
                if (bannerBackground != null) {
                    id = R.id.closeBtn;
                    AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
                    if (closeButton != null) {
                        id = R.id.subtitle;
                        CustomFontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            // The title id is taken from butterknife's R class, not the app R
                            // class used for the other four views.
                            id = butterknife.R.id.title;
                            CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                // The root is cast to ConstraintLayout without a check, so a root
                                // of any other type throws ClassCastException here.
                                return new BannerPagerItemBinding((ConstraintLayout) rootView, actionButton, bannerBackground, closeButton, subtitleText, titleText);
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        // Turns the numeric id into its resource name so the exception message names the absent
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
