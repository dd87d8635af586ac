/*
 * Binds a ResourceViewState and an error-message string to a loading, empty and error overlay:
 * root frame, spinner and empty containers, icon, title, subtitle and retry button. The setters
 * and the six LiveData change handlers only set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock, re-reads just the affected
 * LiveData, re-registers their observers and writes the results to the views. invalidateAll, run
 * by the constructor, sets the bit that makes the first pass read everything and attach the retry
 * listener, whose clicks reach retryFetch through _internalCallbackOnClick.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.alleren.base.generated.callback.OnClickListener;

import com.alleren.base.core.app.viewmodel.ResourceViewState;
import com.alleren.base.repository.FetchResource;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

/**
 * Extends LoadingErrorStateBinding, which supplies the icon, title, retryButton, subtitle,
 * mViewModel and mErrorMessage fields written here. Implements OnClickListener.Listener so that
 * the retry button's click is routed back to this object by listener id.
 */
@SuppressWarnings("all")
public class ResourceStateBinding extends LoadingErrorStateBinding implements OnClickListener.Listener {

    /**
     * No included layouts are declared for this binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the progress bar is mapped by resource id, to slot 7 of the eight-slot bindings
        // array; slots 0 to 6 are taken by position and cast in the private constructor.
        sViewsWithIds.put(R.id.progressBar, 7);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Container whose visibility follows liveSpinnerVisibility, VISIBLE when that value is true.
     */
    @NonNull
    private final ConstraintLayout mboundView1;
    /**
     * Container whose visibility follows liveEmptyViewVisibility, VISIBLE when that value is true.
     */
    @NonNull
    private final ConstraintLayout mboundView3;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Collects the root's eight bound views into an array indexed 0 to 7 and hands it to the
     * private constructor, which casts each slot to its view type.
     */
    public ResourceStateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ResourceStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots, matching localFieldId 0 to 5 in onFieldChange
        // and the registration indexes used in executeBindings.
        super(bindingComponent, root, 6
            , (ImageView) bindings[4]
            , (CustomFontTextView) bindings[5]
            , (CustomFontTextView) bindings[2]
            , (ProgressBar) bindings[7]
            , (CustomFontTextView) bindings[6]
            );
        // Each bound view's tag is reset to null once it is picked from the array; the progress
        // bar, located by id, keeps its tag.
        this.icon.setTag(null);
        this.title.setTag(null);
        // Root frame; its visibility is driven by liveDataVisibility, inverted.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.retryButton.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Replaces the all-ones initial value of mDirtyFlags with just the initial-bind bit and
        // schedules the first executeBindings.
        invalidateAll();
    }

    /**
     * 0x100 is contained in every mask executeBindings tests (0x141, 0x142, 0x144, 0x148, 0x150,
     * 0x160, 0x180 and 0x100), so the next pass recomputes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR drops any bits already pending, which loses
                // nothing because 0x100 alone already selects every branch.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set; sIncludes is null, so there are no
     * nested bindings to ask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes variable id 9 (error message) and id 13 (view model) to their setters, the same ids
     * the setters pass to notifyPropertyChanged. Any other id returns false, and a value of the
     * wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (9 == variableId) {
            setErrorMessage((String) variable);
            return true;
        }
        if (13 == variableId) {
            setViewModel((ResourceViewState) variable);
            return true;
        }
        return false;
    }

    /**
     * Marks 0x40, which is part of every LiveData mask (0x141 to 0x160) but not of 0x180.
     * Replacing the view model therefore re-reads and re-registers all six LiveData while leaving
     * the subtitle alone. For example, 0x40 & 0x144 = 0x40, which is nonzero, so the retry button
     * visibility is recomputed.
     */
    @Override
    public void setViewModel(@Nullable ResourceViewState ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Marks 0x80, which only the 0x180 mask contains, so a new error message recomputes just the
     * subtitle text.
     */
    @Override
    public void setErrorMessage(@Nullable String ErrorMessage) {
        this.mErrorMessage = ErrorMessage;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration in executeBindings. Slots 0 to
     * 5 map to dirty bits 0x1, 0x2, 0x4, 0x8, 0x10 and 0x20, and an unknown slot reports no
     * change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiveDataVisibility((LiveData) object, fieldId);
            case 1 :
                return onChangeViewModelLiveEmptyErrorViewText((LiveData) object, fieldId);
            case 2 :
                return onChangeViewModelLiveResourceState((LiveData) object, fieldId);
            case 3 :
                return onChangeViewModelLiveEmptyViewVisibility((LiveData) object, fieldId);
            case 4 :
                return onChangeViewModelLiveEmptyErrorViewImage((LiveData) object, fieldId);
            case 5 :
                return onChangeViewModelLiveSpinnerVisibility((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLiveDataVisibility(LiveData ViewModelLiveDataVisibility, int fieldId) {
        // A LiveData change arrives as fieldId 0, and returning true after marking the bit tells
        // the caller a rebind is needed; any other fieldId is ignored. The five handlers below
        // follow the same pattern.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveEmptyErrorViewText(LiveData ViewModelLiveEmptyErrorViewText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveResourceState(LiveData ViewModelLiveResourceState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveEmptyViewVisibility(LiveData ViewModelLiveEmptyViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveEmptyErrorViewImage(LiveData ViewModelLiveEmptyErrorViewImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveSpinnerVisibility(LiveData ViewModelLiveSpinnerVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The setters use this same lock, so copying and clearing here means a change that lands
        // while views are being updated sets fresh bits for a later pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Boolean> ViewModelLiveDataVisibility = null;
        ResourceViewState ViewModel = mViewModel;
        LiveData<String> ViewModelLiveEmptyErrorViewText = null;
        LiveData<Drawable> ViewModelLiveEmptyErrorViewImage = null;
        LiveData<FetchResource.State> ViewModelLiveResourceState = null;
        Drawable ViewModelLiveEmptyErrorViewImageAndroidGraphicsDrawableDrawable = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataVisibility = false;
        String ViewModelLiveEmptyErrorViewTextJavaLangStringJavaLangString = null;
        LiveData<Boolean> ViewModelLiveEmptyViewVisibility = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLiveEmptyViewVisibility = false;
        LiveData<Boolean> ViewModelLiveSpinnerVisibility = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLiveSpinnerVisibility = false;
        String errorMessage = mErrorMessage;
        int viewModelLiveDataVisibilityViewGONEViewVISIBLE = 0;
        boolean viewModelLiveResourceStateError = false;
        int viewModelLiveResourceStateErrorViewVISIBLEViewGONE = 0;
        int viewModelLiveSpinnerVisibilityViewGONEViewVISIBLE = 0;
        int viewModelLiveEmptyViewVisibilityViewVISIBLEViewGONE = 0;
        boolean textUtilsIsEmptyErrorMessage = false;

        // 0x17f covers the six LiveData bits, the view model and the initial bind but not 0x80, so
        // a change to the error message alone skips every LiveData read.
        if ((dirtyFlags & 0x17fL) != 0) {


                if ((dirtyFlags & 0x141L) != 0) {
                        // With no view model the LiveData stays null: slot 0 is registered with
                        // null, and safeUnbox turns the missing value into false, leaving the
                        // overlay VISIBLE.
                        if (ViewModel != null) {
                            // read ViewModel.liveDataVisibility
                            ViewModelLiveDataVisibility = ViewModel.getLiveDataVisibility();
                        }
                        // Re-pointing slot 0 at the current LiveData on each pass keeps
                        // observation in step with a replaced view model, so later changes reach
                        // onFieldChange as localFieldId 0.
                        updateLiveDataRegistration(0, ViewModelLiveDataVisibility);


                        // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.liveDataVisibility.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataVisibility = ViewDataBinding.safeUnbox(ViewModelLiveDataVisibility != null ? ViewModelLiveDataVisibility.getValue() : null);
                    if((dirtyFlags & 0x141L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataVisibility) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                    // the state overlay is hidden while the data is visible
                    viewModelLiveDataVisibilityViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataVisibility) ? (View.GONE) : (View.VISIBLE));
                }

                // The title gets the raw LiveData value; a null view model, LiveData or value
                // sends null to setText.
                if ((dirtyFlags & 0x142L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.liveEmptyErrorViewText
                            ViewModelLiveEmptyErrorViewText = ViewModel.getLiveEmptyErrorViewText();
                        }
                        updateLiveDataRegistration(1, ViewModelLiveEmptyErrorViewText);


                        // read ViewModel.liveEmptyErrorViewText.getValue()
                        ViewModelLiveEmptyErrorViewTextJavaLangStringJavaLangString = ViewModelLiveEmptyErrorViewText != null ? ViewModelLiveEmptyErrorViewText.getValue() : null;
                }

                // The == check compares enum identity, so a state of ERROR gives true and a
                // VISIBLE retry button. Any other state, or null, gives GONE.
                if ((dirtyFlags & 0x144L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.liveResourceState
                            ViewModelLiveResourceState = ViewModel.getLiveResourceState();
                        }
                        updateLiveDataRegistration(2, ViewModelLiveResourceState);


                        // read ViewModel.liveResourceState.getValue() == FetchResource.State.ERROR
                        viewModelLiveResourceStateError = (((ViewModelLiveResourceState != null ? ViewModelLiveResourceState.getValue() : null)) == (FetchResource.State.ERROR));
                    if((dirtyFlags & 0x144L) != 0) {
                        if(viewModelLiveResourceStateError) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
                    // read ViewModel.liveResourceState.getValue() == FetchResource.State.ERROR ? View.VISIBLE : View.GONE
                    viewModelLiveResourceStateErrorViewVISIBLEViewGONE = ((viewModelLiveResourceStateError) ? (View.VISIBLE) : (View.GONE));
                }

                // Unlike liveDataVisibility this flag is not inverted: true shows mboundView3,
                // while false or null hides it with GONE.
                if ((dirtyFlags & 0x148L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.liveEmptyViewVisibility
                            ViewModelLiveEmptyViewVisibility = ViewModel.getLiveEmptyViewVisibility();
                        }
                        updateLiveDataRegistration(3, ViewModelLiveEmptyViewVisibility);


                        // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.liveEmptyViewVisibility.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelLiveEmptyViewVisibility = ViewDataBinding.safeUnbox(ViewModelLiveEmptyViewVisibility != null ? ViewModelLiveEmptyViewVisibility.getValue() : null);
                    if((dirtyFlags & 0x148L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelLiveEmptyViewVisibility) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.liveEmptyViewVisibility.getValue()) ? View.VISIBLE : View.GONE
                    viewModelLiveEmptyViewVisibilityViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelLiveEmptyViewVisibility) ? (View.VISIBLE) : (View.GONE));
                }

                // The drawable is taken as is, null included, and applied to icon under the same
                // 0x150 mask.
                if ((dirtyFlags & 0x150L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.liveEmptyErrorViewImage
                            ViewModelLiveEmptyErrorViewImage = ViewModel.getLiveEmptyErrorViewImage();
                        }
                        updateLiveDataRegistration(4, ViewModelLiveEmptyErrorViewImage);


                        // read ViewModel.liveEmptyErrorViewImage.getValue()
                        ViewModelLiveEmptyErrorViewImageAndroidGraphicsDrawableDrawable = ViewModelLiveEmptyErrorViewImage != null ? ViewModelLiveEmptyErrorViewImage.getValue() : null;
                }

                // Same direct mapping for the spinner: true shows mboundView1, while false or null
                // gives GONE.
                if ((dirtyFlags & 0x160L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel.liveSpinnerVisibility
                            ViewModelLiveSpinnerVisibility = ViewModel.getLiveSpinnerVisibility();
                        }
                        updateLiveDataRegistration(5, ViewModelLiveSpinnerVisibility);


                        // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.liveSpinnerVisibility.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelLiveSpinnerVisibility = ViewDataBinding.safeUnbox(ViewModelLiveSpinnerVisibility != null ? ViewModelLiveSpinnerVisibility.getValue() : null);
                    if((dirtyFlags & 0x160L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelLiveSpinnerVisibility) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.liveSpinnerVisibility.getValue()) ? View.VISIBLE : View.GONE
                    viewModelLiveSpinnerVisibilityViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelLiveSpinnerVisibility) ? (View.VISIBLE) : (View.GONE));
                }
        }
        // Runs for a new error message (0x80) or the initial bind (0x100); a view model change
        // alone leaves the subtitle as it was.
        if ((dirtyFlags & 0x180L) != 0) {



            // read TextUtils.isEmpty(errorMessage)
            textUtilsIsEmptyErrorMessage = TextUtils.isEmpty(errorMessage);
                if((dirtyFlags & 0x180L) != 0) {
                    if(textUtilsIsEmptyErrorMessage) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                // TextUtils.isEmpty is true for both null and "", so setErrorMessage(null) and
                // setErrorMessage("") each show the R.string.loading text. The substitution is
                // local, and mErrorMessage keeps the empty value.
                if (textUtilsIsEmptyErrorMessage) {
                        // read R.string.loading
                        errorMessage = this.subtitle.getResources().getString(R.string.loading);
                }
        }

        // Each view is written only when its mask overlaps the snapshot, so views whose inputs did
        // not change are left untouched.
        if ((dirtyFlags & 0x141L) != 0) {

            this.mboundView0.setVisibility(viewModelLiveDataVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x160L) != 0) {

            this.mboundView1.setVisibility(viewModelLiveSpinnerVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x148L) != 0) {

            this.mboundView3.setVisibility(viewModelLiveEmptyViewVisibilityViewVISIBLEViewGONE);
        }
        // The listener is set only when the initial-bind bit is present, which invalidateAll
        // supplies; the same mCallback1 instance is reused each time.
        if ((dirtyFlags & 0x100L) != 0) {

            this.retryButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x144L) != 0) {

            this.retryButton.setVisibility(viewModelLiveResourceStateErrorViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x150L) != 0) {

            // A null drawable is passed through as is; how it is shown is left to ImageViewBindingAdapter.
            ImageViewBindingAdapter.setImageDrawable(this.icon, ViewModelLiveEmptyErrorViewImageAndroidGraphicsDrawableDrawable);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            TextViewBindingAdapter.setText(this.title, ViewModelLiveEmptyErrorViewTextJavaLangStringJavaLangString);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            TextViewBindingAdapter.setText(this.subtitle, errorMessage);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int callbackArg_0, View callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ResourceViewState ViewModel = mViewModel;
        // viewModel.retryFetch()

        viewModelJavaLangObjectNull = (ViewModel) != (null);
        // Checking the captured copy means a concurrent setViewModel(null) cannot cause a
        // NullPointerException on the call below, and with no view model the click is dropped.
        // callbackArg_0 is not checked because mCallback1, with id 1, is the only listener.
        if (viewModelJavaLangObjectNull) {



            ViewModel.retryFetch();
        }
    }
    // dirty flags: 0x1-0x20 the view model's live data fields 0-5, 0x40 viewModel, 0x80 errorMessage, 0x100 initial bind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
