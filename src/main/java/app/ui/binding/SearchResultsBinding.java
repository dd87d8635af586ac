/*
 * Declares an abstract data-binding class holding a header with a title, a subtitle and images,
 * two guidelines and a RecyclerView list. It also holds a SharedMediaViewModel that a subclass
 * applies through setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.SharedMediaViewModel;
import com.alleren.base.widgets.customFont.CustomFontTextView;

public abstract class SearchResultsBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView imageEnd;

  @NonNull
  public final ImageView imageStart;

  @NonNull
  public final ImageView imageTrailing;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final CustomFontTextView subtitleView;

  @NonNull
  public final CustomFontTextView titleView;

  /**
   * Set through the subclass's setViewModel; nothing in this class reads it.
   */
  protected SharedMediaViewModel viewModel;

  /**
   * Parameter order differs from field order. A subclass must pass guidelineEnd, guidelineStart,
   * imageEnd, imageStart, titleView, headerLayout, listView, imageTrailing and subtitleView in
   * that order, or views land in the wrong fields.
   */
  protected SearchResultsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull Guideline guidelineEnd, Guideline guidelineStart, ImageView imageEnd,
      ImageView imageStart, @NonNull CustomFontTextView titleView, LinearLayout headerLayout,
      RecyclerView listView, @NonNull ImageView imageTrailing,
      @NonNull CustomFontTextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imageEnd = imageEnd;
    this.imageStart = imageStart;
    this.titleView = titleView;
    this.headerLayout = headerLayout;
    this.listView = listView;
    this.imageTrailing = imageTrailing;
    this.subtitleView = subtitleView;
  }

  public abstract void setViewModel(SharedMediaViewModel viewModel);
}
