/*
 * Stand-in for the ECG device SDK's (com.evdabex.view) RhythmStripView: draws a recording's
 * samples, filtered by its FilterType and upside down when inverted, across the view's width on a
 * light grid, scaled to fit its height (120dp under wrap_content).
 */
package com.evdabex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.evdabex.api.EvdaBexEcg;
import com.evdabex.api.FilterType;

public class RhythmStripView extends View {

    private final Paint gridPaint = new Paint();
    private final Paint tracePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private FilterType filterType = FilterType.ORIGINAL;
    private boolean inverted;
    private EvdaBexEcg ecgRecord;

    public RhythmStripView(Context context) {
        this(context, null);
    }

    public RhythmStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(Color.rgb(250, 210, 210));
        tracePaint.setColor(Color.BLACK);
        tracePaint.setStyle(Paint.Style.STROKE);
        tracePaint.setStrokeWidth(2);
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
        invalidate();
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
        invalidate();
    }

    public void setEcgRecord(EvdaBexEcg ecgRecord) {
        this.ecgRecord = ecgRecord;
        invalidate();
    }

    /** Under wrap_content the strip is 120dp high. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (120 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth(), height = getHeight();
        for (int x = 0; x < width; x += 20) canvas.drawLine(x, 0, x, height, gridPaint);
        for (int y = 0; y < height; y += 20) canvas.drawLine(0, y, width, y, gridPaint);
        if (ecgRecord == null || ecgRecord.getSamples().length < 2) return;
        double[] samples = filterType.apply(ecgRecord.getSamples());
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (double s : samples) {
            min = Math.min(min, s);
            max = Math.max(max, s);
        }
        double range = max > min ? max - min : 1;
        Path path = new Path();
        for (int i = 0; i < samples.length; i++) {
            float x = (float) i * width / (samples.length - 1);
            double level = (samples[i] - min) / range;
            float y = (float) ((inverted ? level : 1 - level) * (height - 4) + 2);
            if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
        }
        canvas.drawPath(path, tracePaint);
    }
}
