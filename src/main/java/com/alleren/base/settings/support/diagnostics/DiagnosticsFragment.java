/*
 * Screen that runs the diagnostics suite and an optional device reset, showing per-test rows
 * through DiagnosticsAdapter and an overall status header with a red and a white button.
 * Dependencies are injected in onAttach, the view model is built in onCreate, and onCreateView
 * wires the runner listener and call-state observer. The runner must therefore be injected before
 * the view is built. Two flags, resetPending and testsRunning, decide whether back presses are
 * swallowed; each path that changes one calls updateBackCallbackEnabled. A reset registers
 * telephony and starts a 30-second timeout; a call-ended state cancels that timeout and reruns the
 * diagnostics.
 */
package com.alleren.base.settings.support.diagnostics;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.BaseFragment;
import com.alleren.base.core.util.DialogHelper;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.settings.support.diagnostics.DiagnosticResult.DiagnosticLevel;
import phone.CallState;
import com.alleren.base.telephony.AllerenCallController;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import callbacks.DiagnosticsCallbacks;
import app.analytics.WeakHolder;
import app.diagnostics.DiagnosticsBottomSheet;
import app.diagnostics.DiagnosticsViewModel;
import app.diagnostics.LifecycleCallbacks;
import dagger.android.support.AndroidSupportInjection;
import app.analytics4.ErrorLogger;
import network.NetworkUtils;
import app.permission.PermissionHelper;
import app.permission.RecordAudioPermissionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

public class DiagnosticsFragment extends BaseFragment
    implements RecordAudioPermissionListener, DiagnosticsCallbacks, LifecycleCallbacks {

  /**
   * Owns the test results; the fragment reads them in onCreateView and onViewCreated, and sets a
   * listener that onDestroyView clears again.
   */
  protected DiagnosticsRunner diagnosticsRunner;

  protected DialogHelper dialogHelper;

  protected PermissionHelper permissionHelper;

  protected AllerenCallController telephonyManager;

  protected ViewModelProvider.Factory viewModelFactory;

  protected AccountManager accountManager;

  @BindView(R.id.diagnostics_redButton)
  CustomFontTextView redButton;

  @BindView(R.id.diagnostics_whiteButton)
  CustomFontTextView whiteButton;

  private View headerLayout;

  @BindView(R.id.headerButtonLeft)
  ImageView headerButtonLeft;

  @BindView(R.id.screenTitle)
  CustomFontTextView tvTitle;

  @BindView(R.id.diagnostics_statusSpinner)
  ProgressBar statusSpinner;

  private CustomFontTextView statusText;

  private ListView testsList;

  private DiagnosticsViewModel viewModel;

  /**
   * Created on the thread that builds the fragment, so the posted reset timeout runs on that
   * thread's looper.
   */
  private Handler handler = new Handler();

  // Track whether device reset is pending, so we can override the back button during this time
  private boolean resetPending = false;

  // Tracks if the diagnostic network tasks are currently running
  private boolean testsRunning = false;

  /**
   * Swallows back presses while enabled; it is enabled only while a reset is pending or tests are
   * running.
   */
  private OnBackPressedCallback backCallback;

  /**
   * Kept as one instance because removeCallbacks matches by reference; a fresh method reference
   * each time would never cancel the posted one.
   */
  private Runnable resetTimeout = this::onResetTimeout;

  private DiagnosticsAdapter adapter;

  private Unbinder unbinder;

  /**
   * Created on first use and reused for later sends; onSendSuccess dismisses it.
   */
  private DiagnosticsBottomSheet sendResultsDialog;

  /**
   * Set by showSendingProgress; onSendSuccess and onSendError dismiss it, so they expect that call
   * to have come first.
   */
  ProgressDialog progressDialog;

  private void setupBackCallback() {
    // Starts disabled; when enabled, the empty handler consumes the press so the screen stays put.
    backCallback = new OnBackPressedCallback(false) {
      @Override
      public void handleOnBackPressed() {
        // Back button disabled
      }
    };
    // Registered against the view lifecycle, so it is removed with the view and added again on
    // each onViewCreated.
    requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);
    // Syncs with the flags right away, since a reset or run may already be under way when the view
    // is rebuilt.
    updateBackCallbackEnabled();
  }
  private void updateBackCallbackEnabled() {
    if (backCallback != null) {
      // For example, resetPending false and testsRunning true keeps back blocked until the run
      // reports a status.
      backCallback.setEnabled(resetPending || testsRunning);
    }
  }

  private void onResetTimeout() {
    // A timeout that fires after the reset already ended or failed changes nothing.
    if (!resetPending) {
      return;
    }
    updateStatus(DiagnosticLevel.RESET_FAILED_NO_INTERNET);
    applyRedButtonState(DiagnosticLevel.RESET_FAILED_NO_INTERNET);
    resetPending = false;
    updateBackCallbackEnabled();
    makeTouchable();
  }

  private void onSendResultsClicked(View view) {
    // The screenshot's path reaches the bottom sheet through its arguments bundle.
    File screenshot = captureScreenshot();
    String filePath = screenshot.getAbsolutePath();
    Bundle bundle = new Bundle();
    bundle.putString("ZENDESK_UPLOAD_SCREENSHOT_PATH", filePath);
    if (null == sendResultsDialog) {
      sendResultsDialog = new DiagnosticsBottomSheet();
    }
    sendResultsDialog.setArguments(bundle);
    sendResultsDialog.setDiagnosticsFragment(this);
    sendResultsDialog.show(getFragmentManager(), "DIAGNOSTICS_SEND_RESULTS");
  }

  private void showWarnStatus() {
    updateStatus(DiagnosticLevel.LEVEL_WARN);
  }

  private void onTelephonyState(CallState state) {
    // A call-ended state matters only while a reset is pending; otherwise it is ignored.
    if (state instanceof CallState.Ended) {
      if (!resetPending) {
        return;
      }

      // Cancels the timeout first so it cannot later mark the reset as failed after diagnostics
      // have started again.
      handler.removeCallbacks(resetTimeout);
      resetPending = false;
      updateBackCallbackEnabled();
      diagnosticsRunner.runDiagnostics();
    } else if (state instanceof CallState.Failed) {
      Toast.makeText(getActivity(), R.string.callDiagnosticsLoginError, Toast.LENGTH_SHORT).show();
      if (getActivity() != null) {
        // The warn status is applied on the UI thread and skipped if the fragment is no longer
        // attached.
        getActivity().runOnUiThread(this::showWarnStatus);
      }
    } else {
      // Any state other than Ended or Failed is logged as unexpected.
      ErrorLogger.logException(new IllegalStateException("" + state));
    }
  }


  /**
   * Notifies DiagnosticsAdapter that the items that have changed within the list
   */
  private void onTestsChanged(List results) {
    adapter.setItems(results);
    // Unchecked cast: the runner's list is assumed to hold only DiagnosticResult objects.
    for (DiagnosticResult result : (List<DiagnosticResult>) results) {
      Log.d("DiagnosticsHelper", "onChanged: " + result.message + " " + result.level.toString());
    }
  }

  public DiagnosticsFragment() {
    // Built once here so applyRedButtonState can attach the same listener each time.
    sendResultsClickListener = this::onSendResultsClicked;
  }

  public static DiagnosticsFragment newInstance() {
    DiagnosticsFragment fragment = new DiagnosticsFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  private File captureScreenshot() {
    View mainView = getView();
    // Draws the whole fragment view into a bitmap of its current size, so the view must exist and
    // be laid out.
    Bitmap screenshot =
        Bitmap.createBitmap(mainView.getWidth(), mainView.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(screenshot);
    mainView.draw(canvas);
    File screenshotFile = null;
    try {
      // A fixed file name in the app's files directory, so each capture overwrites the previous
      // one.
      screenshotFile = new File(AllerenApp.getFilesDirectory(), "allerenDiagScreenshot.jpeg");
      OutputStream outputStream = new FileOutputStream(screenshotFile);
      screenshot.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
      outputStream.flush();
      outputStream.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return screenshotFile;
  }

  private void scheduleResetTimeout() {
    long resetTimeoutMillis = 1000 * 30;
    // Removing first keeps at most one timeout pending, so a second reset restarts the 30 seconds
    // rather than adding another timer.
    handler.removeCallbacks(resetTimeout);
    handler.postDelayed(resetTimeout, resetTimeoutMillis);
  }

  private void applyRedButtonState(DiagnosticLevel state) {
    switch (state) {
      // After a failed reset only the white button is shown again; the red button keeps its
      // previous state.
      case RESET_FAILED_NO_INTERNET:
        whiteButton.setVisibility(View.VISIBLE);
        break;
      case LEVEL_ERROR:
      case LEVEL_SUCCESS:
        redButton.setAlpha(1.0f);
        redButton.setEnabled(true);
        redButton.setText(R.string.diagnosticsSendResults);
        // Replaces the click listener set by the view binding, so after a finished run the red
        // button sends results instead of running tests.
        redButton.setOnClickListener(sendResultsClickListener);
        whiteButton.setVisibility(View.VISIBLE);
        break;
      case LEVEL_NONE:
        redButton.setAlpha(1.0f);
        redButton.setEnabled(true);
        redButton.setText(R.string.diagnosticsRun);
        redButton.setVisibility(View.VISIBLE);
        whiteButton.setVisibility(View.GONE);
        break;
      // The red button stays visible but disabled and dimmed while the device resets.
      case DEVICE_RESETTING:
        redButton.setEnabled(false);
        redButton.setAlpha(0.3f);
        redButton.setVisibility(View.VISIBLE);
        whiteButton.setVisibility(View.GONE);
        break;
      case LEVEL_RUNNING:
        redButton.setAlpha(0.3f);
        redButton.setEnabled(false);
        redButton.setText(R.string.diagnosticsStatusRunning);
        whiteButton.setVisibility(View.GONE);
        break;
      default:
        // If unhandled, just passively ignore
        break;
    }
  }

  @Override
  public void showNoActiveNumberDialog() {
    new AlertDialog.Builder(requireContext()).setTitle(R.string.diagnosticsNoActiveNumberTitle).setMessage(R.string.diagnosticsNoActiveNumberBody)
        .setNegativeButton(R.string.ok, (dialogInterface, i) -> { }).show();
  }

  @Override
  public void onSendSuccess(){
    // Expects the progress dialog and the results sheet to both be showing.
    progressDialog.dismiss();
    sendResultsDialog.dismiss();
    dialogHelper.showAlert(getContext(), getString(R.string.success), getString(R.string.diagnosticsSendResultsSuccess));
  }

  @Override
  public void onRecordAudioGranted() {
  }

  @Override
  public String getScreenName() {
    return AllerenApp.getAppContext().getString(R.string.DIAGNOSTICS);
  }

  @Override
  public void onRecordAudioDenied() {
    Toast.makeText(getActivity(), getResources().getString(R.string.microphonePermissionMessage),
        Toast.LENGTH_SHORT).show();
  }

  @Override
  public void showSendingProgress() {
    // Indeterminate and not cancelable, so it stays until onSendSuccess or onSendError dismisses
    // it.
    progressDialog = ProgressDialog.show(getActivity(), getResources().getString(R.string.supportDiagnosticsTitle), getResources().getString(R.string.diagnosticsSending), true, false);
  }

  private View.OnClickListener sendResultsClickListener;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Fills the injected fields here, before onCreate needs viewModelFactory and onCreateView
    // needs the runner.
    AndroidSupportInjection.inject(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The view model is scoped to this fragment and survives view recreation.
    viewModel =
            new ViewModelProvider(this, viewModelFactory).get(DiagnosticsViewModel.class);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.diagnostics_fragment, container, false);
    unbinder = ButterKnife.bind(this, view);

    View backButton = view.findViewById(R.id.headerButtonLeft);
    backButton.setOnClickListener(v -> {
      // popBackStack can throw IllegalStateException once state is saved; this logs it instead of
      // crashing.
      try {
        getFragmentManager().popBackStack();
      } catch (IllegalStateException e) {
        ErrorLogger.logException(e);
      }
    });

    headerLayout = view.findViewById(R.id.diagnostics_rlHeader);
    headerLayout.setBackgroundColor(getResources().getColor(R.color.diagnosticsRunning));
    statusText = view.findViewById(R.id.diagnostics_tvStatus);
    testsList = view.findViewById(R.id.diagnostics_lvTests);
    adapter = new DiagnosticsAdapter(getActivity());
    // Seeds the list with the runner's current results; live updates start only when onViewCreated
    // observes the runner.
    adapter.setItems(diagnosticsRunner.getResults());
    testsList.setAdapter(adapter);
    tvTitle.setText(R.string.supportDiagnosticsTitle);

    diagnosticsRunner.setListener(new DiagnosticListener() {
      @Override
      public void onStatusChanged(DiagnosticLevel level, String message) {
        // A status change ends the run: back and touches are re-enabled, then the header and
        // buttons show the level.
        testsRunning = false;
        updateBackCallbackEnabled();
        makeTouchable();
        updateStatus(level);
        applyRedButtonState(level);
      }

      @Override
      public void onReset() {
        // A reset of the runner means a run is starting, so back is blocked and touches are
        // disabled.
        testsRunning = true;
        updateBackCallbackEnabled();
        makeNotTouchable();
        updateStatus(DiagnosticLevel.LEVEL_RUNNING);
        applyRedButtonState(DiagnosticLevel.LEVEL_RUNNING);

      }
    });

    // Every new view starts in the idle state, whatever the runner's last status was.
    updateStatus(DiagnosticLevel.LEVEL_NONE);
    applyRedButtonState(DiagnosticLevel.LEVEL_NONE);

    viewModel.getCallEndState().observe(getViewLifecycleOwner(), this::onTelephonyState);
    // The fragment is passed wrapped in a WeakHolder.
    viewModel.setCallbacks(new WeakHolder(this));
    return view;

  }

  @Override
  public void onDestroyView() {
    // Cancels a pending timeout so it cannot touch views that are being destroyed.
    handler.removeCallbacks(resetTimeout);
    diagnosticsRunner.setListener(null);
    makeTouchable();
    if (unbinder != null) {
      unbinder.unbind();
    }
    // Because the adapter holds the runner's own result objects, this also sets their levels back
    // to none.
    adapter.reset();
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupBackCallback();
    // check if audio is enabled
    if (!PermissionHelper.isRecordAudioGranted(getActivity())) {
      permissionHelper.showRecordAudioDialogWithListener(getActivity(), this);
    }
    diagnosticsRunner.getResultsLiveData()
          .observe(getViewLifecycleOwner(), this::onTestsChanged);
  }

  @OnClick(R.id.diagnostics_redButton)
  public void runDiagnostics() {
    // Clears the row states before a new run.
    adapter.reset();

    Context context = getContext();
    // Offline only produces a toast; the run still starts.
    if (!NetworkUtils.isConnected()) {
      Toast.makeText(context, getString(R.string.errorNoInternetConnection), Toast.LENGTH_SHORT)
          .show();
    }
    diagnosticsRunner.runDiagnostics();
  }

  @OnClick(R.id.diagnostics_whiteButton)
  public void setResetDeviceAndRunDiagnostics() {
    // The reset is requested through the view model rather than started here.
    viewModel.onEvent(DiagnosticsAction.ResetDeviceClicked.INSTANCE);
  }

  public void updateStatus(final DiagnosticLevel newState) {
    // Skipped when detached, since the resources and views may be unavailable.
    if (getActivity() != null) {
      switch (newState) {
        case LEVEL_NONE:
          headerLayout.setBackgroundColor(getResources().getColor(R.color.diagnosticsRunning));
          statusText.setText(R.string.diagnosticsStatusWaiting);
          statusSpinner.setVisibility(View.GONE);
          break;
        case DEVICE_RESETTING:
          headerLayout.setBackgroundColor(getResources().getColor(R.color.diagnosticsRunning));
          statusText.setText(R.string.diagnosticsResetting);
          statusSpinner.setVisibility(View.VISIBLE);
          break;
        case RESET_FAILED_NO_INTERNET:
          headerLayout.setBackgroundColor(getResources().getColor(R.color.diagnosticsError));
          statusText.setText(R.string.callDiagnosticsLoginError);
          statusSpinner.setVisibility(View.GONE);
          break;
        case LEVEL_RUNNING:
          headerLayout.setBackgroundColor(getResources().getColor(R.color.diagnosticsRunning));
          statusText.setText(R.string.diagnosticsStatusRunning);
          statusSpinner.setVisibility(View.VISIBLE);
          break;
        case LEVEL_WARN:
          headerLayout.setBackgroundColor(getResources().getColor(R.color.diagnosticsWarn));
          statusText.setText(R.string.diagnosticsStatusWarn);
          statusSpinner.setVisibility(View.GONE);
          break;
        case LEVEL_SUCCESS:
          headerLayout.setBackgroundColor(getResources().getColor(R.color.diagnosticsSuccess));
          statusText.setText(R.string.diagnosticsStatusSuccess);
          statusSpinner.setVisibility(View.GONE);
          break;
        case LEVEL_ERROR:
          headerLayout.setBackgroundColor(getResources().getColor(R.color.diagnosticsError));
          statusText.setText(R.string.diagnosticsStatusError);
          statusSpinner.setVisibility(View.GONE);
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void onSendError() {
    progressDialog.dismiss();
    dialogHelper.showAlert(getContext(), getString(R.string.error), getString(R.string.diagnosticsUploadError));
  }


  @Override
  public void onResetDevice() {
    // Set before the connectivity check so back and touches are locked right away.
    resetPending = true;
    updateBackCallbackEnabled();
    makeNotTouchable();

    // Offline: the reset is undone at once and the failed-reset state is shown.
    if (!NetworkUtils.isConnected()) {
      Toast.makeText(getContext(), getString(R.string.errorNoInternetConnection),
          Toast.LENGTH_SHORT).show();
      updateStatus(DiagnosticLevel.RESET_FAILED_NO_INTERNET);
      applyRedButtonState(DiagnosticLevel.RESET_FAILED_NO_INTERNET);
      makeTouchable();
      resetPending = false;
      updateBackCallbackEnabled();
    } else {
      adapter.reset();
      updateStatus(DiagnosticLevel.DEVICE_RESETTING);
      applyRedButtonState(DiagnosticLevel.DEVICE_RESETTING);

      // The timeout reports failure if no call-ended state arrives within 30 seconds.
      scheduleResetTimeout();
      ErrorLogger.log("DiagnosticsFragment", "resetting the device");
      telephonyManager.registerOrUnregisterIfNeeded(true);
    }
  }
}
