/*
 * Shows the result of one archived question: both answer texts with their percentages, a check
 * mark beside the answer the user voted for, and a share button. The question comes from a
 * parcelable extra on the host activity's intent, read in onCreate before onCreateView binds the
 * views and fills them from it. Sharing opens a chooser with a "this or that?" text and then
 * reports the share to analytics.
 */
package com.drararen.thisorthat.archive.detail;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararen.thisorthat.R;
import com.drararen.thisorthat.analytics.AnalyticsEventTracker;
import com.drararen.thisorthat.data.Question;
import com.drararen.thisorthat.util.AppUtils;
import com.drararen.thisorthat.util.FragmentHelper;

public class ArchiveDetailFragment extends Fragment {

    @BindView(R.id.btn_back) ImageButton backView;
    @BindView(R.id.text_top_keyword) TextView topKeywordView;
    @BindView(R.id.img_top_check_mark) ImageView topCheckMarkView;
    @BindView(R.id.text_top_percent) TextView topPercentView;

    @BindView(R.id.text_bottom_keyword) TextView bottomKeywordView;
    @BindView(R.id.img_bottom_check_mark) ImageView bottomCheckMarkView;
    @BindView(R.id.text_bottom_percent) TextView bottomPercentView;

    @BindView(R.id.btn_share) Button shareView;
    @BindView(R.id.text_your_answer) TextView yourAnswerView;

    private Question question;

    private int whiteColor;
    private int primaryColor;

    public static ArchiveDetailFragment newInstance() {
        return new ArchiveDetailFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Read here because onAttach runs before onCreateView, where tintBackIcon uses these
        // colors.
        whiteColor = context.getResources().getColor(android.R.color.white);
        primaryColor = context.getResources().getColor(R.color.colorPrimary);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getActivity().getIntent();
        // Without this extra question stays null, yet bindResults reads it during onCreateView, so
        // the launching intent must carry it.
        if (intent != null && intent.hasExtra("com.drararen.thisorthat.QUESTION")) {
            question = intent.getParcelableExtra("com.drararen.thisorthat.QUESTION");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_archive_detail, container, false);
        // Must precede the three helpers below, which all use the bound view fields.
        ButterKnife.bind(this, view);

        tintBackIcon();
        applyTypeface();
        bindResults();

        return view;
    }

    @OnClick(R.id.btn_back) public void onBackButtonClicked() {
        FragmentHelper.finishActivity(getActivity());
    }

    @OnClick(R.id.btn_share) public void onShareButtonClicked() {
        // With texts "Cats" and "Dogs" and R.string.or reading "or", the shared text is "Cats or
        // Dogs?".
        Intent shareIntent = AppUtils.createShareIntent(question.getThisText() + " " + getString(
                R.string.or) + " " + question.getThatText() + "?");

        try {
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_with_friends)));
            // Reached only when startActivity did not throw, so a failed launch logs nothing; the
            // question id is sent as a decimal string.
            new AnalyticsEventTracker(getContext()).trackShare("Archive Detail Screen Share",
                                                      Integer.toString(question.getQuestionId()));
        } catch (ActivityNotFoundException ex) {
            // No activity could handle the chooser intent, so a short toast is shown instead of
            // crashing.
            Toast.makeText(getContext(), "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    private void applyTypeface() {
        Typeface typeface = AppUtils.getHeroesTypeface(getContext());
        topKeywordView.setTypeface(typeface);
        topPercentView.setTypeface(typeface);
        bottomKeywordView.setTypeface(typeface);
        bottomPercentView.setTypeface(typeface);
        shareView.setTypeface(typeface);
        yourAnswerView.setTypeface(typeface);
    }

    private void bindResults() {
        topKeywordView.setText(question.getThisText());
        // Vote 1 marks the top answer and 2 the bottom one; any other value hides both marks,
        // which still keep their layout space.
        topCheckMarkView.setVisibility(question.getVote() == 1 ? View.VISIBLE : View.INVISIBLE);
        topPercentView.setText(getString(R.string.percent_symbol, question.getThisPercent()));

        bottomKeywordView.setText(question.getThatText());
        bottomCheckMarkView.setVisibility(question.getVote() == 2 ? View.VISIBLE : View.INVISIBLE);
        bottomPercentView.setText(getString(R.string.percent_symbol, question.getThatPercent()));
    }

    private void tintBackIcon() {
        Drawable icon = backView.getDrawable();

        // The first matching state set wins, so pressed must precede the empty set, which matches
        // every state and serves as the default.
        int[][] states = new int[][] {
                new int[] {android.R.attr.state_pressed},
                new int[] {}
        };

        // Paired with the states by index: white while pressed, primary color otherwise.
        int[] colors = new int[] {whiteColor, primaryColor};

        DrawableCompat.setTintList(icon, new ColorStateList(states, colors));
    }

}
