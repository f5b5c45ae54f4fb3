/*
 * Draws a banner whose lower edge slopes from the bottom-left corner up to mid-height at the right
 * edge: the area above is filled, the slope is stroked, an image stands on it at its angle, and a
 * label runs along it after the image. Attributes are read once in the constructor, then
 * setupPaints builds the paints, empty paths and bitmap; onSizeChanged shapes the paths and bitmap
 * matrix that onDraw uses.
 */
package com.drararen.thisorthat.components;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.drararen.thisorthat.R;
import com.drararen.thisorthat.util.AppUtils;

public class ArchiveTopBar extends View {

    private final float strokeWidth;
    private String label = "";

    private int fillColor;
    private int strokeColor;
    private int textColor;

    private float textSize;
    private float textOffset;
    private float bitmapInset;

    private Paint textPaint;
    private Paint fillPaint;
    private Paint strokePaint;

    private Path fillPath;
    private Path linePath;
    private Bitmap dogBitmap;
    private Matrix bitmapMatrix;

    public ArchiveTopBar(Context context) {
        this(context, null);
    }

    public ArchiveTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArchiveTopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Resources resources = getResources();

        // Converts the dp defaults below to pixels, e.g. 12dp text is 36px at density 3.
        float scale = resources.getDisplayMetrics().density;
        Resources.Theme theme = context.getTheme();
        TypedArray
                a =
                theme.obtainStyledAttributes(attrs, R.styleable.ArchiveTopBar, 0, 0);

        try {
            // Without the attribute the label keeps its empty default.
            if (a.hasValue(R.styleable.ArchiveTopBar_label)) {
                label = a.getString(R.styleable.ArchiveTopBar_label);
            }
            textSize = a.getDimension(R.styleable.ArchiveTopBar_textSize,
                                      12 * scale);
            textColor = a.getColor(R.styleable.ArchiveTopBar_textColor,
                                   Color.BLACK);
            textOffset = a.getDimension(R.styleable.ArchiveTopBar_textOffset, 0);
            strokeColor = a.getColor(R.styleable.ArchiveTopBar_strokeColor, Color.BLACK);
            strokeWidth = a.getDimension(R.styleable.ArchiveTopBar_strokeWidth, 2 * scale);
            bitmapInset = a.getDimension(R.styleable.ArchiveTopBar_bitmapInset, 0);
            fillColor = a.getColor(R.styleable.ArchiveTopBar_fillColor, Color.BLACK);
        } finally {
            // Runs even if a read throws, so the TypedArray is always recycled.
            a.recycle();
        }

        // Must follow the reads above, since the paints copy those colors, sizes and stroke width.
        setupPaints(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        linePath.reset();
        linePath.moveTo(0, h);
        linePath.lineTo(w, h / 2);

        // Fill corners sit half a stroke above the line: with h = 100 and strokeWidth = 4 they are
        // at 98 on the left and 48 on the right, against line points 100 and 50.
        float centeredStrokeBottom = h - strokeWidth / 2.0f;
        float topY = (h - strokeWidth) / 2.0f;

        fillPath.reset();
        fillPath.moveTo(0, 0);
        fillPath.lineTo(w, 0);
        fillPath.lineTo(w, topY);
        fillPath.lineTo(0, centeredStrokeBottom);
        fillPath.close();

        // For w = 400 and the numbers above the rise is -50, giving a length near 403.1 and an
        // angle near -7.1 degrees.
        double slopeLength = Math.sqrt(Math.pow(w, 2) + Math.pow(topY - centeredStrokeBottom,
                                                                         2));
        float rotation = (float) Math.toDegrees(
                Math.atan2(topY - centeredStrokeBottom, w));

        // Place the bitmap on the sloped line, shifted along it by bitmapInset
        bitmapMatrix = new Matrix();
        // Puts the bitmap's bottom-left corner on the fill's lower-left corner; rotating about
        // that point then lays its base along the slope.
        bitmapMatrix.setTranslate(0, h - strokeWidth / 2.0f - dogBitmap.getHeight());
        bitmapMatrix.postRotate(rotation, 0, h - strokeWidth / 2.0f);
        // Moves bitmapInset pixels along the slope's unit direction; an inset of 20 with the
        // numbers above shifts about 19.8 right and 2.5 up.
        bitmapMatrix.postTranslate((float) (w / slopeLength) * bitmapInset,
                                   (float) ((topY - centeredStrokeBottom) / slopeLength) * bitmapInset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw order sets the overlap: the bitmap covers the fill, and the stroke covers the
        // bitmap's base.
        canvas.drawPath(fillPath, fillPaint);
        canvas.drawBitmap(dogBitmap, bitmapMatrix, null);
        canvas.drawPath(linePath, strokePaint);
        // The label starts the bitmap's width plus the inset along the line, so it begins past the
        // image; textOffset moves it off the line vertically relative to the path.
        canvas.drawTextOnPath(label, linePath, dogBitmap.getWidth() + bitmapInset, textOffset,
                              textPaint);
    }

    private void setupPaints(Context context) {
        Typeface typeface = AppUtils.getHeroesTypeface(context);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(typeface);

        linePath = new Path();

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(fillColor);

        fillPath = new Path();

        dogBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_archive_dog);
    }

}
