/*
 * Runs a set of diagnostics, shows each test's result in a list, and lets the user reset the
 * device or send the results and a screenshot to support. onCreateView fills the adapter with the
 * helper's initial items and sets a helper listener that drives the header and buttons through
 * updateHeaderView and updateButtons. Later item changes arrive through the LiveData observed in
 * onViewCreated. A reset stops the phone, replaces it, restarts listening and subscribes to the
 * event bus. Then either a successful PhoneInitializationEvent starts the diagnostics or a
 * 30-second timer marks the reset failed. The deviceIsResetting flag is shared by the reset path,
 * the timer, the event handler and back-button handling.
 */
package com.alleren.base.fragments.accountSettings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alleren.base.AllerenApp;
import com.alleren.base.AllerenPhone;
import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.diagnostics.DiagnosticsAdapter;
import com.alleren.base.diagnostics.DiagnosticsHelper;
import com.alleren.base.diagnostics.DiagnosticsItem;
import com.alleren.base.diagnostics.DiagnosticsItem.DiagnosticsStatus;
import com.alleren.base.diagnostics.DiagnosticsListener;
import com.alleren.base.diagnostics.ZendeskUploadActivity;
import com.alleren.base.eventBus.db.PhoneInitializationEvent;
import com.alleren.base.fragments.AllerenFragment;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.PermissionHelper;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.util.ConnectivityUtil;
import com.alleren.base.helpers.util.SupportHelper;
import com.alleren.base.interfaces.BackButtonHandler;
import com.alleren.base.interfaces.PermissionMicrophoneGrantedListener;

import dagger.android.support.AndroidSupportInjection;

import java.io.File;
import java.io.FileOutputStream;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiagnosticsFragment extends AllerenFragment implements BackButtonHandler, PermissionMicrophoneGrantedListener, SupportHelper.DiagnosticsUploadListener {
    private View _rlHeader;
    private ListView _lvDiagnostics;
    private CustomFontTextView _tvStatus;
    private DiagnosticsAdapter _adapter;
    /**
     * True from a white-button click until the phone reports successful initialization, the
     * no-internet branch runs, or the timeout fires; while true, handleBackButton returns true.
     */
    private boolean deviceIsResetting = false;
    @Inject protected AccountManager accountManager;
    @Inject protected DiagnosticsHelper diagnosticsHelper;
    @Inject protected SupportHelper supportHelper;
    /**
     * These three fields are set by ButterKnife.bind in onCreateView and set back to null by
     * unbind in onDestroyView, so they are only usable while the view exists.
     */
    @BindView(R.id.diagnostics_statusSpinner) ProgressBar statusSpinner;
    @BindView(R.id.diagnostics_redButton) CustomFontTextView redButton;
    @BindView(R.id.diagnostics_whiteButton) CustomFontTextView whiteButton;

    private Unbinder unbinder;

    /**
     * The arguments bundle is empty; nothing in this fragment reads arguments.
     */
    public static DiagnosticsFragment newInstance() {

        Bundle args = new Bundle();

        DiagnosticsFragment fragment = new DiagnosticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean handleBackButton() {
        // Needs the adapter built by onCreateView, so before the view exists the result is false
        // whatever the flags. Example: adapter set, no run, deviceIsResetting true gives true.
        return _adapter != null && (AllerenPhone.getInstance().isDiagnosticsRunning() || deviceIsResetting);

    }

    /**
     * Clears earlier results and passes null for both phone listeners, as every run start here
     * does, before starting the run. Progress then comes back through the helper listener and the
     * LiveData observer.
     */
    @OnClick(R.id.diagnostics_redButton)
    public void runDiagnostics() {
        _adapter.resetData();
        AllerenPhone.getInstance().setListeners(null, null);
        diagnosticsHelper.runDiagnostics();
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the bound spinner and button fields, so nothing after this line may
        // touch them.
        if (unbinder != null) unbinder.unbind();
        _adapter.resetData();

        super.onDestroyView();
    }

    @OnClick(R.id.diagnostics_whiteButton)
    public void setResetDeviceAndRunDiagnostics() {
        // The flag is set before resetDevice so the timeout and back-button checks see a reset in
        // progress; resetDevice clears it again if there is no internet.
        deviceIsResetting = true;
        resetDevice();
    }

    @Override
    public String getScreenName() {
        return AllerenApp.getContext().getString(R.string.DIAGNOSTICS);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens here, before onCreateView reads diagnosticsHelper and before
        // onActivityResult uses supportHelper.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.diagnostics_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        view.findViewById(R.id.headerButtonLeft).setOnClickListener(view1 -> {
            // popBackStack can throw IllegalStateException depending on fragment state; it is
            // logged instead of propagated.
            try {
                getFragmentManager().popBackStack();
            } catch (IllegalStateException e) {
                LoggingHelper.logException(e);
            }
        });

        _rlHeader = view.findViewById(R.id.diagnostics_rlHeader);
        _rlHeader.setBackgroundColor(getResources().getColor(R.color.diagnosticsRunning));
        _tvStatus = (CustomFontTextView) view.findViewById(R.id.diagnostics_tvStatus);
        _lvDiagnostics = (ListView) view.findViewById(R.id.diagnostics_lvTests);

        _adapter = new DiagnosticsAdapter(getActivity());
        // The list shows the helper's initialized items before any LiveData update arrives.
        _adapter.setData(diagnosticsHelper.getInitializedItems());
        _lvDiagnostics.setAdapter(_adapter);

        diagnosticsHelper.setDiagnosticsListener(new DiagnosticsListener() {
            @Override
            public void onDiagnosticsStarted() {
                makeNotTouchable();
                updateHeaderView(DiagnosticsStatus.LEVEL_RUNNING);
                updateButtons(DiagnosticsStatus.LEVEL_RUNNING);
            }

            @Override
            public void onDiagnosticsCallReceived() {

            }

            @Override
            public void onDiagnosticsCompleted(DiagnosticsStatus status) {
                // Drops a reset's event-bus subscription once the run it triggered finishes, then
                // restores touch and shows the final status.
                unregister();
                makeTouchable();
                updateHeaderView(status);
                updateButtons(status);
            }
        });

        // Initial state: waiting text, no spinner, only the red run button visible.
        updateHeaderView(DiagnosticsStatus.LEVEL_NONE);
        updateButtons(DiagnosticsStatus.LEVEL_NONE);

        AllerenPhone.getInstance().setListeners(null, new AllerenPhone.BasicDeviceListener() {
            @Override
            public void onDeviceStoppedListening(Exception e) {
                if (getActivity() == null) return;
                // Posted to the UI thread because updateHeaderView touches views; the earlier null
                // check stops it once the fragment is detached.
                getActivity().runOnUiThread(() -> updateHeaderView(DiagnosticsStatus.LEVEL_WARN));
            }

            @Override
            public void onDeviceStartedListening() {
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This fragment is passed as the listener, so the dialog's outcome lands in
        // onMicrophonePermissionsGranted or onMicrophonePermissionsDenied.
        if (!PermissionHelper.hasMicrophoneAccess(getActivity())) PermissionHelper.showMicrophonePermissionDialog(getActivity(), this);

        // Observed with this fragment as lifecycle owner; each update replaces the adapter data
        // wholesale and logs every item's title and status.
        diagnosticsHelper.getLiveDiagnostics().observe(this, diagnosticsItems -> {
            _adapter.setData(diagnosticsItems);

            for(DiagnosticsItem diagnosticsItem : diagnosticsItems) {
                Log.d("DiagnosticsHelper", "onChanged: " + diagnosticsItem.itemTitle + " " + diagnosticsItem.itemStatus.toString());
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unsubscribing here means a reset still in progress can no longer deliver its event, and
        // the pending timeout then ends it as failed.
        unregister();
    }

    private void register() {
        // The isRegistered checks let register and unregister be called repeatedly, since EventBus
        // throws on a second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void resetDevice() {
        makeNotTouchable();
        AllerenPhone phone = AllerenPhone.getInstance();

        // With internet, results are cleared, the event bus subscribed, the resetting state shown
        // and the timeout started before the phone is stopped and replaced. Without internet, a
        // toast appears, the phone is stopped, the failure state is shown and touch and the flag
        // are restored at once.
        if (ConnectivityUtil.hasInternetConnectivity()) {
            _adapter.resetData();
            register();
            updateHeaderView(DiagnosticsStatus.DEVICE_RESETTING);
            updateButtons(DiagnosticsStatus.DEVICE_RESETTING);
            // The timer is the only way out of the resetting state when no successful
            // initialization event arrives.
            startResetDeviceTimeoutHandler();

            if (phone != null) {
                phone.stopListening();
                // Later calls go to the instance returned by resetDevice, not the reference
                // fetched above.
                phone = AllerenPhone.resetDevice();
                phone.setListeners(null, null);
                phone.startListening();
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.errorNoInternetConnection), Toast.LENGTH_SHORT).show();

            if (phone != null) {
                phone.stopListening();
            }

            updateHeaderView(DiagnosticsStatus.RESET_FAILED_NO_INTERNET);
            updateButtons(DiagnosticsStatus.RESET_FAILED_NO_INTERNET);
            makeTouchable();
            deviceIsResetting = false;
        }
    }

    // Marks the reset as failed if the phone hasn't finished initializing within 30 seconds
    private void startResetDeviceTimeoutHandler() {
        // new Handler() binds to the calling thread's looper, here the main thread, so the delayed
        // callback may update views.
        final Handler handler = new Handler();

        handler.postDelayed(() -> {
            // If success or the no-internet path already cleared the flag, the callback does
            // nothing. The callback is not removed when the view goes, so getView() guards the
            // view updates.
            if (deviceIsResetting) {
                unregister();
                if (getView() != null) {
                    updateHeaderView(DiagnosticsStatus.RESET_FAILED_NO_INTERNET);
                    updateButtons(DiagnosticsStatus.RESET_FAILED_NO_INTERNET);
                }
                deviceIsResetting = false;
                makeTouchable();
            }

        }, 30000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 49001 with RESULT_OK is handled. An empty description gives an error
        // toast. Otherwise the current screen is saved and uploaded with the description, and this
        // fragment gets the upload callbacks.
        if (requestCode == 49001) {
            if (resultCode == Activity.RESULT_OK) {
                String issueDescription = data.getStringExtra("XTRAS_ZENDESK_UPLOAD_ISSUE_DESCRIPTION");

                if (issueDescription.length() < 1) {
                    Toast.makeText(getActivity(), R.string.diagnosticsNoDescriptionError, Toast.LENGTH_LONG).show();
                } else {
                    File screenshot = saveScreenshot();
                    supportHelper.uploadDiagnostics(screenshot, issueDescription, this);
                }
            }
        }
    }

    private File saveScreenshot() {
        View rootView = getView();
        // The bitmap matches the root view's current size and is drawn from it, so it captures
        // exactly what the fragment shows.
        Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rootView.draw(canvas);
        File file = null;
        try {
            // The name is fixed, so each screenshot overwrites the previous one in the working
            // directory; JPEG is written at quality 100.
            file = new File(AllerenApp.getWorkingDirectory(), "allerenDiagScreenshot.jpeg");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception ioe) {
            ioe.printStackTrace();
        }

        return file;
    }

    private void updateButtons(DiagnosticsStatus status) {
        // Buttons per status: none shows only run, running and resetting dim the red button,
        // success and error turn it into send. RESET_FAILED_NO_INTERNET only reveals the white
        // button, and LEVEL_WARN has no case, so both leave the red button as it was.
        switch (status) {
            case LEVEL_NONE:
                redButton.setAlpha(1f);
                redButton.setText(R.string.diagnosticsRun);
                redButton.setVisibility(View.VISIBLE);
                whiteButton.setVisibility(View.GONE);
                break;

            case LEVEL_RUNNING:
                redButton.setAlpha(0.3f);
                redButton.setText(R.string.diagnosticsRunning);
                whiteButton.setVisibility(View.GONE);
                break;

            case DEVICE_RESETTING:
                redButton.setAlpha(0.3f);
                redButton.setVisibility(View.VISIBLE);
                whiteButton.setVisibility(View.GONE);
                break;

            case LEVEL_SUCCESS:
                redButton.setAlpha(1f);
                redButton.setText(R.string.diagnosticsItemSend);
                // setOnClickListener replaces the listener ButterKnife installed, so from here the
                // red button sends to support instead of calling runDiagnostics.
                redButton.setOnClickListener(sendToSupport);
                whiteButton.setVisibility(View.VISIBLE);
                break;

            case LEVEL_ERROR:
                redButton.setAlpha(1f);
                redButton.setText(R.string.diagnosticsItemSend);
                redButton.setOnClickListener(sendToSupport);
                whiteButton.setVisibility(View.VISIBLE);
                break;

            case RESET_FAILED_NO_INTERNET:
                whiteButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * updateButtons puts this on the red button once a run has finished with success or error.
     */
    private View.OnClickListener sendToSupport = view -> ZendeskUploadActivity.showZendeskUploadDialog(DiagnosticsFragment.this);

    public void updateHeaderView(final DiagnosticsStatus status) {
        // Returns early when detached because getResources needs an attached activity; the spinner
        // is shown only for running and resetting.
        if (getActivity() == null) return;

        switch (status) {
            case LEVEL_NONE:
                _rlHeader.setBackgroundColor(getResources().getColor(R.color.diagnosticsRunning));
                _tvStatus.setText(R.string.diagnosticsStatusWaiting);
                statusSpinner.setVisibility(View.GONE);
                break;

            case LEVEL_RUNNING:
                _rlHeader.setBackgroundColor(getResources().getColor(R.color.diagnosticsRunning));
                _tvStatus.setText(R.string.diagnosticsStatusRunning);
                statusSpinner.setVisibility(View.VISIBLE);
                break;

            case DEVICE_RESETTING:
                _rlHeader.setBackgroundColor(getResources().getColor(R.color.diagnosticsRunning));
                _tvStatus.setText(R.string.diagnosticsItemReseting);
                statusSpinner.setVisibility(View.VISIBLE);
                break;

            case RESET_FAILED_NO_INTERNET:
                _rlHeader.setBackgroundColor(getResources().getColor(R.color.diagnosticsError));
                _tvStatus.setText(R.string.callDiagnosticsLoginError);
                statusSpinner.setVisibility(View.GONE);
                break;

            case LEVEL_WARN:
                _rlHeader.setBackgroundColor(getResources().getColor(R.color.diagnosticsWarn));
                _tvStatus.setText(R.string.diagnosticsStatusWarn);
                statusSpinner.setVisibility(View.GONE);
                break;

            case LEVEL_SUCCESS:
                _rlHeader.setBackgroundColor(getResources().getColor(R.color.diagnosticsSuccess));
                _tvStatus.setText(R.string.diagnosticsStatusSuccess);
                statusSpinner.setVisibility(View.GONE);
                break;

            case LEVEL_ERROR:
                _rlHeader.setBackgroundColor(getResources().getColor(R.color.diagnosticsError));
                _tvStatus.setText(R.string.diagnosticsStatusError);
                statusSpinner.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Delivered on the main thread. On success the flag is cleared so the pending timeout does
     * nothing, and diagnostics start; their completion unsubscribes. On failure only a toast
     * appears, so the flag stays set until the timeout shows the failed state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneInitilizationComplete(PhoneInitializationEvent event) {
        if (event.success) {
            deviceIsResetting = false;
            AllerenPhone.getInstance().setListeners(null, null);
            diagnosticsHelper.runDiagnostics();
        } else {
            Toast.makeText(getActivity(), R.string.callDiagnosticsLoginError, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMicrophonePermissionsDenied() {
        Toast.makeText(getActivity(), getResources().getString(R.string.microphonePermissionMessage), Toast.LENGTH_SHORT).show();
    }

    /**
     * onDiagnosticsUploadStarted sets this and the success and failure callbacks dismiss it, so
     * those callbacks expect a started call first.
     */
    ProgressDialog progressDialog;

    @Override
    public void onMicrophonePermissionsGranted() {

    }

    @Override
    public void onDiagnosticsUploadStarted() {
        // The last two arguments make the dialog indeterminate and not cancelable, so it stays
        // until an upload callback dismisses it.
        progressDialog = ProgressDialog.show(getActivity(), getResources().getString(R.string.diagnosticsRunDiagnostics),
                getResources().getString(R.string.addressVerificationUploadingDocument), true, false);

    }

    @Override
    public void onDiagnosticsUploadSuccess() {
        progressDialog.dismiss();
        Toast.makeText(AllerenApp.getContext(), AllerenApp.getContext().getString(R.string.diagnosticsSent), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDiagnosticsUploadFailed() {
        progressDialog.dismiss();
        Toast.makeText(AllerenApp.getContext(), AllerenApp.getContext().getString(R.string.diagnosticsUploadError), Toast.LENGTH_LONG).show();
    }
}
