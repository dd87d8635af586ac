/*
 * Turns a VideoRecorderState into the recorder screen's icons, visibilities and start/stop
 * background. setRecorder and observed property changes set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object lock and recomputes
 * only the view groups whose bits are set. Bit 0x1 marks a new recorder object, 0x2 a change to
 * isFrontCamera, 0x4 a change to state and 0x8 a full invalidation. The mask 0xb (0x1, 0x2, 0x8)
 * drives the camera switch icon, and 0xd (0x1, 0x4, 0x8) drives every state-dependent view.
 */
package com.alleren.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.alleren.base.R;

public class ActivityVideoRecorderBindingImpl extends ActivityVideoRecorderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots 6 to 8 in the bindings
        // array. Slots 0 to 5 hold the bound views that the constructor later untags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.camera, 6);
        sViewsWithIds.put(R.id.timer, 7);
        sViewsWithIds.put(R.id.footer, 8);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView5;

    public ActivityVideoRecorderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for nine slots: the highest index used below is 8, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityVideoRecorderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because only the recorder is observed. Each array
        // index here must match the slot given in sViewsWithIds or the layout's binding tags, or
        // the casts pick the wrong view.
        super(bindingComponent, root, 1
                , (com.wonderkiln.camerakit.CameraView) bindings[6]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.Chronometer) bindings[7]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
        );
        // The tags on bound views are only needed to find them during mapping, so they are cleared
        // once each view is stored.
        this.cameraSwitch.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.startStopButton.setTag(null);
        this.videoAccept.setTag(null);
        this.videoRetake.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass computes every view from the current recorder,
        // which is still null at this point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them. 0x8 alone is enough because both masks,
            // 0xb and 0xd, include it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit not yet consumed by executeBindings counts as a pending update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 1 is the id of the "recorder" variable
        if (1 == variableId) {
            setRecorder((com.alleren.base.videorecorder.VideoRecorderState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRecorder(@Nullable com.alleren.base.videorecorder.VideoRecorderState Recorder) {
        // Registers a property listener on the recorder in local field slot 0, replacing any
        // listener on a previous recorder. This is how later onFieldChange calls with localFieldId
        // 0 reach onChangeRecorder.
        updateRegistration(0, Recorder);
        this.mRecorder = Recorder;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses id 1, the same recorder id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only observed field, so any other slot reports no change and
                // triggers no rebind.
                return onChangeRecorder((com.alleren.base.videorecorder.VideoRecorderState) object, fieldId);
        }
        return false;
    }

    /**
     * Gives each observed property id its own dirty bit, so executeBindings can skip work for
     * properties that did not change. An unrecognised property id returns false and sets nothing.
     */
    private boolean onChangeRecorder(com.alleren.base.videorecorder.VideoRecorderState Recorder, int fieldId) {
        // field ids: 0 = whole object, 6 = isFrontCamera, 4 = state
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 6) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshots and clears the shared flags under the lock. A change that arrives while
            // views are being updated sets fresh bits and is picked up by the next pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the recorder is null: isFrontCamera stays false and state
        // stays null, so every state comparison below is false. In that case the switch shows the
        // front-camera icon, the slot-5 view is invisible, the button is inactive and
        // accept/retake are gone.
        boolean recorderIsFrontCamera = false;
        int recorderStateNOT_RECORDINGInt0RecorderStateNOT_RECORDINGInt8BooleanRecorderStateDONE_RECORDINGVISIBLEGONE = 0;
        com.alleren.base.videorecorder.VideoRecorderState recorder = mRecorder;
        int recorderStateRECORDINGInt0RecorderStateRECORDINGInt4RecorderStateRECORDINGVISIBLE0 = 0;
        android.graphics.drawable.Drawable recorderIsFrontCameraCameraSwitchAndroidGetDrawableCameraSwitchR_drawable_ic_camera_rear_24dpCameraSwitchAndroidGetDrawableCameraSwitchR_drawable_ic_camera_front_24dp = null;
        boolean recorderStateNOT_RECORDING = false;
        android.graphics.drawable.Drawable recorderStateRECORDINGStartStopButtonAndroidGetDrawableStartStopButtonR_drawable_record_button_inactive = null;
        int recorderStateDONE_RECORDINGInt0RecorderStateDONE_RECORDINGInt8BooleanRecorderStateDONE_RECORDINGVISIBLEGONE = 0;
        boolean recorderStateRECORDING = false;
        boolean recorderStateDONE_RECORDING = false;
        com.alleren.base.videorecorder.VideoRecorderState.State recorderState = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // Runs for a new recorder, a camera-facing change or a full invalidation. The icon
            // chosen is the opposite side's: isFrontCamera true selects ic_camera_rear_24dp.
            if ((dirtyFlags & 0xbL) != 0) {
                if (recorder != null) {
                    // read recorder.isFrontCamera
                    recorderIsFrontCamera = recorder.isFrontCamera();
                }
                if ((dirtyFlags & 0xbL) != 0) {
                    if (recorderIsFrontCamera) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }


                // read recorder.isFrontCamera ? @drawable/ic_camera_rear_24dp : @drawable/ic_camera_front_24dp
                recorderIsFrontCameraCameraSwitchAndroidGetDrawableCameraSwitchR_drawable_ic_camera_rear_24dpCameraSwitchAndroidGetDrawableCameraSwitchR_drawable_ic_camera_front_24dp = ((recorderIsFrontCamera) ? (getDrawableFromResource(cameraSwitch, R.drawable.ic_camera_rear_24dp)) : (getDrawableFromResource(cameraSwitch, R.drawable.ic_camera_front_24dp)));
            }
            // Example: state RECORDING gives done=false, recording=true and notRecording=false. So
            // below, the camera switch becomes 8 (gone), the slot-5 view 0 (visible), the button
            // uses record_button_active, and accept and retake become 8.
            if ((dirtyFlags & 0xdL) != 0) {

                if (recorder != null) {
                    // read recorder.state
                    recorderState = recorder.getState();
                }


                // read recorder.state == RecorderStateDONE_RECORDING
                recorderStateDONE_RECORDING = (recorderState) == (com.alleren.base.videorecorder.VideoRecorderState.State.DONE_RECORDING);
                // read recorder.state == RecorderStateRECORDING
                recorderStateRECORDING = (recorderState) == (com.alleren.base.videorecorder.VideoRecorderState.State.RECORDING);
                // read recorder.state == RecorderStateNOT_RECORDING
                recorderStateNOT_RECORDING = (recorderState) == (com.alleren.base.videorecorder.VideoRecorderState.State.NOT_RECORDING);
                if ((dirtyFlags & 0xdL) != 0) {
                    if (recorderStateDONE_RECORDING) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (recorderStateRECORDING) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (recorderStateNOT_RECORDING) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }


                // read recorder.state == RecorderStateDONE_RECORDING ? 0 : 8
                recorderStateDONE_RECORDINGInt0RecorderStateDONE_RECORDINGInt8BooleanRecorderStateDONE_RECORDINGVISIBLEGONE = ((recorderStateDONE_RECORDING) ? (0) : (8));
                // read recorder.state == RecorderStateRECORDING ? @drawable/record_button_active : @drawable/record_button_inactive
                recorderStateRECORDINGStartStopButtonAndroidGetDrawableStartStopButtonR_drawable_record_button_inactive = ((recorderStateRECORDING) ? (getDrawableFromResource(startStopButton, R.drawable.record_button_active)) : (getDrawableFromResource(startStopButton, R.drawable.record_button_inactive)));
                // read recorder.state == RecorderStateRECORDING ? 0 : 4
                recorderStateRECORDINGInt0RecorderStateRECORDINGInt4RecorderStateRECORDINGVISIBLE0 = ((recorderStateRECORDING) ? (0) : (4));
                // read recorder.state == RecorderStateNOT_RECORDING ? 0 : 8
                recorderStateNOT_RECORDINGInt0RecorderStateNOT_RECORDINGInt8BooleanRecorderStateDONE_RECORDINGVISIBLEGONE = ((recorderStateNOT_RECORDING) ? (0) : (8));
            }
        }
        // Applies the icon only when the recorder object, isFrontCamera or the full-invalidation
        // bit changed.
        if ((dirtyFlags & 0xbL) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.cameraSwitch, recorderIsFrontCameraCameraSwitchAndroidGetDrawableCameraSwitchR_drawable_ic_camera_rear_24dpCameraSwitchAndroidGetDrawableCameraSwitchR_drawable_ic_camera_front_24dp);
        }
        // 0, 4 and 8 are View.VISIBLE, View.INVISIBLE and View.GONE. The slot-5 view becomes
        // INVISIBLE rather than GONE when not recording, so it keeps its layout space, while the
        // other hidden views are removed from layout.
        if ((dirtyFlags & 0xdL) != 0) {

            this.cameraSwitch.setVisibility(recorderStateNOT_RECORDINGInt0RecorderStateNOT_RECORDINGInt8BooleanRecorderStateDONE_RECORDINGVISIBLEGONE);
            this.mboundView5.setVisibility(recorderStateRECORDINGInt0RecorderStateRECORDINGInt4RecorderStateRECORDINGVISIBLE0);
            ViewBindingAdapter.setBackground(this.startStopButton, recorderStateRECORDINGStartStopButtonAndroidGetDrawableStartStopButtonR_drawable_record_button_inactive);
            this.videoAccept.setVisibility(recorderStateDONE_RECORDINGInt0RecorderStateDONE_RECORDINGInt8BooleanRecorderStateDONE_RECORDINGVISIBLEGONE);
            this.videoRetake.setVisibility(recorderStateDONE_RECORDINGInt0RecorderStateDONE_RECORDINGInt8BooleanRecorderStateDONE_RECORDINGVISIBLEGONE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
