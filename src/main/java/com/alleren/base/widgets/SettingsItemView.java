/*
 * Settings row showing an icon, a title, an optional subtitle, a right-hand title, a chevron and a
 * switch, with a bottom border drawn by hand in onDraw. The constructor inflates and binds the
 * children, reads the XML attributes and applies them once. Each public setter stores its value
 * and reruns updateViews with all stored values, so the visibility rules stay consistent. The
 * border appears only when the attribute enables it and setHackyDisableBottomBorder has not hidden
 * it.
 */
package com.alleren.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;


public class SettingsItemView extends RelativeLayout {

    @BindView(R.id.settingsItemIcon)
    protected ImageView icon;
    @BindView(R.id.settings_switch)
    public SwitchCompat settingsSwitch;

    @BindView(R.id.settingsItemText)
    protected LinearLayout settingsText;

    @BindView(R.id.settings_title)
    protected CustomFontTextView tvTitle;
    @BindView(R.id.settings_subtitle)
    protected CustomFontTextView tvSubtitle;
    @BindView(R.id.settings_right_title)
    protected CustomFontTextView tvRightTitle;
    @BindView(R.id.chevron)
    protected ImageView ivChevron;

    @BindColor(R.color.separator_background)
    protected int borderColor;
    @BindColor(R.color.gray80)
    protected int disableColor;

    @BindDimen(R.dimen.settingsSideSpacing)
    protected int settingSideSpacing;
    @BindDimen(R.dimen.spacingSmall)
    protected int spacingSmall;

    private boolean showSwitch;
    private boolean showBottomBorder;
    private boolean showChevron;

    private int leftInset;
    private String title;
    private String subtitle;
    private String rightTitle;

    private Paint borderPaint;
    private int borderWidth;
    /**
     * Hides the border at runtime without touching the showBottomBorder attribute value.
     */
    private boolean hideBottomBorder = false;

    public SettingsItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);

    }

    private void initView(Context context, AttributeSet attributeSet) {
        View.inflate(getContext(), R.layout.settings_item_view, this);
        // Binding fills the view fields and the bound color and dimension fields, so it must come
        // before any of them is used below.
        ButterKnife.bind(this);
        // A layout group skips onDraw unless told otherwise; onDraw draws the bottom border.
        setWillNotDraw(false);


        // The framework neither saves nor restores the switch's checked state; every row inflates
        // the same layout, so all the switches share one id and would otherwise restore from one
        // another's saved state.
        settingsSwitch.setSaveEnabled(false);

        // The border is 1dp thick, converted to pixels for the current density.
        borderWidth = ViewUtils.dpToPx(1, context);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.FILL);
        // borderColor is only valid here because ButterKnife.bind has already set it.
        borderPaint.setColor(borderColor);

        Drawable drawable;
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
          attributeSet, R.styleable.SettingsItemView, 0, 0);
        try {
            title = typedArray.getString(R.styleable.SettingsItemView_settingTitle);
            subtitle = typedArray.getString(R.styleable.SettingsItemView_settingSubtitle);
            rightTitle = typedArray.getString(R.styleable.SettingsItemView_settingRightTitle);
            String rightTitleFontStyleInfo = typedArray.getString(R.styleable.SettingsItemView_settingRightTitleFont);
            // getDimension returns float pixels; the cast drops the fraction.
            int rightTitlePaddingInfo = (int) typedArray.getDimension(R.styleable.SettingsItemView_settingRightTitlePadding, 0);
            boolean rightTitleAllCaps = typedArray.getBoolean(R.styleable.SettingsItemView_settingRightTitleAllCaps, false);
            showChevron = typedArray.getBoolean(R.styleable.SettingsItemView_settingShowChevron, false);
            showSwitch = typedArray.getBoolean(R.styleable.SettingsItemView_settingShowSwitch, false);
            showBottomBorder = typedArray.getBoolean(R.styleable.SettingsItemView_settingShowBottomBorder, false);

            drawable = typedArray.getDrawable(R.styleable.SettingsItemView_settingIcon);
            if (drawable != null) {
                icon.setImageDrawable(drawable);
                icon.setVisibility(VISIBLE);
                // Shown only when an icon is given: a negative left padding of spacingSmall pulls
                // the text toward the icon.
                settingsText.setPadding(-spacingSmall, spacingSmall, 0, spacingSmall);
            }
            updateViews(title, subtitle, rightTitle, showChevron, showSwitch);
            setRightTitlePaddingInfo(rightTitlePaddingInfo);
            setRightTileFontStyleInfo(rightTitleFontStyleInfo);
            setRightTitleAllCaps(rightTitleAllCaps);
        } finally {
            typedArray.recycle();
        }

        // The border starts at the side spacing instead of the left edge.
        leftInset = settingSideSpacing;
    }

    private void updateViews(String title, String subtitle, String rightTitle, boolean showChevron, boolean showSwitch) {

        tvTitle.setText(title);
        tvSubtitle.setText(subtitle);
        tvRightTitle.setText(rightTitle);

        // A null or empty subtitle hides its view, while the title and right title stay visible
        // even when empty.
        tvSubtitle.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        ivChevron.setVisibility(showChevron ? View.VISIBLE : View.GONE);
        settingsSwitch.setVisibility(showSwitch ? View.VISIBLE : View.GONE);
    }

    private void setRightTileFontStyleInfo(String fontStyle) {
        tvRightTitle.setFontName(fontStyle);
    }

    private void setRightTitleAllCaps(Boolean allCaps) {
        tvRightTitle.setAllCaps(allCaps);
    }

    private void setRightTitlePaddingInfo(int paddingInfo) {
        tvRightTitle.setPadding(0, 0, paddingInfo, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showBottomBorder && !hideBottomBorder) {
            // Draws a strip borderWidth pixels tall along the bottom edge: with height 56 and
            // borderWidth 3 it covers y 53 to 56, from leftInset to the full width.
            canvas.drawRect(
              leftInset, getHeight() - borderWidth, getWidth(), getHeight(), borderPaint);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A hidden switch keeps its own enabled state.
        if (showSwitch) {
            settingsSwitch.setEnabled(enabled);
        }
    }

    public void setHackyDisableBottomBorder(boolean disabled) {
        hideBottomBorder = disabled;
        // Redraws at once, because the border exists only in onDraw.
        invalidate();
    }

    public void setRightTitle(String title) {
        this.rightTitle = title;
        // The other stored values are passed again, so subtitle and chevron visibility are applied
        // the same way as at construction.
        updateViews(this.title, subtitle, rightTitle, showChevron, showSwitch);
        invalidate();
    }

    public void setSubTitle(String subTitle) {
        this.subtitle = subTitle;
        updateViews(title, subTitle, rightTitle, showChevron, showSwitch);
        invalidate();
    }

    public void setTitle(String title) {
        this.title = title;
        updateViews(title, subtitle, rightTitle, showChevron, showSwitch);
        invalidate();
    }
}
