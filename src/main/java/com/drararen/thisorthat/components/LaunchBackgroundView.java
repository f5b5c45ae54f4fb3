/*
 * Paints the launch screen as a full-view background color with a foreground polygon over its top
 * part. The polygon's lower edge slopes up from (0, centerY + 8% of the height) to (width, centerY
 * - 8% of the height); for a height of 1000 that is from y = 580 to y = 420, the same shape
 * GameBackgroundView uses. The path is rebuilt in onSizeChanged, and onDraw reuses a single paint
 * for both colors.
 */
package com.drararen.thisorthat.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.drararen.thisorthat.R;

/**
 * Draws a two-colored background split by a slash
 */
public class LaunchBackgroundView extends View {

    private Paint backgroundPaint;
    private Path slashPath;
    private int foregroundColor, backgroundColor;

    public LaunchBackgroundView(Context context) {
        this(context, null);
    }

    public LaunchBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LaunchBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The array is recycled even if a read throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LaunchBackgroundView, 0, 0);
        try {
            // Both colors default to black when the attribute is not set.
            foregroundColor = typedArray.getColor(R.styleable.LaunchBackgroundView_foregroundColor, Color.BLACK);
            backgroundColor = typedArray.getColor(R.styleable.LaunchBackgroundView_backgroundColor, Color.BLACK);
        } finally {
            typedArray.recycle();
        }
        initDrawing();
    }

    // Set slash on the view
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int centerY = h / 2;
        int slashInset = getHeight() * 8 / 100;
        slashPath.reset();
        slashPath.moveTo(0f, 0f);
        slashPath.lineTo(getWidth(), 0f);
        slashPath.lineTo(getWidth(), centerY - slashInset);
        slashPath.lineTo(0f, centerY + slashInset);
        slashPath.close();
    }

    // To draw on View
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
		//Draw backgound
        backgroundPaint.setColor(backgroundColor);
        canvas.drawRect(0f, 0f, getWidth(), getHeight(), backgroundPaint);

		//Draw slash on background
        backgroundPaint.setColor(foregroundColor);
        canvas.drawPath(slashPath, backgroundPaint);
    }

    private void initDrawing() {
        slashPath = new Path();
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }
}
