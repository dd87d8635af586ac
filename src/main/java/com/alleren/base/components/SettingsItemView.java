/*
 * Builds a settings row from an inflated layout with a title, an optional subtitle, an optional
 * chevron and an optional switch, and draws a thin line along the bottom edge. init inflates and
 * binds the child views, reads the XML attributes, and pushes them into the children through
 * setInfo. setTitle and setEnabled change the row later. The switch is public, so hosts read it
 * and listen to it directly.
 */
package com.alleren.base.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleren.base.R;
import com.alleren.base.helpers.util.ViewUtil;

public class SettingsItemView extends RelativeLayout {

    /**
     * Filled by ButterKnife.bind in init; null until then.
     */
    @BindView(R.id.settings_title)
    protected CustomFontTextView tvTitle;
    @BindView(R.id.settings_subtitle)
    protected CustomFontTextView tvSubtitle;
    @BindView(R.id.chevron)
    protected ImageView ivChevron;
    @BindView(R.id.settings_switch)
    public SwitchCompat settingsSwitch;


    /**
     * Also filled by bind, so these hold 0 before it runs.
     */
    @BindColor(R.color.gray_border)
    protected int borderColor;
    @BindColor(R.color.gray80)
    protected int disableColor;

    private Paint borderPaint;
    /**
     * One dp converted to pixels; this is the thickness of the bottom line.
     */
    private int borderHeight;

    private String title, subTitle;
    private boolean chevronEnabled, switchEnabled;
    private String subtitleFont, titleFont;
    private int subtitleColor;
    private int titleColor;


    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SettingsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public SettingsItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        //Add content to the base.
        inflate(getContext(), R.layout.settings_item_view, this);
        ButterKnife.bind(this);
        // A layout group skips onDraw unless told otherwise; onDraw draws the border.
        setWillNotDraw(false);
        borderHeight = ViewUtil.dp2px(1, context);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.FILL);
        // Relies on bind having already filled borderColor; before bind the paint would get 0,
        // which is transparent.
        borderPaint.setColor(borderColor);
        // Indices follow the SettingsItemView styleable, and strings come back null when unset.
        // subtitleColor is read before setInfo because setInfo applies it.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SettingsItemView, 0, 0);
        try {
            title = a.getString(5);
            subTitle = a.getString(1);
            chevronEnabled = a.getBoolean(0, false);
            switchEnabled = a.getBoolean(4, false);
            titleColor = a.getColor(6, Color.BLACK);
            titleFont = a.getString(7);
            subtitleFont = a.getString(3);

            if (!TextUtils.isEmpty(titleFont))
                tvTitle.setFontName(titleFont);
            if (!TextUtils.isEmpty(subtitleFont))
                tvSubtitle.setFontName(subtitleFont);
            subtitleColor = a.getColor(2, getResources()
                    .getColor(R.color.brown_gray));

            setInfo(title, subTitle, chevronEnabled, switchEnabled);
        } finally {
            a.recycle();
        }
    }

    /**
     * Swaps both text colours for the grey disabled colour; setInfo, which setTitle calls again,
     * restores the enabled colours.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        tvTitle.setTextColor(enabled ? titleColor : disableColor);
        tvSubtitle.setTextColor(enabled ? subtitleColor : disableColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fills a strip borderHeight tall at the bottom. For example, a 48 px row at 3 px per dp
        // gives a rectangle from y 45 to 48 across the full width.
        canvas.drawRect(0, getHeight() - borderHeight, getWidth(), getHeight(), borderPaint);
    }

    public void setTitle(String title) {
        this.title = title;
        // Resets every child from the stored fields, not only the title.
        setInfo(title, subTitle, chevronEnabled, switchEnabled);
        invalidate();
    }

    private void setInfo(@NonNull String title, @Nullable String subTitle, boolean chevronEnabled, boolean switchEnabled) {
        tvTitle.setText(title);
        tvTitle.setTextColor(titleColor);
        tvSubtitle.setText(subTitle);
        tvSubtitle.setTextColor(subtitleColor);
        // A null or empty subtitle removes the subtitle view from layout instead of leaving a
        // blank line.
        tvSubtitle.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
        ivChevron.setVisibility(chevronEnabled ? VISIBLE : GONE);
        settingsSwitch.setVisibility(switchEnabled ? VISIBLE : GONE);
    }
}
