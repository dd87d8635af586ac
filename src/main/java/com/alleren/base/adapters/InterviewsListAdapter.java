/*
 * Shows interviews as banner rows. Each row shows a title, a banner image loaded asynchronously
 * through the shared ImageLoader with memory and disk caching, and an optional overlay marking the
 * interview as live, ended or won. The row's progress bar is stored as the banner's tag, so that
 * one shared AnimateDisplayListener can hide the right spinner when its image arrives.
 * refreshInterviews only swaps the list reference and does not call notifyDataSetChanged itself.
 */
package com.alleren.base.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alleren.base.R;
import com.alleren.base.models.server.Interview;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class InterviewsListAdapter extends BaseAdapter {
	
	private Context _ctx;
	private List<Interview> _interviews;
	private final LayoutInflater _layoutInflater;
	private final Typeface font;
	private boolean _showEnded = false;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions options;
    protected AnimateDisplayListener displayListener = new AnimateDisplayListener();

	public InterviewsListAdapter(Context ctx, List<Interview> interviews, boolean showEnded) {
		_ctx = ctx;
		_interviews = interviews;
		_showEnded = showEnded;

		// The font is loaded from assets once per adapter and applied to each newly inflated
		// title.
		font = Typeface.createFromAsset(ctx.getAssets(), "fonts/helveticaneueltstd.ttf");
		_layoutInflater = LayoutInflater.from(_ctx);
		
		options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.build();

	}
	
	public void refreshInterviews(List<Interview> interviews)
	{
		_interviews = interviews;
	}

	@Override
	public int getCount() {
		return _interviews.size();
	}

	@Override
	public Object getItem(int position) {
		return _interviews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;

		if (view == null) {
			view = _layoutInflater.inflate(R.layout.listview_interviews_list, parent, false);

			holder = new ViewHolder();
			holder.rlLayout = (RelativeLayout)view.findViewById(R.id.ivlist_layout);
			holder.ivBanner = (ImageView)view.findViewById(R.id.listview_interviews_ivBanner);
			holder.ivEnded = (ImageView)view.findViewById(R.id.listview_interviews_ivEnded);
			holder.pbLoading = (ProgressBar)view.findViewById(R.id.listview_interviews_pbLoading);
			holder.tvTitle = (TextView)view.findViewById(R.id.listview_interviews_tvTitle);
			
			holder.tvTitle.setTypeface(font);
			// currentImage remembers the URL this holder last requested, so a recycled row skips
			// reloading the same banner.
			holder.currentImage = "";

			int width;
			
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity)_ctx).getWindowManager().getDefaultDisplay().getMetrics(metrics);
			width = metrics.widthPixels;
			// Minimum row height is half the screen width, e.g. a 1080 px wide display gives rows
			// at least 540 px tall.
			holder.rlLayout.setMinimumHeight(width / 2);
			holder.ivBanner.setTag(holder.pbLoading);
			
			view.setTag(holder);
				
		} else {
			holder = (ViewHolder) view.getTag();
		}

		Interview iv = (Interview)getItem(position);
		
		if(iv.getListTitle() != null){
			holder.tvTitle.setText(iv.getListTitle());
		}else{
			holder.tvTitle.setText(iv.getTitle());
		}
		
		// The URLs are compared case-insensitively, and a null list image leaves whatever banner
		// the recycled row already had.
		if(iv.getListImage() != null 
				&& !holder.currentImage.equalsIgnoreCase(iv.getListImage()))
		{
			holder.currentImage = iv.getListImage();
			holder.pbLoading.setVisibility(View.VISIBLE);
			holder.ivBanner.setVisibility(View.INVISIBLE);
			
			// The old bitmap is cleared so that a recycled row does not show the previous banner
			// while the new one loads.
			holder.ivBanner.setImageDrawable(null);
			imageLoader.displayImage(iv.getListImage(), holder.ivBanner, options, displayListener);
		}
		
		// Overlay for live, ended or winning interviews
		holder.ivEnded.setVisibility(View.INVISIBLE);
		
		// The live overlay wins over all others. Ended and winner overlays appear only when
		// _showEnded is set, and an interview counts as ended only if its date has passed and
		// isEnded is true.
		if(iv.isLive()){
			holder.ivEnded.setImageResource(R.drawable.interview_live_overlay);
			holder.ivEnded.setVisibility(View.VISIBLE);
		} else if(_showEnded){
			if(iv.getDate() <= System.currentTimeMillis() && iv.isEnded()){
				holder.ivEnded.setImageResource(R.drawable.interview_ended_overlay);
				holder.ivEnded.setVisibility(View.VISIBLE);
			}else if(iv.isWinner()){
				holder.ivEnded.setImageResource(R.drawable.interview_winner_overlay);
				holder.ivEnded.setVisibility(View.VISIBLE);
			} 
		}
		

		return view;
	}

	private static class AnimateDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap leaves the banner invisible and the spinner still showing.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				imageView.setVisibility(View.VISIBLE);
				// The bitmap fades in over 350 ms, and the spinner stored in the banner's tag is
				// then hidden.
				FadeInBitmapDisplayer.animate(imageView, 350);
				((ProgressBar)imageView.getTag()).setVisibility(View.INVISIBLE);
			}
		}
	}
	
	private static class ViewHolder
	{
		public RelativeLayout rlLayout;
		public ImageView ivBanner;
		public ImageView ivEnded;
		public ProgressBar pbLoading;
		public TextView tvTitle;
		public String currentImage;
	}
}
