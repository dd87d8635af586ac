/*
 * Binding for the number-settings header. It turns three inputs (a balance state, a phone number
 * and a presenter for the header buttons) into text, alpha and visibility on the header views and
 * two included layouts. Each setter stores its value in the parent class, sets one dirty bit and
 * requests a rebind. executeBindings reads and clears the bits, derives display values only for
 * the inputs that changed, applies them, and then runs the included expired-label and button-group
 * bindings. invalidateAll, hasPendingBindings and executeBindings each cascade into both included
 * bindings.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.numbersettings.AccountBalanceInfo;
import app.numbersettings.BalanceTextKt;
import app.numbersettings.HeaderViewObject;
import app.numbersettings.HeaderViewPresenter;
import app.numbersettings.PrepaidBalanceInfo;
import com.alleren.base.core.util.ExpiryUtil;
import com.alleren.base.core.util.NumberFormatter;
import com.alleren.base.number.settings.balanceheader.BalanceProgressView;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class NumberSettingsHeaderBindingImpl extends PrepaidHeaderViewBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	private final LinearLayout headerLayout;
	private final ModelBinding buttonGroup;
	private final RelativeLayout bottomContainer;
	private final BooleanBindingBase expiredLabel;
	private final CustomFontTextView phoneNumberText;
	private final ImageView expiryIcon;
	private final RelativeLayout expiryLayout;
	private long mDirtyFlags = -1L;

	static {
		// Fifteen slots. The root at index 0 includes the header buttons into slot 12, and the
		// view at index 4 includes the expired label into slot 11. Slots 13 and 14 are views
		// located by id, and the rest are filled from binding tags.
		sIncludes = new ViewDataBinding.IncludedLayouts(15);
		sIncludes.setIncludes(0, new String[]{"number_settings_header_buttons"}, new int[]{12},
				new int[]{R.layout.number_settings_header_buttons});
		sIncludes.setIncludes(4, new String[]{"expired_label"}, new int[]{11},
				new int[]{R.layout.expired_label});
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.numberType, 13);
		sViewsWithIds.put(R.id.accountBalanceTitle, 14);
	}

	public NumberSettingsHeaderBindingImpl(DataBindingComponent bindingComponent, View root_) {
		this(bindingComponent, root_, ViewDataBinding.mapBindings(bindingComponent, root_, 15, sIncludes, sViewsWithIds));
	}

	private NumberSettingsHeaderBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
		// The cast order must match the slot numbers. For example, slot 4, the FrameLayout hosting
		// the expired-label include, becomes expiredContainer.
		super(bindingComponent, root_, 0, (CustomFontTextView) bindings[8],
				(CustomFontTextView) bindings[14], (BalanceProgressView) bindings[10], (CustomFontTextView) bindings[9],
				(CustomFontTextView) bindings[13], (FrameLayout) bindings[4], (BalanceProgressView) bindings[3],
				(CustomFontTextView) bindings[2]);
		this.balanceText.setTag(null);
		this.balanceProgress.setTag(null);
		this.numberTypeText.setTag(null);
		this.headerLayout = (LinearLayout) bindings[0];
		this.headerLayout.setTag(null);
		this.buttonGroup = (ModelBinding) bindings[12];
		setContainedBinding(this.buttonGroup);
		this.bottomContainer = (RelativeLayout) bindings[1];
		this.bottomContainer.setTag(null);
		this.expiredLabel = (BooleanBindingBase) bindings[11];
		setContainedBinding(this.expiredLabel);
		this.phoneNumberText = (CustomFontTextView) bindings[5];
		this.phoneNumberText.setTag(null);
		this.expiryIcon = (ImageView) bindings[6];
		this.expiryIcon.setTag(null);
		this.expiryLayout = (RelativeLayout) bindings[7];
		this.expiryLayout.setTag(null);
		this.expiredContainer.setTag(null);
		this.bottomBalanceProgress.setTag(null);
		this.expiryText.setTag(null);
		setRootTag(root_);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Dirty bits are: 1 balance state, 2 phone number, 4 header buttons presenter, 8 full
			// rebind. Setting 8 alone reaches every branch, because each mask used below (9, 10,
			// 11, 12) includes it.
			mDirtyFlags = 8L;
		}
		this.expiredLabel.invalidateAll();
		this.buttonGroup.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0L) {
				return true;
			}
		}
		if (this.expiredLabel.hasPendingBindings()) {
			return true;
		}
		if (this.buttonGroup.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Variable ids 3, 4 and 12 map to the presenter, the balance state and the phone number. A
		// value of the wrong type fails its cast.
		if (3 == variableId) {
			setHeaderButtonsState((HeaderViewPresenter) variable);
			return true;
		}
		if (4 == variableId) {
			setBalanceState((HeaderViewObject) variable);
			return true;
		}
		if (12 == variableId) {
			setPhoneNumber((PhoneNumber) variable);
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void setHeaderButtonsState(HeaderViewPresenter headerButtonsState) {
		super.headerButtonsState = headerButtonsState;
		synchronized (this) {
			mDirtyFlags |= 4L;
		}
		notifyPropertyChanged(3);
		super.requestRebind();
	}

	@Override
	public void setBalanceState(HeaderViewObject balanceState) {
		super.balanceState = balanceState;
		synchronized (this) {
			mDirtyFlags |= 1L;
		}
		notifyPropertyChanged(4);
		super.requestRebind();
	}

	@Override
	public void setPhoneNumber(PhoneNumber phoneNumber) {
		super.phoneNumber = phoneNumber;
		synchronized (this) {
			mDirtyFlags |= 2L;
		}
		notifyPropertyChanged(12);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		HeaderViewObject balanceState = super.balanceState;
		PhoneNumber phoneNumber = super.phoneNumber;
		HeaderViewPresenter headerButtonsState = super.headerButtonsState;
		int phoneNumberTextVisibility = 8;
		float bottomContainerAlpha = 0.0f;
		PrepaidBalanceInfo balanceStatePrepaidBalanceInfo;
		boolean phoneNumberIsExpired;
		AccountBalanceInfo balanceStateAccountBalanceInfo;
		String phoneNumberTextAllerenNumber;
		boolean phoneNumberIsNeverExpired;
		float balanceProgressViewAlpha;
		String _balanceTextBalanceString;
		int expiryIconVisibility;

		// Mask 11 means balance, phone or full rebind. When only the presenter changed, the else
		// branch leaves the derived values at defaults that are never written out, because each
		// later write checks its own mask.
		if ((dirtyFlags & 11L) != 0) {
			if (balanceState != null) {
				balanceStatePrepaidBalanceInfo = balanceState.getPrepaidBalanceInfo();
				balanceStateAccountBalanceInfo = balanceState.getAccountBalanceInfo();
			} else {
				balanceStateAccountBalanceInfo = null;
				balanceStatePrepaidBalanceInfo = null;
			}
			// Under mask 9, a prepaid balance makes the bottom container fully opaque (1.0)
			// instead of 0.5. An account that can top up makes the expiry layout opaque instead of
			// 0.5. A null balance state counts as no balance and no top-up, so both render at 0.5
			// and the balance text is formatted from 0.0.
			if ((dirtyFlags & 9L) != 0) {
				boolean balanceStatePrepaidBalanceInfoIsBalanceAvailable;
				if (balanceStatePrepaidBalanceInfo != null) {
					balanceStatePrepaidBalanceInfoIsBalanceAvailable = balanceStatePrepaidBalanceInfo.getHasBalance();
				} else {
					balanceStatePrepaidBalanceInfoIsBalanceAvailable = false;
				}
				if ((dirtyFlags & 9L) != 0) {
					if (balanceStatePrepaidBalanceInfoIsBalanceAvailable) {
						dirtyFlags |= 512L;
					} else {
						dirtyFlags |= 256L;
					}
				}
				boolean balanceTopUpSlotsEmptyAccountBalanceInfoIsTopUpAllowed;
				double accountBalanceInfoBalance;
				if (balanceStateAccountBalanceInfo != null) {
					balanceTopUpSlotsEmptyAccountBalanceInfoIsTopUpAllowed = balanceStateAccountBalanceInfo.getCanTopUp();
					accountBalanceInfoBalance = balanceStateAccountBalanceInfo.getBalance();
				} else {
					accountBalanceInfoBalance = 0.0;
					balanceTopUpSlotsEmptyAccountBalanceInfoIsTopUpAllowed = false;
				}
				if ((dirtyFlags & 9L) != 0) {
					if (balanceTopUpSlotsEmptyAccountBalanceInfoIsTopUpAllowed) {
						dirtyFlags |= 8192L;
					} else {
						dirtyFlags |= 4096L;
					}
				}
				balanceProgressViewAlpha = 0.5f;
				bottomContainerAlpha = balanceStatePrepaidBalanceInfoIsBalanceAvailable ? 1.0f : 0.5f;
				if (balanceTopUpSlotsEmptyAccountBalanceInfoIsTopUpAllowed) {
					balanceProgressViewAlpha = 1.0f;
				}
				_balanceTextBalanceString = NumberFormatter.formatTwoDecimals(accountBalanceInfoBalance);
			} else {
				balanceProgressViewAlpha = 0.0f;
				_balanceTextBalanceString = null;
			}
			if ((dirtyFlags & 10L) != 0) {
				// The label text comes from ExpiryUtil even for a null number. The expiry icon is
				// shown only for numbers that never expire.
				phoneNumberTextAllerenNumber = ExpiryUtil.getExpiryLabel(phoneNumber);
				if (phoneNumber != null) {
					phoneNumberIsNeverExpired = phoneNumber.isNeverExpired();
					phoneNumberIsExpired = phoneNumber.isExpired();
				} else {
					phoneNumberIsNeverExpired = false;
					phoneNumberIsExpired = false;
				}
				if ((dirtyFlags & 10L) != 0) {
					if (phoneNumberIsNeverExpired) {
						dirtyFlags |= 32L;
					} else {
						dirtyFlags |= 16L;
					}
				}
				if ((dirtyFlags & 10L) != 0) {
					if (phoneNumberIsExpired) {
						dirtyFlags |= 128L;
					} else {
						dirtyFlags |= 64L;
					}
				}
				// Computed before the never-expired flag is reused below, so the icon follows the
				// number's own never-expired value rather than the merged one.
				expiryIconVisibility = phoneNumberIsNeverExpired ? 0 : 8;
			} else {
				phoneNumberTextAllerenNumber = null;
				expiryIconVisibility = 0;
				phoneNumberIsNeverExpired = false;
				phoneNumberIsExpired = false;
			}
		} else {
			balanceProgressViewAlpha = 0.0f;
			balanceStateAccountBalanceInfo = null;
			phoneNumberTextAllerenNumber = null;
			_balanceTextBalanceString = null;
			balanceStatePrepaidBalanceInfo = null;
			expiryIconVisibility = 0;
			phoneNumberIsNeverExpired = false;
			phoneNumberIsExpired = false;
		}
		if ((dirtyFlags & 10L) != 0) {
			// the text is hidden once the number is expired or never expires
			if (phoneNumberIsExpired) {
				// Folding expired into the never-expired flag lets one test decide the text
				// visibility. For example, expired=true and neverExpired=false gives the text 8
				// (GONE), and the icon, computed earlier, is also GONE. expired=false and
				// neverExpired=false gives the text 0 (VISIBLE).
				phoneNumberIsNeverExpired = true;
			}
			if ((dirtyFlags & 10L) != 0) {
				if (phoneNumberIsNeverExpired) {
					dirtyFlags |= 2048L;
				} else {
					dirtyFlags |= 1024L;
				}
			}
			if (!phoneNumberIsNeverExpired) {
				phoneNumberTextVisibility = 0;
			}
		} else {
			phoneNumberTextVisibility = 0;
		}

		if ((dirtyFlags & 9L) != 0) {
			TextViewBindingAdapter.setText(this.balanceText, _balanceTextBalanceString);
			BalanceTextKt.bindAccountBars(this.balanceProgress, balanceStateAccountBalanceInfo);
			BalanceTextKt.bindPrepaidBars(this.bottomBalanceProgress, balanceStatePrepaidBalanceInfo);

			// View.setAlpha exists only from API level 11, so on older platforms the alpha writes
			// are skipped.
			if (ViewDataBinding.getBuildSdkInt() >= 11) {
				this.bottomContainer.setAlpha(bottomContainerAlpha);
				this.expiryLayout.setAlpha(balanceProgressViewAlpha);
			}
		}

		// These texts depend on both the number and a balance info, so they rerun when either
		// input changed.
		if ((dirtyFlags & 11L) != 0) {
			BalanceTextKt.bindAccountText(this.numberTypeText, phoneNumber, balanceStateAccountBalanceInfo);
			BalanceTextKt.bindPrepaidText(this.expiryText, phoneNumber, balanceStatePrepaidBalanceInfo);
		}
		if ((dirtyFlags & 12L) != 0) {
			// Pushes the presenter into the included button group, which rebinds in the
			// executeBindingsOn call at the end.
			this.buttonGroup.setModel(headerButtonsState);
		}
		if ((dirtyFlags & 10L) != 0) {
			// The expired label receives the raw expired value, not the merged flag, so it shows
			// only for expired numbers.
			this.expiredLabel.setFlag(phoneNumberIsExpired);

			TextViewBindingAdapter.setText(this.phoneNumberText, phoneNumberTextAllerenNumber);

			this.phoneNumberText.setVisibility(phoneNumberTextVisibility);

			this.expiryIcon.setVisibility(expiryIconVisibility);
		}
		// The included bindings run last, so they see the values this pass has just handed them
		// through setFlag and setModel.
		ViewDataBinding.executeBindingsOn(this.expiredLabel);
		ViewDataBinding.executeBindingsOn(this.buttonGroup);
	}
}
