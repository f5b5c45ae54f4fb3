/*
 * Shows the archived questions in a ListView, opens ArchiveDetailActivity for a tapped question,
 * and offers a share action on each row. ArchivePresenter hands itself in through accept. On every
 * onResume it is told to initialize, which loads questions from local storage and pushes them back
 * through showQuestions into the adapter. The adapter starts with an empty list, so the empty view
 * stays visible until a non-empty list arrives. The back-button tint colors are read in onAttach,
 * which runs before onCreateView uses them.
 */
package com.drararen.thisorthat.archive;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatImageButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararen.thisorthat.R;
import com.drararen.thisorthat.analytics.AnalyticsEventTracker;
import com.drararen.thisorthat.archive.detail.ArchiveDetailActivity;
import com.drararen.thisorthat.components.ListItemQuestion;
import com.drararen.thisorthat.data.Question;
import com.drararen.thisorthat.util.AppUtils;
import com.drararen.thisorthat.util.FragmentHelper;

import java.util.ArrayList;
import java.util.List;

public class ArchiveFragment extends Fragment implements ArchiveContract.View {

    /**
     * Set by accept and null until an ArchivePresenter has been constructed for this fragment.
     */
    private ArchiveContract.Presenter presenter;
    /**
     * Created in onCreate, before onCreateView attaches it to the list; the same instance is kept
     * when the view is re-created.
     */
    private ArchiveAdapter adapter;
    private int whiteColor;
    private int primaryColor;

    @BindView(android.R.id.empty) TextView emptyListView;
    @BindView(R.id.btn_back) AppCompatImageButton backView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read here because onAttach comes before onCreateView, where tintBackButton needs both
        // colors.
        whiteColor = context.getResources().getColor(android.R.color.white);
        primaryColor = context.getResources().getColor(R.color.colorPrimary);
    }

    public static ArchiveFragment newInstance() {
        return new ArchiveFragment();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new ArchiveAdapter(getContext(), new ArrayList<>());
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_archive, container, false);
        // Binding fills emptyListView and backView and wires the back click, so it must happen
        // before tintBackButton reads backView.
        ButterKnife.bind(this, view);

        tintBackButton();

        final ListView listView = view.findViewById(R.id.list_questions);
        listView.setAdapter(adapter);
        // The list shows emptyListView whenever the adapter count is 0.
        listView.setEmptyView(emptyListView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getItemAtPosition goes through the adapter's getItem, so position i indexes
                // straight into the current question list.
                Question question = (Question) listView.getItemAtPosition(i);

                FragmentActivity context = getActivity();
                Intent intent = new Intent(context, ArchiveDetailActivity.class);
                // The detail screen receives the tapped Question under the key
                // com.drararen.thisorthat.QUESTION.
                intent.putExtra("com.drararen.thisorthat.QUESTION", question);
                FragmentHelper.startActivity(context, intent);
            }
        });

        return view;
    }

    /**
     * Runs on every resume, so the list is reloaded each time the user returns to this screen, for
     * example from the detail screen.
     */
    @Override public void onResume() {
        super.onResume();

        // This relies on accept having already run, which ArchivePresenter's constructor
        // does.
        presenter.initialize();
    }

    @Override public void accept(ArchiveContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Ready means the fragment is currently added to its activity.
     */
    @Override public boolean isReady() {
        return isAdded();
    }

    @Override public void showQuestions(List<Question> questions) {
        adapter.updateQuestions(questions);
    }

    @OnClick(R.id.btn_back)
    public void onBackButtonClicked() {
        FragmentHelper.finishActivity(getActivity());
    }

    private void tintBackButton() {
        Drawable upArrow = backView.getDrawable();
        // ColorStateList picks the first matching state, so the empty state array, which matches
        // any state, must come last. A pressed button tints white; otherwise it tints
        // colorPrimary.
        int[][] states = new int[][]{
                new int[]{ android.R.attr.state_pressed},
                new int[0]
        };
        int[] colors = new int[]{
                whiteColor,
                primaryColor
        };

        ColorStateList myList = new ColorStateList(states, colors);
        DrawableCompat.setTintList(upArrow, myList);
    }

    /**
     * Holds the current question list by reference and builds one ListItemQuestion row per
     * question.
     */
    private class ArchiveAdapter extends BaseAdapter {
        private Context context;
        private List<Question> questions;

        ArchiveAdapter(Context context, List<Question> questions) {
            this.context = context;
            this.questions = questions;
        }

        @Override
        public Object getItem(int i) {
            return getQuestion(i);
        }

        @Override
        public int getCount() {
            return questions.size();
        }

        public Question getQuestion(int position) {
            return questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item ID is just the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;

            // A recycled row is reused, and a new ListItemQuestion is built only when there is
            // none. The cast below relies on every row being a ListItemQuestion.
            if (convertView == null) {
                rowView = new ListItemQuestion(context);
            }

            ListItemQuestion listItem = (ListItemQuestion) rowView;

            final Question item = getQuestion(position);
            // The share listener is replaced on every bind, so a recycled row shares the question
            // now at its position.
            listItem.setOnShareButtonClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Example: with thisText "Cats", thatText "Dogs" and R.string.or as "or", the
                    // shared text is "Cats or Dogs?".
                    Intent intent = AppUtils.createShareIntent(item.getThisText() + " " + getString(R.string.or) + " " + item.getThatText() + "?");
                    try {
                        startActivity(Intent.createChooser(intent, getString(R.string.share_with_friends)));

                        // Analytics
                        new AnalyticsEventTracker(getContext()).trackShare("Archive Screen Share", Integer.toString(item.getQuestionId()));
                    } catch (ActivityNotFoundException e) {
                        // When startActivity throws ActivityNotFoundException, the analytics call
                        // above is skipped and only this toast appears.
                        Toast.makeText(getContext(), "No App Available", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            listItem.bindQuestion(item);

            return rowView;
        }

        public void updateQuestions(List<Question> questions) {
            // Keeps the passed list itself rather than a copy, then redraws the rows.
            this.questions = questions;
            notifyDataSetChanged();
        }
    }

}
