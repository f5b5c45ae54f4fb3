/*
 * Robolectric tests of the archive screens. Each test clears the process singletons, stores votes
 * through LocalDataSourceImpl as the game does, builds ArchiveActivity and checks the list, its
 * empty view, the share chooser, the detail screen a row opens and the back buttons. One test only
 * draws an ArchiveTopBar created in code.
 */
package com.drararen.thisorthat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drararen.thisorthat.archive.ArchiveActivity;
import com.drararen.thisorthat.archive.detail.ArchiveDetailActivity;
import com.drararen.thisorthat.components.ArchiveTopBar;
import com.drararen.thisorthat.components.ListItemQuestion;
import com.drararen.thisorthat.data.Question;
import com.drararen.thisorthat.data.source.local.LocalDataSourceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArchiveTest {

    /**
     * Fetched after newProcess, so each test gets a new instance holding no votes from earlier
     * tests.
     */
    private LocalDataSourceImpl dataSource;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        dataSource = LocalDataSourceImpl.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Votes on the current question as the game does and returns that question. */
    private Question vote(int side) throws InterruptedException {
        Question current = Host.currentQuestion(dataSource);
        dataSource.answerQuestion(side);
        // Keeps two votes in a row from sharing one clock millisecond.
        Thread.sleep(5);
        return current;
    }

    @Test
    public void withoutVotesTheArchiveShowsItsEmptyText() {
        ArchiveActivity activity = Robolectric.buildActivity(ArchiveActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_questions);
        // With no vote stored the list has no rows and its empty view is the one shown.
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, activity.findViewById(android.R.id.empty).getVisibility());
        Host.click(activity.findViewById(R.id.btn_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTopBarMadeInCodeWithoutALabelDraws() {
        ArchiveTopBar bar = new ArchiveTopBar(RuntimeEnvironment.getApplication());
        // layout gives the bar a 300 by 100 size without a parent, matching the bitmap it draws
        // into; the test passes if nothing throws.
        bar.layout(0, 0, 300, 100);
        bar.draw(new Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void theArchiveListsVotesNewestFirstAndOpensTheDetail() throws Exception {
        // Side 1 is 'this' and side 2 'that': the newer vote took side 2, so further down only the
        // 'that' check mark shows.
        Question older = vote(1);
        Question newer = vote(2);
        ArchiveActivity activity = Robolectric.buildActivity(ArchiveActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_questions);
        assertEquals(2, list.getCount());
        assertEquals(View.GONE, activity.findViewById(android.R.id.empty).getVisibility());

        // Passing no recycled view makes the adapter build a fresh row for position 0, the newest
        // vote.
        ListItemQuestion row = (ListItemQuestion) list.getAdapter().getView(0, null, list);
        assertEquals(newer.getThisText(), ((TextView) row.findViewById(R.id.text_this)).getText().toString());
        assertEquals(newer.getThatPercent() + " %",
                ((TextView) row.findViewById(R.id.text_that_vote_percent)).getText().toString());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.img_this_check_mark).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_that_check_mark).getVisibility());
        assertEquals(older.getQuestionId(), ((Question) list.getItemAtPosition(1)).getQuestionId());

        // Host.click idles the main looper, so the chooser start is recorded before it is read.
        Host.click(row.findViewById(R.id.btn_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // The intent this click starts is reused to build the detail activity, so the detail shows
        // the row's question.
        list.performItemClick(row, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArchiveDetailActivity.class.getName(), detail.getComponent().getClassName());

        ArchiveDetailActivity detailActivity =
                Robolectric.buildActivity(ArchiveDetailActivity.class, detail).setup().get();
        // The detail puts 'that' at the bottom and 'this' at the top, so a side-2 vote marks only
        // the bottom.
        assertEquals(newer.getThatText(),
                ((TextView) detailActivity.findViewById(R.id.text_bottom_keyword)).getText().toString());
        assertEquals(newer.getThisPercent() + " %",
                ((TextView) detailActivity.findViewById(R.id.text_top_percent)).getText().toString());
        assertEquals(View.INVISIBLE, detailActivity.findViewById(R.id.img_top_check_mark).getVisibility());
        assertEquals(View.VISIBLE, detailActivity.findViewById(R.id.img_bottom_check_mark).getVisibility());
        Host.click(detailActivity.findViewById(R.id.btn_share));
        // The chooser carries the share intent in EXTRA_INTENT; only the start of its text is
        // compared.
        Intent share = shadowOf(detailActivity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                newer.getThisText() + " or " + newer.getThatText() + "?"));
        Host.click(detailActivity.findViewById(R.id.btn_back));
        assertTrue(detailActivity.isFinishing());
    }
}
