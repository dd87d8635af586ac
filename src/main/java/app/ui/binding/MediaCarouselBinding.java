/*
 * Binds the fragment_media_carousel layout, whose root is a SlidingFrameConstraintLayout, to typed
 * fields for its header, footer, media controls, seek bar and pager. inflate builds the layout and
 * passes its root to bind. bind checks seventeen required child ids in order and throws, naming
 * the first one absent. The root itself is exposed twice, through getRoot and through
 * slidingLayout, so both refer to one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.sliding.SlidingFrameConstraintLayout;
import com.alleren.release.R;

@SuppressWarnings("unused")
public final class MediaCarouselBinding implements ViewBinding {
  /**
   * The same instance as slidingLayout; both are assigned from the view given to bind.
   */
  @NonNull
  private final SlidingFrameConstraintLayout rootView;

  @NonNull
  public final FrameLayout controlWrapper;

  @NonNull
  public final ImageView download;

  @NonNull
  public final ImageView footerButtonRight;

  @NonNull
  public final ConstraintLayout footerView;

  /**
   * Guidelines are bound like any other child, so a layout that drops either one makes bind throw.
   */
  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline90;

  @NonNull
  public final ImageView headerButtonLeft;

  @NonNull
  public final ImageView headerButtonRight;

  @NonNull
  public final CustomFontTextView headerTitle;

  @NonNull
  public final LinearLayout headerView;

  /**
   * Not a child lookup: bind sets this to the root view itself, so it always equals getRoot().
   */
  @NonNull
  public final SlidingFrameConstraintLayout slidingLayout;

  @NonNull
  public final ImageView mediaControl;

  @NonNull
  public final ConstraintLayout mediaControls;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView share;

  @NonNull
  public final CustomFontTextView tvSeekEnd;

  @NonNull
  public final CustomFontTextView tvSeekStart;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Receives the root twice, once as rootView and once as slidingLayout; bind passes the same
   * object for both.
   */
  private MediaCarouselBinding(@NonNull SlidingFrameConstraintLayout rootView,
      @NonNull FrameLayout controlWrapper, @NonNull ImageView download,
      @NonNull ImageView footerButtonRight, @NonNull ConstraintLayout footerView,
      @NonNull Guideline guideline10, @NonNull Guideline guideline90,
      @NonNull ImageView headerButtonLeft, @NonNull ImageView headerButtonRight,
      @NonNull CustomFontTextView headerTitle, @NonNull LinearLayout headerView,
      @NonNull SlidingFrameConstraintLayout slidingLayout, @NonNull ImageView mediaControl,
      @NonNull ConstraintLayout mediaControls, @NonNull SeekBar seekBar, @NonNull ImageView share,
      @NonNull CustomFontTextView tvSeekEnd, @NonNull CustomFontTextView tvSeekStart,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.controlWrapper = controlWrapper;
    this.download = download;
    this.footerButtonRight = footerButtonRight;
    this.footerView = footerView;
    this.guideline10 = guideline10;
    this.guideline90 = guideline90;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerTitle = headerTitle;
    this.headerView = headerView;
    this.slidingLayout = slidingLayout;
    this.mediaControl = mediaControl;
    this.mediaControls = mediaControls;
    this.seekBar = seekBar;
    this.share = share;
    this.tvSeekEnd = tvSeekEnd;
    this.tvSeekStart = tvSeekStart;
    this.viewPager = viewPager;
  }

  /**
   * Declared with the narrower root type so callers need no cast to use the sliding layout.
   */
  @SuppressWarnings("NullableProblems")
  @NonNull
  @Override
  public SlidingFrameConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent is used only for layout parameters; attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_media_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the layout's top view; lookups search beneath rootView, so passing one of its children
   * instead would miss views and throw.
   */
  @NonNull
  public static MediaCarouselBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks to the error path with id still set to that view's id.
    missingId: {
      id = R.id.controlWrapper;
      FrameLayout controlWrapper = ViewBindings.findChildViewById(rootView, id);
      if (controlWrapper == null) {
        break missingId;
      }

      id = R.id.download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.footerButtonRight;
      ImageView footerButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (footerButtonRight == null) {
        break missingId;
      }

      id = R.id.footerView;
      ConstraintLayout footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.guideline90;
      Guideline guideline90 = ViewBindings.findChildViewById(rootView, id);
      if (guideline90 == null) {
        break missingId;
      }

      id = R.id.headerButtonLeft;
      ImageView headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLeft == null) {
        break missingId;
      }

      id = R.id.headerButtonRight;
      ImageView headerButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonRight == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      CustomFontTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.headerView;
      LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // Casting the root here, between the header and media-control lookups, means a root of the
      // wrong type throws ClassCastException before the later ids are checked.
      SlidingFrameConstraintLayout slidingLayout = (SlidingFrameConstraintLayout) rootView;

      id = R.id.mediaControl;
      ImageView mediaControl = ViewBindings.findChildViewById(rootView, id);
      if (mediaControl == null) {
        break missingId;
      }

      id = R.id.mediaControls;
      ConstraintLayout mediaControls = ViewBindings.findChildViewById(rootView, id);
      if (mediaControls == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.tvSeekEnd;
      CustomFontTextView tvSeekEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekEnd == null) {
        break missingId;
      }

      id = R.id.tvSeekStart;
      CustomFontTextView tvSeekStart = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekStart == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all seventeen children exist; the root is cast again for the rootView
      // parameter.
      return new MediaCarouselBinding((SlidingFrameConstraintLayout) rootView, controlWrapper,
          download, footerButtonRight, footerView, guideline10, guideline90, headerButtonLeft,
          headerButtonRight, headerTitle, headerView, slidingLayout, mediaControl, mediaControls,
          seekBar, share, tvSeekEnd, tvSeekStart, viewPager);
    }
    // For example, a layout without seekBar gets past mediaControls, breaks at seekBar, and the
    // message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
