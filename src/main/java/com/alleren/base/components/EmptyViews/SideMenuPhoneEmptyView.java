/*
 * Inflates a side-menu layout and draws a white dashed quarter-arc over it, ending in a small
 * chevron, between the bottom middle of the onboarding label and a point just right of the
 * get-number icon. init looks up the child views and builds both paints once. onDraw reads the
 * children's current positions on every pass, so the arc follows layout changes. The context
 * passed to any constructor must be an Activity, because onDraw casts it to read display density.
 */
package com.alleren.base.components.EmptyViews;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;

public class SideMenuPhoneEmptyView extends RelativeLayout {
    //
    // Constants
    //

    private static final String TAG = "com.alleren.base.components.EmptyViews.SideMenuPhoneEmptyView";

    //
    // # Member Variables
    //

    private Context context;

    private CustomFontTextView tvOnboardingCreate;
    private View vFooter;
    private View vGetNumber;
    private View vGetNumberInfo;
    private View vCreateProfile;
    private View vGetNumberIcon;

    /**
     * Both paints are opaque white with a 3-pixel stroke: one dashed for the arc, one solid for
     * the arrowhead.
     */
    private Paint dottedPaint;
    private Paint whitePaint;

    //
    // # Constructors
    //

    public SideMenuPhoneEmptyView(Context context) {
        super(context);
        init(context);
    }

    public SideMenuPhoneEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SideMenuPhoneEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SideMenuPhoneEmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    //
    // ## Initialization
    //

    private void init(Context context) {
        // Inflation must come first, because the lookups below search the inflated children.
        inflate(context, R.layout.sidemenu_phone_empty, this);
        this.context = context;

        this.tvOnboardingCreate = (CustomFontTextView) findViewById(R.id.onboardingCreate);
        this.vFooter = findViewById(R.id.footerButtons);
        this.vGetNumber = findViewById(R.id.getNumber);
        this.vGetNumberInfo = findViewById(R.id.getNumberInfo);
        this.vGetNumberIcon = findViewById(R.id.getNumberIcon);
        this.vCreateProfile = findViewById(R.id.getNumber);

        // Dotted line
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // A layout skips onDraw by default, so clearing this flag is what lets the arc be drawn
        // over the children.
        setWillNotDraw(false);
        this.dottedPaint = new Paint();
        dottedPaint.setARGB(255,255,255, 255);
        dottedPaint.setStyle(Paint.Style.STROKE);
        // Dashes are 14 pixels long with 15-pixel gaps, and the pattern starts 50 pixels in.
        dottedPaint.setPathEffect(new DashPathEffect(new float[]{14.0f, 15.0f}, 50.0f ));
        dottedPaint.setStrokeWidth(3);

        // White line
        this.whitePaint = new Paint();
        whitePaint.setARGB(255,255,255, 255);
        whitePaint.setStyle(Paint.Style.STROKE);
        whitePaint.setStrokeWidth(3.0f);

    }

    //
    // # Overridden Methods
    //

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Get UI info
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The anchor is the label's horizontal middle and bottom edge, in this view's coordinates.
        float tvOnboardingCreateCenter = tvOnboardingCreate.getX() + (tvOnboardingCreate.getWidth() * 0.5f);
        float tvOnboardingCreateBottom = tvOnboardingCreate.getY() + tvOnboardingCreate.getHeight();

        // Now draw a doted arrow to that spot
        float circleCenterX = this.vFooter.getX() + this.vGetNumber.getX() + this.vGetNumberInfo.getX() + vCreateProfile.getX() + vGetNumberIcon.getX() + vGetNumberIcon.getWidth() + 20;
        // getX and getY are relative to each parent, so summing the chain of offsets gives the
        // target in this view's coordinates: 20 pixels right of the icon's right edge, at its
        // vertical middle.
        float circleCenterY = this.vFooter.getY() + vGetNumber.getY() + vGetNumberInfo.getY() + vCreateProfile.getY() + vGetNumberIcon.getY() + (vGetNumberIcon.getHeight() * 0.5f);

        // circleWidth holds the vertical gap between the two points and circleHeight the
        // horizontal gap.
        float circleWidth = Math.abs(tvOnboardingCreateBottom - circleCenterY);
        float circleHeight = Math.abs(circleCenterX - tvOnboardingCreateCenter);
        // The oval spans twice each gap and ends at the larger coordinates, so its centre is at
        // the smaller x and smaller y. Example: label point (100,200) and target (300,500) give
        // rect (-100,-100,300,500), centre (100,200), radii 200 and 300.
        RectF rect = new RectF();
        rect.set (
                tvOnboardingCreateCenter <= circleCenterX ? tvOnboardingCreateCenter - circleHeight : circleCenterX - circleHeight,
                tvOnboardingCreateBottom <= circleCenterY ? tvOnboardingCreateBottom - circleWidth : circleCenterY - circleWidth,
                tvOnboardingCreateCenter <= circleCenterX ? circleCenterX : tvOnboardingCreateCenter,
                tvOnboardingCreateBottom <= circleCenterY ? circleCenterY : tvOnboardingCreateBottom
        );
        // The arc sweeps clockwise from 5 to 85 degrees over the lower-right quarter, from near
        // (maxX, minY) to near (minX, maxY).
        canvas.drawArc(rect, 5, 80, false, dottedPaint);
        // Two strokes of 8 by 7 density-scaled pixels leave the target to the right, one downward
        // and one upward, forming a chevron whose tip is the target.
        canvas.drawLine(circleCenterX, circleCenterY, circleCenterX + (8*metrics.density), circleCenterY + (7*metrics.density), whitePaint);
        canvas.drawLine(circleCenterX, circleCenterY, circleCenterX + (8*metrics.density), circleCenterY - (7*metrics.density), whitePaint);
    }
}
