/*
 * Shows either a user's initials or a round image in one layout, loading images through the app's
 * Picasso helper. init reads the background, text size and image size attributes and inflates the
 * child views; setViewDetails then sets the initials and picks one of three image paths: a default
 * avatar when both inputs are empty, a resource id parsed from an android.resource URI, or a URL
 * load whose success hides the initials. The caller's callback is only invoked on the URL path.
 */
package com.alleren.base.components;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alleren.base.R;
import com.alleren.base.helpers.AllerenPicasso;
import com.squareup.picasso.Callback;

/**
 * Initials avatar view.
 * 
 */
public class InitialAvatarView extends RelativeLayout {

	private CustomFontTextView textView;
	private RoundedImageView imageView;
	private Drawable customBackground;
	private String initials;
	private float textSize;
	private int imageSize;

	public InitialAvatarView(Context context) {
		this(context, null);
	}

	public InitialAvatarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public InitialAvatarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        init(context, attrs);
    }

	@TargetApi(21)
	public InitialAvatarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InitialAvatarView);
        try{
            customBackground = a.getDrawable(0);
            // Sizes are read in pixels; text defaults to 30 px, and an image size of -1 means the
            // layout's own image size is kept.
            textSize = a.getDimensionPixelSize(2, 30);
            imageSize = a.getDimensionPixelSize(1, -1);
        }finally{
            a.recycle();
        }

        // Inflates into this view as parent, so the findViewById calls below search the inflated
        // children.
        View.inflate(context, R.layout.initial_avatar_view, this);

        textView = (CustomFontTextView) findViewById(R.id.textView);
        imageView = (RoundedImageView) findViewById(R.id.imageView);
        if (imageSize >= 0) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = imageSize;
            params.width = imageSize;
            imageView.setLayoutParams(params);
        }

        if (customBackground != null) {
            this.setBackground(customBackground);
        }
    }

	public void setViewDetails(String initials, String imageUrl, Callback callback) {
        setInitials(initials);

        // Only when both are empty; an empty URL with non-empty initials falls through to
        // setImageByUrl.
        if (TextUtils.isEmpty(initials) && TextUtils.isEmpty(imageUrl)){
            AllerenPicasso.with(getContext(), imageUrl, true)
                        .placeholder(R.drawable.default_avatar)
                        .fit()
                        .centerCrop()
                        .into(imageView);

            imageView.setVisibility(View.VISIBLE);

        }else if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith(ContentResolver.SCHEME_ANDROID_RESOURCE)){
            Uri uri = Uri.parse(imageUrl);
            String uriEnd = uri.getLastPathSegment();
            setImageByResourceId(Integer.parseInt(uriEnd));
        }else{
            setImageByUrl(imageUrl, callback);
        }
	}

	private void setInitials(String initials) {
		this.initials = initials;

        if (!TextUtils.isEmpty(this.initials)) {
            textView.setVisibility(View.VISIBLE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setText(this.initials);
        } else {
            // INVISIBLE rather than GONE keeps the text view's space in the layout.
            textView.setVisibility(View.INVISIBLE);
        }
	}

    private void setImageByUrl(String avatarUrl, Callback callback) {

		Callback picassoCallback = new Callback() {

			@Override
			public void onSuccess() {
				// A loaded image replaces the initials; on error they stay visible.
				textView.setVisibility(View.INVISIBLE);
                if (callback != null)
                    callback.onSuccess();
			}

			@Override
			public void onError() {
                if (callback != null)
                    callback.onError();
			}
		};
        // Only null counts as no URL here; an empty string still goes to the loader.
        if (avatarUrl != null) {
            imageView.setVisibility(View.VISIBLE);

            AllerenPicasso.with(getContext(), avatarUrl, true)
                    .placeholder(null)
                    .fit()
                    .centerCrop()
                    .into(imageView, picassoCallback);

        } else {
            //If there is no Url show the customized initals by the user
            imageView.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(initials)) {
                textView.setVisibility(View.VISIBLE);
            }

            if (callback != null)
                callback.onError();
        }
    }

    public void setFontSize(float sizeInSP) {
        if (sizeInSP <= 0) {
            // Zero or negative sizes fall back to the default font size dimension.
            sizeInSP = getResources().getDimensionPixelSize(R.dimen.initialAvatarDefaultFontSize);
        }
        textView.setTextSize(sizeInSP);
    }


    public void setImageByResourceId(int resourceId) {
        // Clearing the initials means a later URL load given null will not show stale initials.
        this.initials = null;
        textView.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.VISIBLE);
        AllerenPicasso.with(getContext(), null, true)
                .placeholder(resourceId)
                .fit()
                .centerCrop()
                .into(imageView);
    }
}
