/*
 * ButterKnife binding for TutorialView. The constructor looks up the pager and dot indicator in
 * the source view, failing if either is missing or of the wrong type, and loads the two
 * screen-name strings from resources; unbind clears only the view references.
 */
package com.alleren.base.landing;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleren.base.widgets.DotIndicatorView;
import com.alleren.release.R;

public class TutorialView_ViewBinding implements Unbinder {
  private TutorialView target;

  /**
   * With a single argument, the view itself is the source searched for child views.
   */
  public TutorialView_ViewBinding(TutorialView target) {
    this(target, target);
  }

  public TutorialView_ViewBinding(TutorialView target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.progressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'progressIndicator'", DotIndicatorView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.screenName = res.getString(R.string.INITIAL_ONBOARDING);
    target.screenView = res.getString(R.string.ONBOARDING_SCREEN);
  }

  /**
   * Nulls target before clearing fields, so a second unbind throws; the string fields stay set.
   */
  @Override
  public void unbind() {
    TutorialView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.progressIndicator = null;
  }
}
