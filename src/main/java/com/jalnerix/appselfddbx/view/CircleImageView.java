/*
 * Draws its image clipped to a circle in the middle of the view and strokes a ring around it. The
 * radius is half the shorter side. The image circle is inset by the full border width, and the
 * ring is centred half a border width in, so the ring's inner edge meets the image edge.
 */
package com.jalnerix.appselfddbx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片裁成圆形，外圈画边框；边框宽度为0时不画。
 */
public class CircleImageView extends ImageView {
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();
    private int mBorderWidth;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default border is 2 dp in pixels, for example 6 px at density 3.
        mBorderWidth = (int) (2 * getResources().getDisplayMetrics().density);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
    }

    public void setBorderWidth(int borderWidth) {
        // Width is in pixels; invalidate redraws with the new value.
        mBorderWidth = borderWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        mBorderPaint.setColor(borderColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius - mBorderWidth, Path.Direction.CW);
        // save and restore limit the clip to the image, so the border drawn after it is not
        // clipped.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (mBorderWidth > 0) {
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // Example: a 100x80 view with a 4 px border has radius 40 and an image clip of 36. The
            // ring is centred at 38 and covers 36 to 40.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
