/*
 * Compound list row that inflates its layout into itself, binds the child views, and applies one
 * typeface to the texts and the share button. bindQuestion fills the row from a Question: each
 * side gets its text, a progress bar, a percent label and a check mark shown only for the matching
 * vote. A singleLine attribute, true by default, controls whether the two question texts may wrap.
 */
package com.drararen.thisorthat.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drararen.thisorthat.R;
import com.drararen.thisorthat.util.AppUtils;
import com.drararen.thisorthat.data.Question;

/*return views and data for the list that shows questions and percentage of votes for this and that*/
public class ListItemQuestion extends RelativeLayout {

    @BindView(R.id.text_this)
    TextView thisView;
    @BindView(R.id.progress_this_votes)
    ProgressBar thisVoteBar;
    @BindView(R.id.text_this_vote_percent)
    TextView thisVotePercentView;
    @BindView(R.id.img_this_check_mark)
    ImageView thisUserVoteView;
    @BindView(R.id.text_that)
    TextView thatView;
    @BindView(R.id.progress_that_votes)
    ProgressBar thatVoteBar;
    @BindView(R.id.text_that_vote_percent)
    TextView thatVotePercentView;
    @BindView(R.id.img_that_check_mark)
    ImageView thatUserVoteView;
    @BindView(R.id.btn_share)
    Button shareView;

    public ListItemQuestion(Context context) {
        this(context, null);
    }

    public ListItemQuestion(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListItemQuestion(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated with this view as the root, so its children are attached here
        // before ButterKnife looks them up; binding must come before the typeface and attribute
        // code, which use the bound fields.
        ButterKnife.bind(this, inflate(context, R.layout.list_item_question, this));
        setTypefaceOfViews(context);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ListItemQuestion, defStyleAttr, 0);
        try {
            boolean singleLine = typedArray.getBoolean(R.styleable.ListItemQuestion_singleLine, true);
            // When the attribute is false, the texts get unlimited lines and no ellipsis, so they
            // wrap in full; when it is true, the layout's own line settings are kept.
            if (!singleLine) {
                thisView.setMaxLines(Integer.MAX_VALUE);
                thatView.setMaxLines(Integer.MAX_VALUE);
                thisView.setEllipsize(null);
                thatView.setEllipsize(null);
            }
        } finally {
            typedArray.recycle();
        }
    }

    private void setTypefaceOfViews(Context context) {
        Typeface heroesTypeface = AppUtils.getHeroesTypeface(context);
        thisView.setTypeface(heroesTypeface);
        thisVotePercentView.setTypeface(heroesTypeface);
        thatView.setTypeface(heroesTypeface);
        thatVotePercentView.setTypeface(heroesTypeface);
        shareView.setTypeface(heroesTypeface);
    }

    public void bindQuestion(Question question) {
        thisView.setText(question.getThisText());
        thisVoteBar.setProgress(question.getThisPercent());
        thisVotePercentView.setText(question.getThisPercent() + " %");
        // Vote 1 marks "this" and vote 2 marks "that"; any other value hides both marks with
        // INVISIBLE, so the row keeps its layout space.
        thisUserVoteView.setVisibility(question.getVote() == 1 ? View.VISIBLE : View.INVISIBLE);
        thatView.setText(question.getThatText());
        thatVoteBar.setProgress(question.getThatPercent());
        thatVotePercentView.setText(question.getThatPercent() + " %");
        thatUserVoteView.setVisibility(question.getVote() == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    public void setOnShareButtonClickListener(OnClickListener listener) {
        shareView.setOnClickListener(listener);
    }

}
