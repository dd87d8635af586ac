/*
 * Abstract data-binding base for the calls screen that holds its balance bar, collapsible header,
 * history toggle, swipe-disabled pager, tab frames with their badges and the calls container. It
 * also keeps the BannerViewModel that subclasses bind from. Subclasses such as
 * CallsFragmentBinding pass the views in and implement setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.alleren.base.number.calls.SwipeDisabledViewPager;
import com.alleren.base.widgets.balancebar.BalanceBar;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import numberdetail.BannerViewModel;

public abstract class CallsBaseBinding extends ViewDataBinding {

  @NonNull
  public final BalanceBar balanceBarView;

  @NonNull
  public final AppBarLayout collapsibleHeader;

  @NonNull
  public final LinearLayout historyTypeToggle;

  @NonNull
  public final SwipeDisabledViewPager pager;

  @NonNull
  public final LinearLayout callsContainer;

  @NonNull
  public final FrameLayout tabCallHistory;

  @NonNull
  public final FrameLayout tabVoicemail;

  @NonNull
  public final CustomFontTextView tvCallHistoryBadge;

  @NonNull
  public final CustomFontTextView tvVoicemailBadge;

  /**
   * Set through setViewModel and read by the subclass when it runs its bindings; may be null.
   */
  protected BannerViewModel mViewModel;

  /**
   * Parameter order differs from field order, with callsContainer second, so subclasses must pass
   * views in exactly this order or two LinearLayout fields can end up swapped.
   */
  protected CallsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BalanceBar balanceBarView, LinearLayout callsContainer, AppBarLayout collapsibleHeader,
      LinearLayout historyTypeToggle, SwipeDisabledViewPager pager, FrameLayout tabCallHistory,
      FrameLayout tabVoicemail, CustomFontTextView tvCallHistoryBadge,
      CustomFontTextView tvVoicemailBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceBarView = balanceBarView;
    this.collapsibleHeader = collapsibleHeader;
    this.historyTypeToggle = historyTypeToggle;
    this.pager = pager;
    this.callsContainer = callsContainer;
    this.tabCallHistory = tabCallHistory;
    this.tabVoicemail = tabVoicemail;
    this.tvCallHistoryBadge = tvCallHistoryBadge;
    this.tvVoicemailBadge = tvVoicemailBadge;
  }

  public abstract void setViewModel(@Nullable BannerViewModel viewModel);
}
