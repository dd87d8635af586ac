/*
 * Placeholder screen that shows a background image fitted to the display. When created with
 * blurScreen true, it lays a blurred copy of its own view over the container and asks a
 * SideMenuInterface activity to lock its menu open. newInstance puts the flag into the arguments,
 * and onCreate reads it back from there. The background is decoded only when AllerenApp's memory
 * measure is above 15. A bounds-only pass picks a power-of-two sample size before the real decode.
 */
package com.alleren.base.fragments;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.components.BlurringView;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.interfaces.SideMenuInterface;

public class EmptyFragment extends AllerenFragment {

	private View view;
	private ViewGroup container;
	private static final String BLUR_SCREEN = "blur_screen";

	private boolean blurScreen = false;
	private BlurringView blurView;
	private ImageView ivBackground;

	public static EmptyFragment newInstance(boolean blurScreen) {
		EmptyFragment fragment = new EmptyFragment();
		Bundle args = new Bundle();
		args.putBoolean(BLUR_SCREEN, blurScreen);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			blurScreen = getArguments().getBoolean(BLUR_SCREEN, false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated once per instance and the same view is returned on later calls,
		// so the background is decoded only once.
		if (view != null) return view;

		this.container = container;
		view = inflater.inflate(R.layout.empty_fragment, container, false);
		ivBackground = (ImageView) view.findViewById(R.id.ivBackground);

		if (AllerenApp.getMbMemoryLeft() > 15) {
			// A null bitmap, for example when decoding failed, leaves the image view as the layout
			// set it.
			Bitmap bitMap = getResizedBackground();

			if (bitMap != null) {
				ivBackground.setImageBitmap(bitMap);
			}
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (blurScreen) {
			try {
				if (blurView == null) {
					blurView = new BlurringView(getActivity());
					blurView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
					// Adds the blur overlay once per view; later resumes only invalidate it to redraw
					// the blur.
					container.addView(blurView);
					blurView.setBlurRadius(5);
					blurView.setBlurredView(view);
				}
				blurView.invalidate();
			} catch (Exception e) {
				LoggingHelper.logException(e);
			}

			if (getActivity() instanceof SideMenuInterface) {
				((SideMenuInterface) getActivity()).lockMenuOpen();
			}
		}
	}

	@Override
	public void onDestroyView() {
		if (blurView != null) {
			// Removing the overlay and clearing the field lets onResume add a fresh one if the
			// view is created again.
			container.removeView(blurView);
			blurView = null;
		}
		super.onDestroyView();
	}

	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the image's size into options without allocating pixels;
		// those sizes feed calculateInSampleSize.
		options.inJustDecodeBounds = true;
		options.inPurgeable = true;
		BitmapFactory.decodeResource(res, resId, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;

		// The sampled bitmap is then stretched to exactly the requested size, so the image's
		// aspect ratio is not kept.
		return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, resId, options), reqWidth, reqHeight, false);
	}

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Doubles the sample while both halved sides still exceed the target, so the decoded
			// image stays at least about the requested size. For example, a 4000x8000 image for
			// 1080x1920 has halves of 2000x4000, which both exceed, so the sample becomes 2. Then
			// 1000 does not exceed 1080, so the loop stops at 2 and the image decodes to
			// 2000x4000.
			while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	public Bitmap getResizedBackground() {
		try {
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			int screenWidth = display.getWidth();
			// The status bar height is subtracted so the image fits the area below it; any
			// failure, such as a detached fragment, returns null.
			int screenHeight = display.getHeight() - getStatusBarHeight();
			return decodeSampledBitmapFromResource(getResources(), R.drawable.diamond_background, screenWidth, screenHeight);
		} catch (Exception e) {
			return null;
		}
	}

	public int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform's status_bar_height dimension by name and returns 0 when it is not
		// found.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	@Override
	public String getScreenName() {
		return AllerenApp.getContext().getString(R.string.Empty);
	}
}
