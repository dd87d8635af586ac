package com.alleren.base.components;

import com.alleren.base.widgets.customFont.CustomFontTextView;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Shrinks the text size, never above the size set at construction, so the current text fits on one
 * line within the view's width minus padding.
 */
public class CustomFontFitTextView extends CustomFontTextView {

	private Paint mTestPaint;
	private float defaultTextSize;
	
	public CustomFontFitTextView(Context context) {
		super(context);
		initialize();
	}

	public CustomFontFitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public CustomFontFitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	private void initialize(){
		mTestPaint = new Paint();
		mTestPaint.set(this.getPaint());

		//max size defaults to the initially specified text size
		defaultTextSize = this.getTextSize();
	}
	/* Re size the font so the specified text fits in the text box
	* assuming the text box is the specified width.
	*/
	private void refitText(String text, int textWidth) {
		if (textWidth > 0) {
			if (text.isEmpty()) {
				return;
			}

			int availableWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
			// Widths of 2px or less leave no room above the search's lower bound of 2, so the
			// current size is kept.
			if (availableWidth <= 2) {
				return;
			}

			float finalSize;

			// Get the required text width
			mTestPaint.set(this.getPaint());
			// Set the paint to the default size.
			mTestPaint.setTextSize(defaultTextSize);
			float textWidthDefaultSize = mTestPaint.measureText(text);

			// Text that already fits at the default size is reset to it, so a view shrunk for
			// longer text grows back.
			if (textWidthDefaultSize <= availableWidth) {
				this.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
				return;
			}

			// Need to resize the font so the text fits
			float hi = defaultTextSize;
			// Binary search on pixel size between 2 and the default, stopping once the range is
			// under half a pixel; lo always holds a size whose measured width was below the
			// available width.
			float lo = 2;
			float textWidthTestSize;

			while ((hi - lo) > 0.5f) {
				float target = (hi + lo) / 2;
				mTestPaint.setTextSize(target);
				textWidthTestSize = mTestPaint.measureText(text);
				if (textWidthTestSize >= availableWidth) {
					hi = target;
				} else {
					lo = target;
				}
			}
			finalSize = lo;
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalSize);
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		final int height = getMeasuredHeight();
		refitText(this.getText().toString(), parentWidth);
		// Takes the full width from the spec, ignoring the width the superclass measured.
		this.setMeasuredDimension(parentWidth, height);
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start,
								 final int before, final int after) {
		refitText(text.toString(), this.getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w != oldw || h != oldh) {
			refitText(this.getText().toString(), w);
		}
	}
}
