/*
 * Shows a rounded avatar as either uppercase initials or an image, switching the visibility of two
 * child views inflated from a layout. The constructor reads the background and size-mode
 * attributes, inflates the children and sizes the initials text from the size mode. setAvatar
 * first applies the initials rule, then lets the URL branch override it: a resource URI is shown
 * directly, and any other non-empty URL is loaded with Glide, whose listener flips visibility once
 * the load succeeds or fails. setFallbackBackgroundColor only affects loads that fail after it is
 * called.
 */
package com.alleren.base.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.image.RoundedImageView;
import com.alleren.base.widgets.layouts.rounded.RoundedFrameLayout;
import com.alleren.release.R;


public class InitialAvatarView extends RoundedFrameLayout {
    private RoundedImageView imageView;
    private CustomFontTextView initialsView;
    private int sizeMode = 0;
    private int fallbackBackgroundColor;
    private float textSize;

    public InitialAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Text size comes from sizeMode, so this must run after initView has read the attribute; the
     * text is set in raw pixels because getDimension already returns pixels.
     */
    private void styleInitialsView(CustomFontTextView textView) {
        Resources res = getResources();
        textView.setTextColor(res.getColorStateList(R.color.alpha_text));
        textView.setGravity(Gravity.CENTER);
        textView.setFontName(res.getString(R.string.font_heavy));
        switch (sizeMode) {
            case 0:
                textSize = res.getDimension(R.dimen.h3);
                break;
            case 1:
                textSize = res.getDimension(R.dimen.h2);
                break;
            case 2:
                textSize = res.getDimension(R.dimen.large_initials);
                break;
            // Any other mode keeps the current textSize value, which is the field default of 0 on
            // the first call.
            default:
                break;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Empty or null URLs skip Glide and show the initials instead; otherwise the image is made
     * visible before loading, and the listener settles which child stays visible.
     */
    private void setImageByUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            imageView.setVisibility(VISIBLE);
            Glide.with(getContext())
              .load(url)
              .override(imageView.getWidth(), imageView.getHeight())
              .centerCrop()
              .listener(new RequestListener<Drawable>() {
                  @Override
                  public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                      initialsView.setVisibility(GONE);
                      // Returning false lets Glide go on and place the drawable into the image
                      // view.
                      return false;
                  }

                  @Override
                  public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                      // The field holds a color resource id, resolved here; 0 means no fallback
                      // color was set, so the background is left unchanged.
                      if (fallbackBackgroundColor != 0) {
                          setBackgroundColor(ContextCompat.getColor(getContext(), fallbackBackgroundColor));
                      }
                      initialsView.setVisibility(VISIBLE);
                      imageView.setVisibility(GONE);
                      // Returning true marks the failure as handled, so Glide does not pass it on
                      // to the target.
                      return true;
                  }
              })
              .diskCacheStrategy(DiskCacheStrategy.DATA)
              .into(imageView);
        } else {
            initialsView.setVisibility(VISIBLE);
            imageView.setVisibility(GONE);
        }
    }

    /**
     * An empty or null value shows the default profile drawable; otherwise the initials are shown
     * uppercased with the default locale, for example "ab" becomes "AB".
     */
    private void setInitials(String initials) {
        if (TextUtils.isEmpty(initials)) {
            initialsView.setVisibility(GONE);
            imageView.setImageResource(R.drawable.ic_profile_avatar);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
            initialsView.setVisibility(VISIBLE);
            initialsView.setText(initials.toUpperCase());
        }
    }


    protected void initView(Context context, AttributeSet attrs) {
        Drawable backgroundDrawable = null;
        // The size mode defaults to 1.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InitialAvatarView);
        try {
            backgroundDrawable = typedArray.getDrawable(R.styleable.InitialAvatarView_avatarBackground);
            sizeMode = typedArray.getInt(R.styleable.InitialAvatarView_avatarSizeMode, 1);
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            typedArray.recycle();
        }

        inflate(context, R.layout.initial_avatar_view, this);
        // The default background is set first so that an avatarBackground attribute, applied
        // below, replaces it.
        setBackgroundColor(getContext().getResources().getColor(R.color.bright_background));

        initialsView = findViewById(R.id.textView);
        // sizeMode was read above, which this styling step depends on.
        styleInitialsView(initialsView);

        imageView = (RoundedImageView) findViewById(R.id.imageView);

        if (backgroundDrawable != null) {
            setBackground(backgroundDrawable);
        }
    }

    public void setAvatar(String initials, String url) {
        setInitials(initials);
        // With neither value, setInitials has already put the default drawable in place, and this
        // keeps it visible.
        if (TextUtils.isEmpty(initials) && TextUtils.isEmpty(url)) {
            imageView.setVisibility(VISIBLE);
        } else if (!TextUtils.isEmpty(url) && url.startsWith("android.resource")) {
            imageView.setImageDrawable(getResources().getDrawable(Integer.parseInt(Uri.parse(url).getLastPathSegment())));
            initialsView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
        } else {
            setImageByUrl(url);
        }
    }

    /**
     * Expects a color resource id, not a color value, since onLoadFailed resolves it with
     * ContextCompat.getColor.
     */
    public void setFallbackBackgroundColor(int fallbackBackgroundColor) {
        this.fallbackBackgroundColor = fallbackBackgroundColor;
    }
}
