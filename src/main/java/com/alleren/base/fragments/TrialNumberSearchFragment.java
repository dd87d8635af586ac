/*
 * Lets the user type a three-character area prefix into a hidden text field, shows each character
 * on one of three search buttons, and on claim requests a trial number for that prefix under "+1".
 * A successful reply opens TrialNumberFragment with the returned number. A failed reply opens a
 * dialog with two choices: retry with a new prefix, or take any free number from "/phones/test".
 * Skipping hides the keyboard and, after a delay, lays a blur over the screen and locks the side
 * menu open. From then on isBlured decides what onResume and onFragmentResume do, and a true
 * didClaimNumber makes the next onResume reset it and return early.
 */
package com.alleren.base.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.velvato.maelstrom.models.eventTypes.FreeNumberEventBuilder;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alleren.base.AllerenApp;
import com.alleren.base.ProgressDialogOverlayInterface;
import com.alleren.base.R;
import com.alleren.base.components.BlurringView;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.helpers.EventTracker;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.helpers.http.json.ListItemResponse;
import com.alleren.base.helpers.http.json.SingleItemResponse;
import com.alleren.base.interfaces.BackStackChangeHandler;
import com.alleren.base.interfaces.SideMenuInterface;
import com.alleren.base.models.server.FreeNumber;
import com.alleren.base.models.server.NewFreeNumber;

import java.util.HashMap;

public class TrialNumberSearchFragment extends AllerenFragment implements BackStackChangeHandler {

    /**
     * Receives a downsampled copy of the diamond background, but only when onCreateView finds
     * enough memory and the decode succeeds; otherwise it keeps what the layout gives it.
     */
    private ImageView ivBackground;

    /**
     * The only real input: the three search buttons just display its first three characters, and
     * tapping any of them opens the keyboard on this field.
     */
    private EditText etHidden;

    private Button
            btnSearch1,
            btnSearch2,
            btnSearch3,
            btnSkip,
            btnBack;

    private CustomFontTextView
            btnClaim;

    /**
     * Set to true only by blurScreen and never cleared here. When true, onResume stops reopening
     * the keyboard and onFragmentResume relocks the menu open instead of clearing the prefix.
     */
    private boolean isBlured;

    /**
     * Static, so its value is shared across instances; onResume resets it to false the first time
     * it sees it true and skips the rest of its setup.
     */
    public static boolean didClaimNumber = false;

    /**
     * The hosting activity, cast directly, so the activity must implement
     * ProgressDialogOverlayInterface or onCreateView throws ClassCastException.
     */
    protected ProgressDialogOverlayInterface pbOverlay;

    @Override
    public String getScreenName() {
        return AllerenApp.getContext().getString(R.string.FREE_NUMBER_SEARCH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.trial_number_search_fragment, container, false);
        pbOverlay = (ProgressDialogOverlayInterface) getActivity();
        ivBackground = (ImageView) root.findViewById(R.id.ivBackground);

        // The background is decoded only when getMbMemoryLeft reports more than 10; a null from
        // getResizedBackground leaves the image view unchanged.
        if(AllerenApp.getMbMemoryLeft() > 10) {
            Bitmap bitmap = getResizedBackground();
            if(bitmap != null) {
                ivBackground.setImageBitmap(bitmap);
            }
        }

        etHidden = (EditText) root.findViewById(R.id.etHidden);

        btnSearch1 = (Button) root.findViewById(R.id.trialSearch1);
        btnSearch2 = (Button) root.findViewById(R.id.trialSearch2);
        btnSearch3 = (Button) root.findViewById(R.id.trialSearch3);

        btnClaim = (CustomFontTextView) root.findViewById(R.id.button);

        btnSkip = (Button) root.findViewById(R.id.headerButtonRightText);
        btnBack = (Button) root.findViewById(R.id.headerButtonLeftText);

        // One listener serves all three search buttons, because they only pass focus and the
        // keyboard to etHidden.
        View.OnClickListener btnListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showKeyboard(etHidden);
            }
        };

        btnSearch1.setOnClickListener(btnListener);
        btnSearch2.setOnClickListener(btnListener);
        btnSearch3.setOnClickListener(btnListener);

        btnSkip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                hideKeyboard();
                // The blur runs 500 ms after the keyboard is hidden. isAdded guards against the
                // fragment being detached by then. The isBlured check means a second tap within
                // that window does not add a second blurring view.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!isBlured && isAdded()) {
                            blurScreen();
                        }
                    }
                }, 500);
            }

        });

        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                hideKeyboard();
                // popBackStackImmediate throws IllegalStateException if called after the activity
                // saved its state; the exception is logged instead of crashing.
                try {
                    getFragmentManager().popBackStackImmediate();
                } catch (IllegalStateException e) {
                    LoggingHelper.logException(e);
                }
            }

        });

        etHidden.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-renders all three slots and the claim button from the whole
                // current text.
                updateSearchButtons(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

        });

        btnClaim.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                search();
            }

        });

        // Starts with every slot showing "-" and the claim button disabled.
        updateSearchButtons("");

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        if(didClaimNumber) {
            didClaimNumber = false;
            return;
        }

        // ADJUST_RESIZE applies only while the screen is resumed; onPause switches back to
        // ADJUST_PAN.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if(!isBlured) {
            showKeyboard(etHidden);

            // The side menu is locked 200 ms later, and only if the activity implements
            // SideMenuInterface.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(getActivity() instanceof SideMenuInterface) {
                        ((SideMenuInterface) getActivity()).lockMenu();
                    }
                }
            }, 200);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        hideKeyboard();
    }

    /**
     * Decodes in two passes: first bounds only, to read the image size, then at the power-of-two
     * sample size. The result is scaled to exactly reqWidth by reqHeight, so the aspect ratio is
     * not kept. A failed decode makes createScaledBitmap throw, which getResizedBackground
     * catches.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPurgeable = true;
        BitmapFactory.decodeResource(res, resId, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;

        Bitmap imgBluredBitmap = BitmapFactory.decodeResource(res, resId, options);
        return Bitmap.createScaledBitmap(imgBluredBitmap, reqWidth, reqHeight, false);
    }

    /**
     * Doubles the sample size while both halved dimensions, divided by it, still exceed the
     * request. Example: a 4000x6000 image with a 1080x1800 request gives halves 2000x3000. At 1
     * both exceed, so it becomes 2. At 2, 1500 is not above 1800, so it returns 2, and the image
     * decodes at 2000x3000.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images already no larger than the request in both dimensions keep sample size 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * The target is the full display width and the display height minus the status bar. Any
     * exception, including a detached fragment with no activity, returns null.
     */
    public Bitmap getResizedBackground() {
        try {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            int w = display.getWidth();
            int h = display.getHeight() - getStatusBarHeight();

            return decodeSampledBitmapFromResource(getResources(), R.drawable.diamond_background, w, h);
        } catch (Exception e) {
            return null;
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform "status_bar_height" dimension by name; an id of 0 means it was not
        // found, and the height counts as 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * Slot n shows the nth character or "-" and is activated only while still empty. Example: "21"
     * fills slots one and two, activates slot three, and keeps claim disabled. Claim is enabled
     * only at exactly three characters, so four characters disable it again.
     */
    private void updateSearchButtons(String value) {
        btnSearch1.setActivated(value.length() <= 0);
        btnSearch1.setText(value.length() > 0 ? String.valueOf(value.charAt(0)) : "-");

        btnSearch2.setActivated(value.length() <= 1);
        btnSearch2.setText(value.length() > 1 ? String.valueOf(value.charAt(1)) : "-");

        btnSearch3.setActivated(value.length() <= 2);
        btnSearch3.setText(value.length() > 2 ? String.valueOf(value.charAt(2)) : "-");

        btnClaim.setEnabled(value.length() == 3);
    }

    private void search() {
        // Read once so the tracked prefix and the URL use the same text.
        final String number = etHidden.getText().toString();

        // Two events are recorded under the same name: one from a map with key "area", one built
        // by FreeNumberEventBuilder from the same prefix.
        EventTracker.trackCustomEvent(
            "FREE_NUMBER_SEARCH",
            new HashMap() {{
                put("area", etHidden.getText().toString());
            }}
        );

        EventTracker.trackCustomEvent("FREE_NUMBER_SEARCH", new FreeNumberEventBuilder()
                    .setAreaPrefix(number)
                    .createFreeNumberEvent());
        
        // The overlay is shown before the request starts; both the success and the error path hide
        // it again.
        pbOverlay.setOverlayInfo(getString(R.string.trailNumberSearchNumbersTitle), getString(R.string.trailNumberSearchNumbersDescription));
        pbOverlay.showOverlay();

        HTTPHelper.SuccessHandler success = new HTTPHelper.SuccessHandler() {

            @Override
            public void onSuccess(HTTPHelper.HTTPResponse httpResponse) {
                // Parses the body into a single NewFreeNumber wrapper; isSuccess then chooses
                // between navigating and showing the error dialog.
                SingleItemResponse<NewFreeNumber> response = JSON.parseObject(httpResponse.readBody(), new TypeReference<SingleItemResponse<NewFreeNumber>>(){});
                pbOverlay.hideOverlay();

                if(response.isSuccess()) {
                    goToClaimNumber(response.getData());
                } else {
                    showSearchErrorDialog();
                }
            }
        };

        HTTPHelper.ErrorHandler error = new HTTPHelper.ErrorHandler() {

            @Override
            public void onError(final HTTPHelper.HTTPResponse httpResponse) {
                pbOverlay.hideOverlay();
                showSearchErrorDialog();
            }
        };

        // For the prefix "212" the request is a credentialed GET to the API base plus
        // "/phones/trialNumber/+1/212".
        final AsyncRestHelper helper = new AsyncRestHelper(getActivity())
                .from(AllerenApp.getApi() + "/phones/trialNumber/+1/" + number)
                .withMethod(HTTPHelper.Method.GET)
                .withCredentials()
                .onSuccess(success)
                .onError(error);

        AllerenApp.startTask(-1, helper);
    }

    /**
     * Hides the overlay itself, so it also works for callers that left it up. It returns early
     * when the fragment is detached, because the builder needs the activity.
     */
    public void showSearchErrorDialog() {
        pbOverlay.hideOverlay();
        if(!isAdded()) {
            return;
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.trialNumberAlertTitle)
                .setMessage(R.string.trialNumberAlertMessage)
                .setCancelable(true)
                .setPositiveButton(R.string.trialNumberAlertButton2Text, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The retry choice clears the prefix, resets the slots and reopens the
                        // keyboard for a new entry.
                        etHidden.setText("");
                        updateSearchButtons("");
                        showKeyboard(etHidden);
                    }
                })
                .setNegativeButton(R.string.trialNumberAlertButton1Text, new DialogInterface.OnClickListener() {
                    // The other choice ignores the prefix and asks "/phones/test" for any free
                    // numbers, under its own overlay text.
                    public void onClick(DialogInterface dialog, int id) {
                        if(getActivity() == null) {
                            return;
                        }
            
                        pbOverlay.setOverlayInfo(getString(R.string.trialNumberClaimNumberTitle), getString(R.string.trialNumberClaimNumberDescription));
                        pbOverlay.showOverlay();

                        HTTPHelper.SuccessHandler successHandler = new HTTPHelper.SuccessHandler() {

                            @Override
                            public void onSuccess(HTTPHelper.HTTPResponse httpResponse) {
                                pbOverlay.hideOverlay();

                                try {
                                    ListItemResponse<FreeNumber> response = JSON.parseObject(httpResponse.readBody(), new TypeReference<ListItemResponse<FreeNumber>>(){});
                                    // Only the first listed number is used. An unsuccessful or
                                    // empty list shows the no-free-number dialog. A parse failure
                                    // is only logged, with the overlay already hidden.
                                    if (response.isSuccess() && response.getData().size() > 0) {
                                        goToClaimNumber(response.getData().get(0));
                                    } else {
                                        showErrorOnRandomClaimDialog();
                                    }
                                } catch (Exception e) {
                                    LoggingHelper.logException(e);
                                }
                            }
                        };

                        HTTPHelper.ErrorHandler errorHandler = new HTTPHelper.ErrorHandler() {

                            @Override
                            public void onError(final HTTPHelper.HTTPResponse httpResponse) {
                                pbOverlay.hideOverlay();
                                showErrorOnRandomClaimDialog();
                            }
                        };

                        AllerenApp.startTask(1, new AsyncRestHelper(getActivity())
                                .from(AllerenApp.getApi() + "/phones/test")
                                .withMethod(HTTPHelper.Method.GET)
                                .withCredentials()
                                .onSuccess(successHandler)
                                .onError(errorHandler));

                    }
                }).show();
    }

    /**
     * Non-cancelable notice; its OK button only dismisses it and leaves the prefix as typed.
     */
    private void showErrorOnRandomClaimDialog() {
        if(getActivity() == null) {
            return;
        }
    
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.trialNumberAlertTitleFree)
                .setMessage(R.string.trialNumberAlertMessageNoFree)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * Replaces the container with TrialNumberFragment and adds the transaction to the back stack,
     * so back returns here. commitAllowingStateLoss does not throw if the HTTP callback arrives
     * after the activity saved its state.
     */
    private void goToClaimNumber(FreeNumber number) {
        hideKeyboard();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        setCustomAnimation(transaction, R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right);
        transaction.replace(R.id.container, TrialNumberFragment.newInstance(number)).addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Same navigation as the FreeNumber overload, for the NewFreeNumber returned by the prefix
     * search.
     */
    private void goToClaimNumber(NewFreeNumber number) {
        hideKeyboard();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        setCustomAnimation(transaction, R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right);
        transaction.replace(R.id.container, TrialNumberFragment.newInstance(number)).addToBackStack(null).commitAllowingStateLoss();
    }

    private void blurScreen() {
        // The flag is set before the lookups, so it stays true even when a missing layout makes
        // the method return early.
        isBlured = true;
        RelativeLayout containerLayout = (RelativeLayout) getActivity().findViewById(R.id.trialSearchContainer);
        if(containerLayout == null) {
            return;
        }

        RelativeLayout parentLayout = (RelativeLayout) containerLayout.getParent();
        if(parentLayout == null) {
            return;
        }

        // The blurring view is added as a sibling covering the parent of trialSearchContainer and
        // blurs that container at radius 5; the menu is then locked open.
        BlurringView blurringView = new BlurringView(getActivity());
        blurringView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        parentLayout.addView(blurringView);
        blurringView.setBlurRadius(5);
        blurringView.setBlurredView(containerLayout);
        blurringView.invalidate();

        if(getActivity() instanceof SideMenuInterface) {
            ((SideMenuInterface) getActivity()).lockMenuOpen();
        }
    }
    
    /**
     * When blurred, the menu is relocked open 500 ms later. Otherwise the prefix and slots are
     * cleared, so returning to this screen starts from an empty entry.
     */
    @Override
    public void onFragmentResume() {
        if(isBlured) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(getActivity() instanceof SideMenuInterface) {
                        ((SideMenuInterface) getActivity()).lockMenuOpen();
                    }
                }
            }, 500);
        } else {
            etHidden.setText("");
            updateSearchButtons("");
        }
    }
}
