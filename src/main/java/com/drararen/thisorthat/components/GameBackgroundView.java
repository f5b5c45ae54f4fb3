/*
 * Draws the game screen as a two-color background split by a sloped band, with two animated
 * keywords along the split, a center image, a slash stroke that tracks progress, and vote results
 * once a vote is set. The constructor reads styled attributes and then builds the paints and
 * animators. onSizeChanged then computes all geometry, including paths, the hit region, image
 * bounds, text sizes and text positions, and then starts the intro animations. Each animator's
 * update listener writes a shared field and calls invalidate, and onDraw reads only those fields.
 * Touches are split by whether they land inside the top polygon, and a completed tap is reported
 * through KeywordClickListener.
 */
package com.drararen.thisorthat.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.drararen.thisorthat.R;
import com.drararen.thisorthat.util.AppUtils;

public class GameBackgroundView extends View {
    /**
     * Callbacks for a completed tap on either half; the argument receives voteState != 0, so it is
     * true when a vote was already shown.
     */
    public interface KeywordClickListener {
        void onThisSelected(boolean isMovingNext);
        void onThatSelected(boolean isMovingNext);
    }

    /**
     * thisHitRegion covers the filled top polygon; any touch outside it counts as the "that" side,
     * including touches on the band's lower half.
     */
    private Region thisHitRegion, clipRegion;
    private Path backgroundPath;
    private Path slashStrokePath;
    private RectF bounds;
    private Rect thisLabelBounds = new Rect();
    private Rect thisPercentBounds = new Rect();
    private Rect topLabelBounds = new Rect();
    private Rect imageBounds;

    private Paint fillPaint, labelPaint, thatPercentPaint, thisPercentPaint, topLabelPaint,
            bottomLabelPaint, slashPaint;

    private Path labelPath;

    private Point thisPercentPosition, thatPercentPosition, topLabelPosition, bottomLabelPosition;

    private ValueAnimator thisVoteAnimator, thatVoteAnimator, slashAnimator, thisLabelAnimator,
            thatLabelAnimator, imageAnimator, thisPulseAnimator, thatPulseAnimator;

    private Typeface thisTypeface, thatTypeface;
    private VectorDrawableCompat checkMarkDrawable;

    /**
     * progress is kept in 0..100 and scales the slash stroke from the left end of the split line
     * toward its right end.
     */
    private float labelStartOffset, labelEndOffset, thisLabelOffset, thatLabelOffset,
            thisLabelSize, thatLabelSize, viewWidth, slopeDeltaY, slashX, slashY, baseVotePercentSize,
            baseLabelTextSize, paddingTopDimen, paddingBottomDimen, progress, strokeWidth;
    private String thisVotePercentText = "0", thatVotePercentText = "0", thisLabel, thatLabel,
            agreeText, disagreeText;
    /**
     * voteState 0 means no vote is shown; 1 puts the agree text on top; any other non-zero value
     * puts the disagree text on top.
     */
    private int centerX, centerY, slashInset, thisPaddingPx, thatPaddingPx, primaryColor,
            secondaryColor, voteTextColor, voteState = 0, slashStrokeColor, imageWidth, imageHeight,
            touchDownX, touchDownY;
    private boolean imageVisible;

    private KeywordClickListener keywordClickListener;

    public GameBackgroundView(Context context) {
        this(context, null);
    }

    public GameBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        thisLabel = getResources().getString(R.string.label_this);
        thatLabel = getResources().getString(R.string.label_that);
        agreeText = getResources().getString(R.string.agree);
        disagreeText = getResources().getString(R.string.disagree);
        thisTypeface = AppUtils.getHeroesTypeface(context);
        thatTypeface = AppUtils.getJCandlestickTypeface(context);
        checkMarkDrawable = VectorDrawableCompat.create(getResources(), R.drawable.img_or, null);
        // 16 dp converted to pixels and truncated, for example 16 * 2.75 = 44 px; it is reserved
        // on each side of the image when sizing the keywords.
        thisPaddingPx = (int) (16 * getResources().getDisplayMetrics().density);
        thatPaddingPx = (int) (16 * getResources().getDisplayMetrics().density);

        // Attributes must be read before initPaintsAndAnimators, because the paints take their
        // colors and stroke width from these fields only when they are created.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GameBackgroundView, 0, 0);
        try {
            primaryColor = typedArray.getColor(R.styleable.GameBackgroundView_primaryColor, Color.BLACK);
            secondaryColor = typedArray.getColor(R.styleable.GameBackgroundView_secondaryColor, Color.BLACK);
            voteTextColor = typedArray.getColor(R.styleable.GameBackgroundView_voteTextColor, Color.BLACK);
            thisVotePercentText = typedArray.getString(R.styleable.GameBackgroundView_thisVotePercent);
            thatVotePercentText = typedArray.getString(R.styleable.GameBackgroundView_thatVotePercent);
            voteState = typedArray.getInteger(R.styleable.GameBackgroundView_vote, 0);
            paddingTopDimen = typedArray.getDimension(R.styleable.GameBackgroundView_textPaddingTop, 0);
            paddingBottomDimen = typedArray.getDimension(R.styleable.GameBackgroundView_textPaddingBottom, 0);
            slashStrokeColor = typedArray.getColor(R.styleable.GameBackgroundView_slashColor, Color.BLACK);
            strokeWidth = typedArray.getDimension(R.styleable.GameBackgroundView_slashWidth, 0);
            progress = typedArray.getInt(R.styleable.GameBackgroundView_progress, 0);
        } finally {
            typedArray.recycle();
        }

        initPaintsAndAnimators();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        // The split edge runs from (0, centerY + slashInset) to (width, centerY - slashInset); for
        // a height of 1000, centerY is 500 and slashInset is 80, so the edge falls from y = 580 on
        // the left to y = 420 on the right.
        slashInset = getHeight() * 8 / 100;
        backgroundPath.reset();
        backgroundPath.moveTo(getWidth(), centerY - slashInset);
        backgroundPath.lineTo(getWidth(), 0);
        backgroundPath.lineTo(0, 0);
        backgroundPath.lineTo(0, centerY + slashInset);
        backgroundPath.lineTo(getWidth(), centerY - slashInset);
        backgroundPath.close();

        //Populate the given bounds with the bounding box of shape
        backgroundPath.computeBounds(bounds, true);

        //Sets the boundaries for determining the hit regions
        clipRegion.set((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);

        //Set region's shape to the path and constrain the region within clipRegion
        thisHitRegion.setPath(backgroundPath, clipRegion);

        viewWidth = getWidth();
        // Always equals -2 * slashInset (for example -160), the vertical rise of the split edge
        // from left to right, which SlashPointListener uses to move the stroke end.
        slopeDeltaY = centerY - slashInset - (centerY + slashInset);

        //Measure the dimensions of checkmark image
        imageWidth = checkMarkDrawable.getIntrinsicWidth();
        imageHeight = checkMarkDrawable.getIntrinsicHeight();

        //if the slash width is greater than height of checkmark image,
        //set the scaling factor to resize
        int scaleFactor = 1;
        // Integer division only scales up, and only in whole steps; a 160 px band with a 48 px
        // image gives 160 / 48 = 3, so the image becomes 3 times its intrinsic size, and a band
        // smaller than the image leaves it unscaled.
        int slashWidth = slashInset * 2;
        if (slashWidth > imageHeight) {
            scaleFactor = slashWidth / imageHeight;
        }
        imageWidth *= scaleFactor;
        imageHeight *= scaleFactor;

        //Set image position in the center
        imageBounds = new Rect(
                centerX - imageWidth / 2,
                centerY - imageHeight / 2,
                centerX + imageWidth / 2,
                centerY + imageHeight / 2
        );

        // Vertical room for the percent and its caption in each half: half the height minus
        // padding, the band half-height and the extra text padding; the smaller of the two halves
        // sizes both, so the halves use the same text size.
        int topTextHeight = getHeight() / 2 - getPaddingTop() - slashInset - (int) paddingTopDimen;
        int bottomTextHeight = getHeight() / 2 - getPaddingBottom() - slashInset - (int) paddingBottomDimen;
        int heightForText = Math.min(topTextHeight, bottomTextHeight);
        int textWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        //Configure text size
        layoutLabels(heightForText, textWidth);

        //Find the gap between texts, for config
        int topGap = (topTextHeight - thisPercentBounds.height() - topLabelBounds.height()) / 2;
        int bottomGap = (bottomTextHeight - thisPercentBounds.height() - topLabelBounds.height()) / 2;

        thisPercentPosition.x = centerX;
        // Positions are text baselines. The top caption sits topGap above the band, and the
        // percent sits one caption height above it; subtracting a bounds' bottom lifts the glyph
        // descent clear of the target line.
        thisPercentPosition.y = centerY - slashInset - topLabelBounds.height() - thisPercentBounds.bottom - topGap;
        topLabelPosition.x = centerX;
        topLabelPosition.y = centerY - slashInset - topLabelBounds.bottom - topGap;
        thatPercentPosition.x = centerX;
        // The bottom pair is stacked the same way, but measured up from the view's bottom padding
        // instead of down from the band.
        thatPercentPosition.y = getHeight() - getPaddingBottom() - topLabelBounds.height() - thisPercentBounds.bottom - bottomGap;
        bottomLabelPosition.x = centerX;
        bottomLabelPosition.y = getHeight() - getPaddingBottom() - topLabelBounds.bottom - bottomGap;

        //Text for finding the longest word
        String textMaxWidth;
        // Chooses by character count, not by measured width; on a tie thatLabel is used.
        if (thisLabel.length() > thatLabel.length()) {
            textMaxWidth = thisLabel;
        } else {
            textMaxWidth = thatLabel;
        }
        // Each keyword gets half of the width that remains after the padding, the two 16 dp gaps
        // and the scaled image.
        int resizeTextWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - thisPaddingPx - thatPaddingPx - imageWidth) / 2;

        //Set text size to measure the maximum width
        thisLabelSize = measureTextSize(textMaxWidth, thisLabelBounds, labelPaint, resizeTextWidth);
        thatLabelSize = labelPaint.getTextSize();

        //Store the pulsing animation effect on keywords
        thisPulseAnimator.setFloatValues(labelPaint.getTextSize(), labelPaint.getTextSize() * 0.9f, labelPaint.getTextSize());
        thatPulseAnimator.setFloatValues(labelPaint.getTextSize(), labelPaint.getTextSize() * 0.9f, labelPaint.getTextSize());
        baseVotePercentSize = thisPercentPaint.getTextSize();
        baseLabelTextSize = topLabelPaint.getTextSize();

        //Find the pathway for line
        float deltaX = -viewWidth;
        float deltaY = -slopeDeltaY;
        double vectorLength = Math.sqrt(Math.pow(deltaX, 2f) + Math.pow(deltaY, 2f));
        float unitVectorX = (float) (deltaX / vectorLength);
        float unitVectorY = (float) (deltaY / vectorLength);

        //Store the measure points of the line
        labelPath.reset();
        // labelPath follows the split edge but is extended by one keyword width past each end, so
        // the offscreen start and end positions of the intro animation lie on the same line.
        labelPath.moveTo(unitVectorX * thisLabelBounds.width(), centerY + slashInset + (unitVectorY * thisLabelBounds.width()));
        labelPath.lineTo(getWidth() - unitVectorX * thisLabelBounds.width(), centerY - slashInset - (unitVectorY * thisLabelBounds.width()));

        //Start and end offsets of the labels along the line
        thisLabelOffset = -thisLabelBounds.width();
        labelStartOffset = -thisLabelBounds.width();
        labelEndOffset = thisLabelBounds.width();

        PathMeasure pathMeasure = new PathMeasure(labelPath, false);
        float labelPathLength = pathMeasure.getLength();
        // thatLabelOffset starts at half the path length, which is the far right end; this matches
        // the start value of thatLabelAnimator, so the keyword does not jump before its 700 ms
        // delay ends.
        thatLabelOffset = labelPathLength / 2;

        // The intro animations restart on every size change, and they need labelPath to be built
        // first.
        startAnimations();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float scale = getResources().getDisplayMetrics().density;

        //Draw backgrounds
        fillPaint.setColor(secondaryColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);

        //Draw background with slash
        fillPaint.setColor(primaryColor);
        canvas.drawPath(backgroundPath, fillPaint);

        //Slash
        slashStrokePath.rewind();
        slashStrokePath.moveTo(0, centerY + slashInset);
        slashStrokePath.lineTo(slashX, slashY);
        canvas.drawPath(slashStrokePath, slashPaint);

        //Draw checkmark image
        if (imageVisible) {
            checkMarkDrawable.setBounds(imageBounds);
            checkMarkDrawable.draw(canvas);
        }

        //Draw text keywords
        labelPaint.setColor(secondaryColor);
        labelPaint.setTextSize(thisLabelSize);

        //Draw text along the path
        canvas.drawTextOnPath(
                thisLabel,
                labelPath,
                thisLabelOffset,
                -labelPaint.getTextSize() / 4 - strokeWidth,
                labelPaint
        );
        labelPaint.setColor(primaryColor);
        labelPaint.setTextSize(thatLabelSize);
        canvas.drawTextOnPath(
                thatLabel,
                labelPath,
                thatLabelOffset,
                labelPaint.getTextSize() + labelPaint.getTextSize() / 4 + strokeWidth,
                labelPaint
        );

        //draw user vote
        if (voteState != 0) {
            canvas.drawText(thisVotePercentText, thisPercentPosition.x, thisPercentPosition.y, thisPercentPaint);
            canvas.drawText(thatVotePercentText, thatPercentPosition.x, thatPercentPosition.y, thatPercentPaint);
            if (voteState == 1) {
                canvas.drawText(agreeText, topLabelPosition.x, topLabelPosition.y, topLabelPaint);
                canvas.drawText(disagreeText, bottomLabelPosition.x, bottomLabelPosition.y, bottomLabelPaint);
            } else {
                canvas.drawText(disagreeText, topLabelPosition.x, topLabelPosition.y, topLabelPaint);
                canvas.drawText(agreeText, bottomLabelPosition.x, bottomLabelPosition.y, bottomLabelPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so that the view keeps receiving the rest of the gesture, which it
        // needs to see ACTION_UP.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down coordinates are stored so that ACTION_UP can require the release to fall on
                // the same side as the press.
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                //This side
                if (thisHitRegion.contains((int) event.getX(), (int) event.getY())) {
                    if (voteState == 0) {
                        thisPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        thisPulseAnimator.start();
                    }
                } else {    //That side
                    if (voteState == 0) {
                        thatPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        thatPulseAnimator.start();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                int up_x = (int) event.getX();
                int up_y = (int) event.getY();
                //If user clicked on This color down-stroke and released, check if it is a click event
                if (thisHitRegion.contains(touchDownX, touchDownY)) {
                    if (thisHitRegion.contains(up_x, up_y)) {
                        selectThis(voteState != 0);
                    }
                } else {     //If user cliked on That color down-stroke and released, check if it is a click event
                    if (!thisHitRegion.contains(up_x, up_y)) {
                        selectThat(voteState != 0);
                    }
                }
                // Setting the repeat count to 0 lets the current 350 ms cycle finish back at full
                // size instead of cutting it off mid-shrink.
                if (thisPulseAnimator.isRunning()) {
                    thisPulseAnimator.setRepeatCount(0);
                }
                if (thatPulseAnimator.isRunning()) {
                    thatPulseAnimator.setRepeatCount(0);
                }
                break;
            // A parent took the gesture: the pulse ends as on ACTION_UP, and nothing is selected.
            case MotionEvent.ACTION_CANCEL:
                thisPulseAnimator.setRepeatCount(0);
                thatPulseAnimator.setRepeatCount(0);
                break;
        }
        return true;
    }

    public void setOnKeywordClickListener(KeywordClickListener keywordClickListener) {
        this.keywordClickListener = keywordClickListener;
    }

    /**
     * Creates every paint, path, region and point once, so that later layout and draw calls only
     * mutate them. The intro animators are staggered by start delay: the "this" keyword and the
     * slash take 375 ms each, the image starts at 350 ms, and the "that" keyword starts at 700 ms.
     * Animators built with empty values get their ranges later, from onSizeChanged or
     * startAnimations.
     */
    private void initPaintsAndAnimators() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(secondaryColor);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTypeface(thisTypeface);
        labelPath = new Path();

        backgroundPath = new Path();
        thisHitRegion = new Region();
        clipRegion = new Region();
        bounds = new RectF();
        thisPercentPosition = new Point();
        topLabelPosition = new Point();
        thatPercentPosition = new Point();
        bottomLabelPosition = new Point();

        thisPercentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thisPercentPaint.setTextAlign(Paint.Align.CENTER);
        thisPercentPaint.setTypeface(thisTypeface);
        thisPercentPaint.setColor(voteTextColor);
        thatPercentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thatPercentPaint.setTextAlign(Paint.Align.CENTER);
        thatPercentPaint.setTypeface(thisTypeface);
        thatPercentPaint.setColor(voteTextColor);
        topLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        topLabelPaint.setTextAlign(Paint.Align.CENTER);
        topLabelPaint.setTypeface(thatTypeface);
        topLabelPaint.setColor(voteTextColor);
        bottomLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomLabelPaint.setTextAlign(Paint.Align.CENTER);
        bottomLabelPaint.setTypeface(thatTypeface);
        bottomLabelPaint.setColor(voteTextColor);

        slashStrokePath = new Path();
        slashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        slashPaint.setStyle(Paint.Style.STROKE);
        slashPaint.setStrokeWidth(strokeWidth);
        slashPaint.setColor(slashStrokeColor);

        slashAnimator = ValueAnimator.ofFloat();
        slashAnimator.setDuration(375L);
        slashAnimator.setInterpolator(new FastOutSlowInInterpolator());
        slashAnimator.addUpdateListener(new SlashPointListener());

        thisLabelAnimator = ValueAnimator.ofFloat();
        thisLabelAnimator.setDuration(375L);
        thisLabelAnimator.setInterpolator(new FastOutSlowInInterpolator());
        thisLabelAnimator.addUpdateListener(new ThisLabelOffsetListener());

        imageAnimator = ValueAnimator.ofFloat();
        imageAnimator.setDuration(375L);
        imageAnimator.setInterpolator(new FastOutSlowInInterpolator());
        imageAnimator.addUpdateListener(new ImageSizeListener());
        imageAnimator.setStartDelay(350L);

        thatLabelAnimator = ValueAnimator.ofFloat();
        thatLabelAnimator.setDuration(375L);
        thatLabelAnimator.setInterpolator(new FastOutSlowInInterpolator());
        thatLabelAnimator.addUpdateListener(new ThatLabelOffsetListener());
        thatLabelAnimator.setStartDelay(700);

        // The vote animators run 0 → 1 as a scale factor applied to the text sizes saved in
        // onSizeChanged.
        thisVoteAnimator = ValueAnimator.ofFloat(0f, 1f);
        thisVoteAnimator.setDuration(200L);
        thisVoteAnimator.setInterpolator(new FastOutSlowInInterpolator());
        thisVoteAnimator.addUpdateListener(new ThisTextSizeListener());
        thatVoteAnimator = ValueAnimator.ofFloat(0f, 1f);
        thatVoteAnimator.setDuration(200L);
        thatVoteAnimator.setInterpolator(new FastOutSlowInInterpolator());
        thatVoteAnimator.addUpdateListener(new ThatTextSizeListener());

        thisPulseAnimator = ValueAnimator.ofFloat();
        thisPulseAnimator.setDuration(350L);
        thisPulseAnimator.setInterpolator(new LinearInterpolator());
        thisPulseAnimator.setRepeatMode(ValueAnimator.RESTART);
        thisPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        thisPulseAnimator.addUpdateListener(new ThisLabelSizeListener());
        thatPulseAnimator = ValueAnimator.ofFloat();
        thatPulseAnimator.setDuration(350L);
        thatPulseAnimator.setInterpolator(new LinearInterpolator());
        thatPulseAnimator.setRepeatMode(ValueAnimator.RESTART);
        thatPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        thatPulseAnimator.addUpdateListener(new ThatLabelSizeListener());
    }

    /**
     * Method for resizing heights of two texts according to the space availble
     */
    private void layoutLabels(int height, int width) {
        String textMaxHeight;
        if (agreeText.length() > disagreeText.length()) {
            textMaxHeight = agreeText;
        } else {
            textMaxHeight = disagreeText;
        }

        // Both texts first grow to fill the full width; the loop below only shrinks them if their
        // combined height is too tall. Sizing uses the longer of agree/disagree and the widest
        // percent string, "100".
        float labelSize = measureTextSize(textMaxHeight, topLabelBounds, topLabelPaint, width);
        float thisResizedTextSize = measureTextSize("100", thisPercentBounds, thisPercentPaint, width);

        // Each pass shrinks the percent text by one unit, or the label once the percent is at size
        // 1, and re-measures both, until the percent and label heights together fit the given
        // height or both are at size 1.
        while (topLabelBounds.height() + thisPercentBounds.height() > height
                && (thisResizedTextSize > 1 || labelSize > 1)) {
            if (thisResizedTextSize > 1) {
                thisResizedTextSize -= 1;
            } else {
                labelSize -= 1;
            }
            topLabelPaint.setTextSize(labelSize);
            bottomLabelPaint.setTextSize(labelSize);
            thisPercentPaint.setTextSize(thisResizedTextSize);
            thatPercentPaint.setTextSize(thisResizedTextSize);
            topLabelPaint.getTextBounds(textMaxHeight, 0, textMaxHeight.length(), topLabelBounds);
            thisPercentPaint.getTextBounds("100", 0, "100".length(), thisPercentBounds);
        }
    }

    /**
     * Find the smallest text size at which the text fills the given width
     *
     * @param width the width available in screen
     */
    private float measureTextSize(String text, Rect bounds, Paint paint, int width) {
        float textSize = 0f;
        // Steps the size up by 1 until the text bounds reach the width, and leaves paint and
        // bounds at that size. For example, if the text is 398 px wide at size 40 and 408 px at
        // size 41, a width of 400 returns 41; a width of 0 or less returns 1.
        do {
            textSize++;
            paint.setTextSize(textSize);
            paint.getTextBounds(text, 0, text.length(), bounds);
        } while (bounds.width() < width);
        return textSize;
    }

    /**
     * Used ValueAnimator to animate the end point of slash
     */
    private void animateSlash(float progress, float requestedProgress) {
        // The animation runs from the given start value to the requested value over 375 ms.
        slashAnimator.setFloatValues(progress, requestedProgress);
        slashAnimator.start();
    }

    /**
     * Taps with no listener set are dropped.
     */
    private void selectThis(boolean alreadyVoted) {
        if (keywordClickListener != null) {
            keywordClickListener.onThisSelected(alreadyVoted);
        }
    }

    private void selectThat(boolean alreadyVoted) {
        if (keywordClickListener != null) {
            keywordClickListener.onThatSelected(alreadyVoted);
        }
    }

    private class SlashPointListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float fixedProgress = (float) animation.getAnimatedValue();
            // Maps a progress of 0..100 linearly along the split edge; with a width of 1080 and a
            // progress of 50, slashX is 540 and slashY is centerY + slashInset - 80, which equals
            // centerY.
            slashX = (viewWidth * fixedProgress) / 100;
            slashY = centerY + slashInset + (slopeDeltaY * fixedProgress) / 100;
            invalidate();
        }
    }

    private class ThisLabelOffsetListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            thisLabelOffset = (float) animation.getAnimatedValue();
            invalidate();
        }
    }

    private class ThatLabelOffsetListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            thatLabelOffset = (float) animation.getAnimatedValue();
            invalidate();
        }
    }

    private class ImageSizeListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            final float value = (float) animation.getAnimatedValue();
            // Scales the image around the view center by the animated 0 → 1 value, reusing
            // imageBounds in place.
            int width = (int) (imageWidth * value);
            int height = (int) (imageHeight * value);
            imageBounds.set(
                    centerX - width / 2,
                    centerY - height / 2,
                    centerX + width / 2,
                    centerY + height / 2
            );
            imageVisible = true;
            invalidate();
        }
    }

    private class ThisTextSizeListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            final float value = (float) animation.getAnimatedValue();
            // The top percent and the top caption grow together; ThatTextSizeListener does the
            // same for the bottom pair.
            thisPercentPaint.setTextSize(baseVotePercentSize * value);
            topLabelPaint.setTextSize(baseLabelTextSize * value);
            invalidate();
        }
    }

    private class ThatTextSizeListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            final float value = (float) animation.getAnimatedValue();
            thatPercentPaint.setTextSize(baseVotePercentSize * value);
            bottomLabelPaint.setTextSize(baseLabelTextSize * value);
            invalidate();
        }
    }

    private class ThisLabelSizeListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Written by the pulse animator; onDraw applies this size to labelPaint on each frame.
            thisLabelSize = (float) animation.getAnimatedValue();
            invalidate();
        }
    }

    private class ThatLabelSizeListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            thatLabelSize = (float) animation.getAnimatedValue();
            invalidate();
        }
    }

    /**
     * The new text is only drawn on the next redraw; no invalidate is called here.
     */
    public void setThisVotePercent(String thisVotePercent) {
        this.thisVotePercentText = thisVotePercent;
    }

    public void setThatVotePercent(String thatVotePercent) {
        this.thatVotePercentText = thatVotePercent;
    }

    public int getVote() {
        return voteState;
    }

    /**
     * Text sizes drop to 1 so the results appear to grow from nothing. For vote 1 the top pair
     * animates first and the bottom pair follows after 200 ms, which is when the first animation
     * ends; vote 2 reverses the order. Any other value just redraws, and a value of 0 hides the
     * results.
     */
    public void setVote(int voteState) {
        this.voteState = voteState;
        thisPercentPaint.setTextSize(1);
        thatPercentPaint.setTextSize(1);
        topLabelPaint.setTextSize(1);
        bottomLabelPaint.setTextSize(1);
        if (voteState == 1) {
            thisVoteAnimator.setStartDelay(0L);
            thisVoteAnimator.start();
            thatVoteAnimator.setStartDelay(200L);
            thatVoteAnimator.start();
        } else if (voteState == 2) {
            thatVoteAnimator.setStartDelay(0L);
            thatVoteAnimator.start();
            thisVoteAnimator.setStartDelay(200L);
            thisVoteAnimator.start();
        } else {
            invalidate();
        }
    }

    /**
     * The value is clamped to 0..100. Lowering it restarts the stroke from 0 instead of shrinking
     * it, so 70 → 40 animates 0 → 40, while 30 → 60 animates 30 → 60.
     */
    public void setProgress(int requestedProgress) {
        if (requestedProgress < 0) {
            requestedProgress = 0;
        } else if (requestedProgress > 100) {
            requestedProgress = 100;
        }
        float startProgress = progress > requestedProgress ? 0 : progress;
        animateSlash(startProgress, requestedProgress);
        progress = requestedProgress;
    }

    /**
     * Reads labelPath, so it is only meaningful after onSizeChanged has built the path. "this"
     * slides in from the left end to its resting offset, "that" slides in from the right end, and
     * the image grows from 0 to full size.
     */
    public void startAnimations() {
        PathMeasure pathMeasure = new PathMeasure(labelPath, false);
        float labelPathLength = pathMeasure.getLength();
        thisLabelAnimator.setFloatValues(-labelPathLength / 2.0f, labelStartOffset);
        thatLabelAnimator.setFloatValues(labelPathLength / 2, labelEndOffset);
        thisLabelAnimator.start();
        thatLabelAnimator.start();
        imageAnimator.setFloatValues(0, 1);
        imageAnimator.start();
    }
}
