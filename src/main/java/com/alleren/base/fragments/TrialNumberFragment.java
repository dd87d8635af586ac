/*
 * Shows one trial phone number that the user can claim, built from fragment arguments holding
 * either a NewFreeNumber or a FreeNumber. The claim button either opens captcha verification,
 * whose result comes back through onActivityResult, or posts a claim request at once. The
 * NewFreeNumber path sends a ClaimFreeNumber object, while the FreeNumber path sends form
 * parameters. Both requests carry a hex HMAC digest built from the account id, the number id and
 * the number. On success the number is tracked, saved and opened in MainActivity. The skip button
 * instead covers the screen with a blurred view and locks the side menu open.
 */
package com.alleren.base.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velvato.maelstrom.models.eventTypes.FreeNumberEventBuilder;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alleren.base.AllerenApp;
import com.alleren.base.ProgressDialogOverlayInterface;
import com.alleren.base.R;
import com.alleren.base.activities.MainActivity;
import com.alleren.base.activities.captcha.CaptchaActivity;
import com.alleren.base.components.BlurringView;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.databaseTransaction.NumbersDBTransaction;
import com.alleren.base.helpers.EventTracker;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.helpers.http.json.SingleItemResponse;
import com.alleren.base.interfaces.ActivityResultHandler;
import com.alleren.base.interfaces.BackButtonHandler;
import com.alleren.base.interfaces.BackStackChangeHandler;
import com.alleren.base.interfaces.SideMenuInterface;
import com.alleren.base.models.server.FreeNumber;
import com.alleren.base.models.server.NewFreeNumber;
import com.alleren.base.models.server.PhoneNumber;

import dagger.android.support.AndroidSupportInjection;

import java.io.Serializable;
import java.util.HashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

/**
 * handleOnActivityResult routes to onActivityResult, so both entry points share the single
 * captcha-completion path.
 */
public class TrialNumberFragment extends AllerenFragment implements BackStackChangeHandler, BackButtonHandler, ActivityResultHandler {

    /**
     * Filled in onAttach by the generated members injector. It is read only for the account id in
     * getVerifyHash, so a claim needs injection to have run first.
     */
    @Inject
    protected AccountManager accountManager;

    /**
     * Only one of randomFreeNumber and freeNumber is set by onCreateView, chosen by the runtime
     * type of the argument. The other stays null, and the null checks in the click handlers and
     * onActivityResult pick the claim path from that.
     */
    private FreeNumber randomFreeNumber;
    private NewFreeNumber freeNumber;
    private CustomFontTextView claimButton;
    private CustomFontTextView tvNumber;
    private Button btnSkip;

    /**
     * Becomes true the first time blurScreen runs and is never cleared here. It decides
     * handleBackButton's answer and whether onFragmentResume locks the menu again.
     */
    private boolean isBlured;

    /**
     * The host activity is cast to this interface in onCreateView, so a host that does not
     * implement it fails there with a ClassCastException.
     */
    protected ProgressDialogOverlayInterface pbOverlay;

    private ImageView ivBackground;

    /**
     * Stores the number under "XTRAS_OBJECT", the key onCreateView reads back. Passing a
     * FreeNumber selects the random-claim path with form parameters.
     */
    public static TrialNumberFragment newInstance(FreeNumber freeNumber) {
        TrialNumberFragment fragment = new TrialNumberFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("XTRAS_OBJECT", freeNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same key as the other factory. A NewFreeNumber selects the path that posts a ClaimFreeNumber
     * object.
     */
    public static TrialNumberFragment newInstance(NewFreeNumber freeNumber) {
        TrialNumberFragment fragment = new TrialNumberFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("XTRAS_OBJECT", freeNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs after super.onAttach and before any view exists, so accountManager is
        // ready by the time a claim can be tapped.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public String getScreenName() {
        return AllerenApp.getContext().getString(R.string.FREE_NUMBER_CLAIM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Serializable serializable = getArguments().getSerializable("XTRAS_OBJECT");

        // NewFreeNumber is tested first, so the branch order decides which path an argument takes.
        if (serializable instanceof NewFreeNumber) {
            this.freeNumber = (NewFreeNumber) serializable;
        } else if (serializable instanceof FreeNumber) {
            this.randomFreeNumber = (FreeNumber) serializable;
        }

        View view = inflater.inflate(R.layout.trial_number_fragment, container, false);

        pbOverlay = (ProgressDialogOverlayInterface) getActivity();

        tvNumber = (CustomFontTextView) view.findViewById(R.id.tvNumber);
        btnSkip = (Button) view.findViewById(R.id.headerButtonRightText);

        // When freeNumber is set it takes precedence; otherwise the code expects randomFreeNumber
        // to be present.
        if (this.freeNumber != null) {
            tvNumber.setText(this.freeNumber.getNumber());
        } else {
            tvNumber.setText(this.randomFreeNumber.getNumber());
        }

        ivBackground = (ImageView) view.findViewById(R.id.ivBackground);

        // The resized background is decoded only when more than 10 is reported as memory left.
        // Otherwise the image view keeps whatever the layout gives it.
        if (AllerenApp.getMbMemoryLeft() > 10) {
            Bitmap bitmap = getResizedBackground();
            if (bitmap != null)
                ivBackground.setImageBitmap(bitmap);
        }

        claimButton = (CustomFontTextView) view.findViewById(R.id.button);

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                hideKeyboard();
                Handler handlerOut = new Handler();
                // Blurring waits 500 ms after hiding the keyboard. The isBlured check runs when
                // the delayed task fires, so a second tap inside that window does not add a second
                // blurring view.
                handlerOut.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isBlured)
                            blurScreen();
                    }
                }, 500);
            }
        });

        claimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();

                if (freeNumber != null) {
                    // A captcha-protected number leaves here without a request or an overlay. The
                    // claim resumes in onActivityResult once the captcha activity returns a
                    // result.
                    if (freeNumber.isCaptchaRequired()) {
                        String url = AllerenApp.getApi() + "/phones/verify/captcha?freePhoneId=" + freeNumber.getId();
                        CaptchaActivity.verifyCaptcha(getActivity(), url);
                        return; // will be handled in onActivityResult
                    }

                    ClaimFreeNumber claimFreeNumber = new ClaimFreeNumber();
                    claimFreeNumber.setTrialNumber(freeNumber);
                    // The verify hash is computed at tap time from the current account id.
                    claimFreeNumber.setClaimVerify(getVerifyHash(freeNumber));
                    claimNumber(claimFreeNumber);
                } else if (randomFreeNumber != null) {
                    if (randomFreeNumber.isCaptchaRequired()) {
                        String url = AllerenApp.getApi() + "/phones/verify/captcha?freePhoneId=" + randomFreeNumber.getId();
                        CaptchaActivity.verifyCaptcha(getActivity(), url);
                        return; // will be handled in onActivityResult
                    }

                    claimRandomNumber(randomFreeNumber, null);
                }

                // Reached only on the direct-claim paths. claimNumber already shows the same
                // overlay, so for the NewFreeNumber path this repeats it.
                pbOverlay.setOverlayInfo(getString(R.string.trialNumberClaimNumberTitle), getString(R.string.trialNumberClaimNumberDescription));
                pbOverlay.showOverlay();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result carrying data for this request code continues. Cancelled or empty
        // captcha results are ignored, and no overlay is shown.
        if (requestCode == 55884 &&
                resultCode == Activity.RESULT_OK && data != null) {
            String captcha = data.getStringExtra("XTRAS_RESULT");
            if (captcha != null) {
                // finalize claim of the captcha-protected number
                if (freeNumber != null) {
                    ClaimFreeNumber claimFreeNumber = new ClaimFreeNumber();
                    claimFreeNumber.setTrialNumber(freeNumber);
                    claimFreeNumber.setClaimVerify(getVerifyHash(freeNumber));
                    // The captcha goes inside the posted object. The random path below passes it
                    // as a request parameter instead.
                    claimFreeNumber.setCaptcha(captcha);
                    claimNumber(claimFreeNumber);
                } else if (randomFreeNumber != null) {
                    claimRandomNumber(randomFreeNumber, captcha);
                }
            }
        }
    }

    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the ClaimFreeNumber to the trialNumber endpoint for freeNumber's number. The response
     * body is parsed as a SingleItemResponse of PhoneNumber. A success flag leads to
     * claimedNumber, a failure flag shows the server's localized message, and a transport error
     * shows HTTPHelper's message.
     */
    private void claimNumber(ClaimFreeNumber trial) {
        pbOverlay.setOverlayInfo(getString(R.string.trialNumberClaimNumberTitle), getString(R.string.trialNumberClaimNumberDescription));
        pbOverlay.showOverlay();

        HTTPHelper.SuccessHandler trialClaimSucc = new HTTPHelper.SuccessHandler() {
            @Override
            public void onSuccess(HTTPHelper.HTTPResponse httpResponse) {
                try {
                    pbOverlay.hideOverlay();

                    // The anonymous TypeReference subclass keeps the generic PhoneNumber type, so
                    // fastjson can build the nested data object.
                    SingleItemResponse<PhoneNumber> phone = JSON.parseObject(httpResponse.readBody(), new TypeReference<SingleItemResponse<PhoneNumber>>() {
                    });

                    if (phone.isSuccess()) {
                        claimedNumber(phone.getData());
                    } else {
                        showErrorOnClaimDialog(phone.getLocalizedErrorMesage());
                    }
                } catch (Exception e) {
                    // Any exception from reading or parsing the body, or from claimedNumber
                    // itself, ends here as a generic error dialog plus a logged exception.
                    showErrorOnClaimDialog(getResources().getString(R.string.errorMessage));
                    LoggingHelper.logException(e);
                }
            }
        };

        HTTPHelper.ErrorHandler trialClaimErr = new HTTPHelper.ErrorHandler() {
            @Override
            public void onError(HTTPHelper.HTTPResponse httpResponse) {
                pbOverlay.hideOverlay();
                showErrorOnClaimDialog(HTTPHelper.getErrorMessage(httpResponse));
            }
        };

        AsyncRestHelper helper =
                new AsyncRestHelper(getActivity())
                        .from(AllerenApp.getApi() + "/phones/trialNumber/" + freeNumber.getNumber())
                        .withMethod(HTTPHelper.Method.POST)
                        .withCredentials()
                        .withObject(trial)
                        .onSuccess(trialClaimSucc)
                        .onError(trialClaimErr);

        AllerenApp.startTask(1, helper, new Void[0]);
    }

    /**
     * Claims a FreeNumber with claimVerify as a request parameter and adds captcha only when it is
     * non-null. Every server-side failure shows the same fixed no-free-number dialog rather than
     * the server's message.
     */
    private void claimRandomNumber(FreeNumber number, String captcha) {
        EventTracker.trackCustomEvent("FREE_NUMBER_SEARCH_RANDOM");

        HTTPHelper.SuccessHandler trialClaimSucc = new HTTPHelper.SuccessHandler() {
            @Override
            public void onSuccess(HTTPHelper.HTTPResponse httpResponse) {
                try {
                    pbOverlay.hideOverlay();

                    SingleItemResponse<PhoneNumber> phone = JSON.parseObject(httpResponse.readBody(), new TypeReference<SingleItemResponse<PhoneNumber>>() {
                    });

                    if (phone.isSuccess()) {
                        claimedNumber(phone.getData());
                    } else {
                        showErrorOnRandomClaimDialog();
                    }
                } catch (Exception e) {
                    // Unlike claimNumber, a parse failure here is only logged, with the overlay
                    // already hidden and no dialog shown.
                    LoggingHelper.logException(e);
                }
            }
        };

        HTTPHelper.ErrorHandler trialClaimErr = new HTTPHelper.ErrorHandler() {
            @Override
            public void onError(HTTPHelper.HTTPResponse httpResponse) {
                pbOverlay.hideOverlay();
                showErrorOnRandomClaimDialog();
            }
        };

        AsyncRestHelper helper =
                new AsyncRestHelper(getActivity())
                        .from(AllerenApp.getApi() + "/phones/trialNumber/" + number.getNumber())
                        .withMethod(HTTPHelper.Method.POST)
                        .withParam("claimVerify", getVerifyHash(number))
                        .withCredentials()
                        .onSuccess(trialClaimSucc)
                        .onError(trialClaimErr);

        if (captcha != null) {
            helper.withParam("captcha", captcha);
        }

        AllerenApp.startTask(1, helper, new Void[0]);
    }


    /**
     * Any failure, including a null activity, yields null, so the caller keeps the default
     * background.
     */
    public Bitmap getResizedBackground() {
        Bitmap bitmap;
        try {
            Display display = getActivity().getWindowManager().getDefaultDisplay();

            int width = display.getWidth();
            // The status bar height is subtracted so the bitmap matches the area below the status
            // bar.
            int height = display.getHeight() - getStatusBarHeight();
            bitmap = decodeSampledBitmapFromResource(getResources(), R.drawable.diamond_background, width, height);
        } catch (Exception e) {
            return null;
        }

        return bitmap;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when the
     * identifier is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Uses two decode passes. The first reads only the bounds into options, the second decodes
     * with the computed power-of-two sample size, and the result is then scaled exactly to
     * reqWidth x reqHeight without filtering, so the aspect ratio may change.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPurgeable = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, resId,
                options), reqWidth, reqHeight, false);
    }

    /**
     * Finds the largest power of two that keeps both halved dimensions above the request. For
     * example, a 4000x6000 image with a 1000x1500 request has halves 2000 and 3000; in=1 passes
     * (3000>1500, 2000>1000) so in becomes 2, then 3000/2=1500 is not above 1500, so 2 is
     * returned. An image no larger than the request returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options opt, int reqWidth, int reqHeight) {
        final int height = opt.outHeight, width = opt.outWidth;
        int in = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / in) > reqHeight && (halfWidth / in) > reqWidth) {
                in *= 2;
            }
        }
        return in;
    }


    /**
     * Shows only while attached to an activity. The dialog can be closed only through its OK
     * button, which does nothing beyond dismissing it.
     */
    private void showErrorOnClaimDialog(String message) {
        if (getActivity() != null && isAdded()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.trialNumberAlertTitle)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    })
                    .show();
        }
    }


    /**
     * Same guard and dismissal as showErrorOnClaimDialog, but with a fixed title and message that
     * ignore the server response.
     */
    private void showErrorOnRandomClaimDialog() {
        if (getActivity() != null && isAdded()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.trialNumberAlertTitleFree)
                    .setMessage(R.string.trialNumberAlertMessageNoFree)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    })
                    .show();
        }
    }

    private void claimedNumber(final PhoneNumber number) {
        // country_code is added only when present, while type is always added, so getType must be
        // non-null here.
        EventTracker.trackCustomEvent("FREE_NUMBER_CLAIM", new HashMap<String, String>() {{
            if (number.getCountryCode() != null) {
                put("country_code", number.getCountryCode());
            }
            put("type", number.getType().toString());
        }});

        // A second event with the same name is sent through the builder API, carrying a success
        // flag and the country prefix.
        EventTracker.trackCustomEvent("FREE_NUMBER_CLAIM", new FreeNumberEventBuilder()
                .setSuccess(true)
                .setCountryPrefix(number.getCountryCode())
                .createFreeNumberEvent());

        NumbersDBTransaction.save(number, true);

        if (getActivity() instanceof MainActivity) {
            // The static flag on TrialNumberSearchFragment is set only when the host is
            // MainActivity, just before navigating to the claimed number.
            TrialNumberSearchFragment.didClaimNumber = true;
            ((MainActivity) getActivity()).goToNumber(number);
        }
    }

    /**
     * Covers the trial container with a blurred overlay and locks the side menu open.
     **/
    private void blurScreen() {
        // The flag is set before the attachment check, so a detached fragment still counts as
        // blurred for the back button and for resume.
        isBlured = true;

        if (!isAdded() || getActivity() == null)
            return;

        RelativeLayout layContainer = (RelativeLayout) getActivity().findViewById(R.id.trialContainer);
        // The blurring view is added to the container's parent so it lies over the container. This
        // cast requires that parent to be a RelativeLayout.
        RelativeLayout layParent = (RelativeLayout) layContainer.getParent();

        BlurringView blurringView = new BlurringView(getActivity());
        LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        blurringView.setLayoutParams(lpView);
        layParent.addView(blurringView);

        blurringView.setBlurRadius(5);
        blurringView.setBlurredView(layContainer);
        blurringView.invalidate();

        // Locking the menu open is skipped when the host does not implement SideMenuInterface.
        if (getActivity() instanceof SideMenuInterface){
            ((SideMenuInterface) getActivity()).lockMenuOpen();
        }
    }

    @Override
    public void onFragmentResume() {
        // After a blur the menu lock is applied again 500 ms after each fragment resume, using the
        // activity current at that moment.
        if (isBlured) {
            Handler handlerRight = new Handler();
            handlerRight.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() instanceof SideMenuInterface){
                        ((SideMenuInterface) getActivity()).lockMenuOpen();
                    }
                }
            }, 500);
        }
    }

    /**
     * Builds the message as account id + number id + number and uses the number id as the key. For
     * example, account "a1", id "7" and number "555" give message "a17555" with key "7". Any
     * exception is turned into an empty string.
     */
    private String getVerifyHash(NewFreeNumber number) {
        String num = number.getNumber();
        String id = number.getId();

        String keyString = accountManager.getAccount().getId() + id + num;

        try {
            return getHmac(keyString, id);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same derivation as the NewFreeNumber overload, used for the random-claim request parameter.
     */
    private String getVerifyHash(FreeNumber number) {
        String num = number.getNumber();
        String id = number.getId();

        String keyString = accountManager.getAccount().getId() + id + num;

        try {
            return getHmac(keyString, id);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Computes a MAC over code's bytes using key's bytes as the secret, both in the platform
     * default charset. The output is lowercase hex, so the 32-byte HmacSHA256 result becomes 64
     * characters.
     */
    public static String getHmac(String code, String key) throws Exception {

        Mac mac = Mac.getInstance("HmacSHA256");

        SecretKeySpec secret = new SecretKeySpec(key.getBytes(), "HmacSHA1");
        mac.init(secret);

        byte[] result = mac.doFinal(code.getBytes());

        return toHex(result);
    }

    private static String toHex(byte[] buf) {
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            // The mask turns a negative byte into 0..255, so -1 becomes "ff". A single-digit value
            // such as 0x0a gets a leading zero to give "0a".
            String hex = Integer.toHexString(0xFF & buf[i]);
            if (hex.length() == 1) hexString.append('0');
            hexString.append(hex);
        }
        return hexString.toString();
    }

    /**
     * Returns the blur flag, so after blurring this handler reports every back press as handled.
     */
    @Override
    public boolean handleBackButton() {
        return isBlured;
    }

    /**
     * The object posted by claimNumber. Its fields default to empty strings and a fresh
     * NewFreeNumber, so unset values are never null, and captcha stays empty outside the captcha
     * path.
     */
    private static class ClaimFreeNumber {
        private String claimVerify = "";
        private NewFreeNumber trialNumber = new NewFreeNumber();
        private String captcha = "";

        public String getClaimVerify() {
            return claimVerify;
        }

        public void setClaimVerify(String claimVerify) {
            this.claimVerify = claimVerify;
        }

        public NewFreeNumber getTrialNumber() {
            return trialNumber;
        }

        public void setTrialNumber(NewFreeNumber trialNumber) {
            this.trialNumber = trialNumber;
        }

        public String getCaptcha() {
            return captcha;
        }

        public void setCaptcha(String captcha) {
            this.captcha = captcha;
        }
    }
}
