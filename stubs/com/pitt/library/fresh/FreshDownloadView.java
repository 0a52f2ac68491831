/*
 * Stand-in for the FreshDownloadView library: a round download button. It shows an arrow before
 * a download, a growing ring with the percentage while downloading, a tick when done and a
 * cross after an error.
 */
package com.pitt.library.fresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class FreshDownloadView extends View {

    public enum STATUS {
        PREPARE, DOWNLOADING, DOWNLOADED, ERROR
    }

    public STATUS status = STATUS.PREPARE;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRing = new RectF();
    private int mProgress;

    public FreshDownloadView(Context context) {
        this(context, null);
    }

    /**
     * This stub only passes the XML attributes on to View and reads none of them, unlike the
     * library, whose attributes set the ring's radius, colours, width and text size.
     */
    public FreshDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(2 * density);
        mMarkPaint.setStyle(Paint.Style.STROKE);
        mMarkPaint.setStrokeWidth(2 * density);
        mMarkPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.DKGRAY);
    }

    public void reset() {
        status = STATUS.PREPARE;
        mProgress = 0;
        invalidate();
    }

    public void startDownload() {
        status = STATUS.DOWNLOADING;
        mProgress = 0;
        invalidate();
    }

    /** @param progress 0 to 100; 100 marks the download as done. */
    public void upDateProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        status = mProgress >= 100 ? STATUS.DOWNLOADED : STATUS.DOWNLOADING;
        invalidate();
    }

    public void showDownloadOk() {
        status = STATUS.DOWNLOADED;
        mProgress = 100;
        invalidate();
    }

    public void showDownloadError() {
        status = STATUS.ERROR;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    /**
     * This stub draws each state at once, with no animation, unlike the library, which animates
     * the change from the progress ring to the tick or the cross.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - mRingPaint.getStrokeWidth();
        mRing.set(cx - r, cy - r, cx + r, cy + r);
        int color = status == STATUS.ERROR ? Color.rgb(0xE5, 0x39, 0x35)
                : status == STATUS.DOWNLOADED ? Color.rgb(0x43, 0xA0, 0x47) : Color.rgb(0x1E, 0x88, 0xE5);
        mRingPaint.setColor(status == STATUS.DOWNLOADING ? Color.LTGRAY : color);
        canvas.drawOval(mRing, mRingPaint);
        mMarkPaint.setColor(color);
        float m = r * 0.45f;
        switch (status) {
            case PREPARE:
                canvas.drawLine(cx, cy - m, cx, cy + m, mMarkPaint);
                canvas.drawLine(cx - m * 0.6f, cy + m * 0.4f, cx, cy + m, mMarkPaint);
                canvas.drawLine(cx + m * 0.6f, cy + m * 0.4f, cx, cy + m, mMarkPaint);
                break;
            case DOWNLOADING:
                mRingPaint.setColor(color);
                canvas.drawArc(mRing, -90, 360 * mProgress / 100f, false, mRingPaint);
                mTextPaint.setTextSize(r * 0.6f);
                canvas.drawText(mProgress + "%", cx, cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
                break;
            case DOWNLOADED:
                canvas.drawLine(cx - m, cy, cx - m * 0.2f, cy + m * 0.7f, mMarkPaint);
                canvas.drawLine(cx - m * 0.2f, cy + m * 0.7f, cx + m, cy - m * 0.6f, mMarkPaint);
                break;
            default:
                canvas.drawLine(cx - m, cy - m, cx + m, cy + m, mMarkPaint);
                canvas.drawLine(cx - m, cy + m, cx + m, cy - m, mMarkPaint);
                break;
        }
    }
}
