// A stand-in for the waveform view of the space.siy waveformview library (not served): a plain
// View that draws one bar per amplitude value, the bars before the playback position in the
// played colour. Only the members the app calls.
package space.siy.waveformview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class FixedWaveFormView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int blockColor = 0xFF9E9E9E;
    private int blockColorPlayed = 0xFF3D5AFE;
    private float[] data = new float[0];
    private long duration;
    private long position;

    public FixedWaveFormView(Context context) {
        super(context);
    }

    public FixedWaveFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlockColor(int color) {
        blockColor = color;
        invalidate();
    }

    public void setBlockColorPlayed(int color) {
        blockColorPlayed = color;
        invalidate();
    }

    /** Amplitudes between 0 and 1, one per bar. */
    public void setData(float[] data) {
        this.data = data == null ? new float[0] : data;
        invalidate();
    }

    public float[] getData() {
        return data;
    }

    public void setDuration(long durationMs) {
        duration = durationMs;
        invalidate();
    }

    public long getDuration() {
        return duration;
    }

    /** The playback position in milliseconds. */
    public void setPosition(long positionMs) {
        position = positionMs;
        invalidate();
    }

    public long getPosition() {
        return position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = data.length;
        if (n == 0) return;
        float barWidth = (float) getWidth() / n;
        float mid = getHeight() / 2f;
        int played = duration > 0 ? (int) (n * Math.min(1.0, (double) position / duration)) : 0;
        for (int i = 0; i < n; i++) {
            paint.setColor(i < played ? blockColorPlayed : blockColor);
            float half = Math.max(1f, data[i] * mid);
            canvas.drawRect(i * barWidth, mid - half, (i + 1) * barWidth - 1f, mid + half, paint);
        }
    }
}
