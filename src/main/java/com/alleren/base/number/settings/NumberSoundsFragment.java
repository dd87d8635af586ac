/*
 * Shows the sound settings for one PhoneNumber, read back from the arguments, by displaying the
 * names of its ringtone and text tone and opening NumberRingerTextToneFragment to change either
 * one. Create it with newInstance, because onCreate reads the number from the argument bundle
 * under the same key. ButterKnife fills the view fields in onCreateView and clears them in
 * onDestroyView, so onStart and the click handlers can only use them in between.
 */
package com.alleren.base.number.settings;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.BaseFragment;
import com.alleren.base.core.util.AnimationPresets;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import navigation.FragmentNavigator;
import app.alerts.CacheSizeProvider;

public class NumberSoundsFragment extends BaseFragment {

    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroyView releases it, and
     * unbinding a second time throws.
     */
    private Unbinder unbinder;

    @BindView(R.id.screenTitle)
    CustomFontTextView screenTitle;

    @BindView(R.id.tvRingToneName)
    CustomFontTextView tvRingToneName;

    @BindView(R.id.tvTextToneName)
    CustomFontTextView tvTextToneName;

    private PhoneNumber phoneNumber;

    @Override
    public String getScreenName() {
        // Reads the title through the application instance, so the fragment does not need to be
        // attached to a context.
        return AllerenApp.getInstance().getString(R.string.PHONE_SOUND_SETTING);
    }

    /**
     * factory method used to create a new instance of this fragment
     *
     * @param number input number
     * @return number sounds fragment instance
     */
    public static NumberSoundsFragment newInstance(PhoneNumber number) {

        NumberSoundsFragment numberSettingsFragment = new NumberSoundsFragment();

        Bundle args = new Bundle();
        // The key must match the one read in onCreate; the PhoneNumber travels as a Serializable.
        args.putSerializable("XTRAS_NUMBER", number);

        numberSettingsFragment.setArguments(args);

        return numberSettingsFragment;
    }

    @OnClick(R.id.itemRingTone)
    public void goToNumberRingerSetting() {
        // Opens the tone screen with 0 for the ringtone item, while the text-tone item passes 1 to
        // the same screen.
        FragmentNavigator.showFragment(getParentFragmentManager(), NumberRingerTextToneFragment.newInstance(phoneNumber, 0),
                AnimationPresets.defaultAnimation(),
                true,
                true
        );
    }

    @OnClick(R.id.itemTextTone)
    public void goToNumberTextToneSetting() {
        // On API 26 and later the text-tone item shows the warning dialog instead of the tone
        // screen, so only older devices reach that editor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ViewUtils.showOreoWaringDialog(getContext());
        } else {
            FragmentNavigator.showFragment(getParentFragmentManager(), NumberRingerTextToneFragment.newInstance(phoneNumber, 1),
                    AnimationPresets.defaultAnimation(),
                    true,
                    true
            );
        }
    }

    @OnClick(R.id.headerButtonLeft)
    public void onBackPressed() {
        getActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the fragment was built without newInstance, because getArguments() then
        // returns null.
        phoneNumber = (PhoneNumber) getArguments().getSerializable("XTRAS_NUMBER");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.number_ringtone_texttone_slector_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        screenTitle.setText(R.string.numberSettingsSounds);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so both labels are recomputed from the current phoneNumber whenever
        // the screen becomes visible again. The ringtone passes through
        // CacheSizeProvider.resolveRingtone before it is named, while the text tone string is
        // parsed straight into a Uri.
        tvRingToneName.setText(CacheSizeProvider.getSoundName(getContext(),
                CacheSizeProvider.resolveRingtone(getContext(), phoneNumber.getRingTone())));
        tvTextToneName.setText(CacheSizeProvider.getSoundName(getContext(), Uri.parse(phoneNumber.getTextTone())));
    }
}
