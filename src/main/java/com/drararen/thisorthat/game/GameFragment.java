/*
 * Runs the game screen's view side: it shows a keyword pair with vote percentages, turns keyword
 * taps from GameBackgroundView into votes or advances through the presenter, and shows banner and
 * interstitial ads. The presenter arrives through accept before the fragment resumes; onResume
 * then calls initialize to load a question, and onPause calls dispose to save progress.
 * showQuestion slides the old pair out and the new pair in. At the end of a block,
 * showAdThenArchive shows an interstitial and opens the archive when it is dismissed. While that
 * ad is on screen, the interstitialAllowed flag stops onResume from loading a question.
 */
package com.drararen.thisorthat.game;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.drararen.thisorthat.R;
import com.drararen.thisorthat.analytics.AnalyticsEventTracker;
import com.drararen.thisorthat.archive.ArchiveActivity;
import com.drararen.thisorthat.components.GameBackgroundView;
import com.drararen.thisorthat.data.GameProgress;
import com.drararen.thisorthat.util.AppUtils;
import com.drararen.thisorthat.util.FragmentHelper;

public class GameFragment extends Fragment implements
        MoPubInterstitial.InterstitialAdListener,
        GameBackgroundView.KeywordClickListener,
        GameContract.View {

    @BindView(R.id.view_game_background) GameBackgroundView gameBackgroundView;
    @BindView(R.id.text_top_keyword) TextView topKeywordView;
    @BindView(R.id.text_bottom_keyword) TextView bottomKeywordView;
    @BindView(R.id.button_archive) ImageButton openArchiveView;
    @BindView(R.id.button_share) ImageButton shareView;
    @BindView(R.id.adView) MoPubView moPubView;

    /**
     * Resolved once in onAttach, because tintButtons in onCreateView and the animation callbacks
     * need them.
     */
    private int whiteColor;
    private int blackColor;
    private int primaryColor;
    private int accentColor;

    /**
     * These are shared Animation objects reused for every question, so showQuestion resets their
     * listener and start offset on each call.
     */
    private Animation slideOutLeftAnim;
    private Animation slideInLeftAnim;
    private Animation slideOutRightAnim;
    private Animation slideInRightAnim;
    /**
     * Only the first showQuestion after the fragment is created delays its slide-out, by 500 ms.
     */
    private boolean isFirstQuestion = true;

    /**
     * Set through accept from GamePresenter's constructor. The lifecycle, vote and share methods
     * dereference it without a null check.
     */
    private GameContract.Presenter presenter;

    /**
     * False from the moment the end-of-block interstitial is shown until it is dismissed. While it
     * is false, onResume skips presenter.initialize.
     */
    private boolean interstitialAllowed = true;
    /**
     * Created in setupAds, so it exists only after onCreateView. showInterstitialAd uses it
     * without a null check.
     */
    private MoPubInterstitial interstitial;

    public static GameFragment newInstance() {
        return new GameFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        // Colours and animations load here because onAttach runs before onCreateView, where
        // tintButtons needs accentColor and whiteColor.
        super.onAttach(context);

        Resources res = context.getResources();
        blackColor = res.getColor(android.R.color.black);
        whiteColor = res.getColor(android.R.color.white);
        primaryColor = res.getColor(R.color.colorPrimary);
        accentColor = res.getColor(R.color.colorAccent);

        // Animations
        slideOutLeftAnim = AnimationUtils.loadAnimation(
                context, R.anim.slide_out_left);
        slideInLeftAnim = AnimationUtils.loadAnimation(
                context, R.anim.slide_in_left);
        slideOutRightAnim = AnimationUtils.loadAnimation(
                context, R.anim.slide_out_right);
        slideInRightAnim = AnimationUtils.loadAnimation(
                context, R.anim.slide_in_right);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View result = inflater.inflate(
                R.layout.fragment_game, container, false);
        // Fills the @BindView fields and hooks the @OnClick handlers. Every call below uses those
        // fields, so binding must come first.
        ButterKnife.bind(this, result);

        tintButtons();

        // Keyword taps come back to onThisSelected and onThatSelected.
        gameBackgroundView.setOnKeywordClickListener(this);
        applyTypeface();

        // setupAds calls getString and getActivity, so it needs the fragment attached, which holds
        // during onCreateView.
        setupAds();

        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (interstitialAllowed) {
            // If initialize loads the pair already on screen, showQuestion returns early and keeps
            // the existing vote display.
            presenter.initialize();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // dispose saves the game progress, so the question number survives leaving the screen.
        presenter.dispose();
    }

    @Override
    public void onDestroy() {
        // Both are null if onCreateView never ran. Destroying them releases the ad objects along
        // with the fragment.
        if (moPubView != null) {
            moPubView.destroy();
        }

        if (interstitial != null) {
            interstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void accept(GameContract.Presenter value) {
        presenter = value;
    }

    @Override
    public void showQuestion(final String thisText, final String thisPercent,
                             final String thatText, final String thatPercent,
                             final int questionNumber) {
        // If the incoming pair matches the text on screen, for example the same question loaded
        // again after a resume, the early return also leaves the vote colours, percentages and
        // progress as they are.
        final String topKeyword = topKeywordView.getText().toString();
        final String bottomKeyword = bottomKeywordView.getText().toString();
        if (topKeyword.equals(thisText) && bottomKeyword.equals(thatText)) {
            // Duplicate question, dont do animation
            return;
        }

        // Animate the transition to the next question
        slideOutLeftAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // The texts swap only after the top view's slide-out ends, so the old pair stays
            // visible while it moves out. The colours return from recordVote's black to the
            // unvoted accent and primary colours.
            @Override
            public void onAnimationEnd(Animation animation) {
                // Reset voting state
                setKeywordColors(accentColor, primaryColor);
                topKeywordView.setText(thisText);
                bottomKeywordView.setText(thatText);

                // Start the slide in animations after the slide out
                // is finished.
                topKeywordView.startAnimation(slideInRightAnim);
                // The top and bottom keywords use mirrored animations, started only once the new
                // text is in place.
                bottomKeywordView.startAnimation(slideInLeftAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Only delay the animation if this is the first question
        long startOffset = 0;
        // The offset is set on every call because the shared animations keep their last offset.
        // The first question waits 500 ms, and every later one resets the offset to 0.
        if (isFirstQuestion) {
            startOffset = 500;
            isFirstQuestion = false;
        }

        // Start the slide out animations
        slideOutLeftAnim.setStartOffset(startOffset);
        slideOutRightAnim.setStartOffset(startOffset);
        topKeywordView.startAnimation(slideOutLeftAnim);
        bottomKeywordView.startAnimation(slideOutRightAnim);

        // Set the background percentages
        gameBackgroundView.setThisVotePercent(thisPercent);
        gameBackgroundView.setThatVotePercent(thatPercent);

        // Clear the vote
        gameBackgroundView.setVote(0);

        // Update progress
        int progressPercent = questionNumber * 100 / GameProgress.MAX_QUESTION_NUMBER;
        gameBackgroundView.setProgress(progressPercent);
    }

    @Override
    public void showAdThenArchive() {
        // Show the ad on the last question
        if (interstitial != null && interstitial.show()) {
            // This replaces the fragment's own listener, so dismissing this ad opens the archive.
            // showInterstitialAd puts the fragment back as the listener for the mid-block ad.
            interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {

                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                    // This parameter shadows the field, so the null check applies to the
                    // interstitial passed to the callback.
                    if (interstitial != null) {
                        interstitial.load();
                    }
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial interstitial) {
                    interstitialAllowed = false;
                }

                @Override
                public void onInterstitialClicked(MoPubInterstitial interstitial) {

                }

                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                    // reload and launch archive
                    if (interstitial != null) {
                        interstitial.load();
                    }
                    // The archive opens first, and then the flag is restored so a later onResume
                    // loads questions again.
                    launchArchive("Automatic");
                    interstitialAllowed = true;
                }
            });
        } else {
            // Open the archive without showing an interstitial ad
            launchArchive("Automatic");
        }
    }

    @Override
    public void showInterstitialAd() {
        // The fragment is set as the listener again in case showAdThenArchive installed its
        // archive-opening listener, so dismissing this mid-block ad only triggers a reload.
        interstitial.setInterstitialAdListener(this);
        showInterstitialIfReady(interstitial);
    }

    @Override
    public boolean isReady() {
        // The presenter checks this before touching the view, because question callbacks can
        // arrive after the fragment is detached.
        return isAdded();
    }

    @Override
    public void onThisSelected(boolean isMovingNext) {
        // When isMovingNext is false the tap counts as a vote. "This" is vote 1 and "that" is vote
        // 2, the values recordVote passes to both the presenter and the background view.
        if (isMovingNext) {
            presenter.advance();
        } else {
            recordVote(1);
        }
    }

    @Override
    public void onThatSelected(boolean isMovingNext) {
        if (isMovingNext) {
            presenter.advance();
        } else {
            recordVote(2);
        }
    }

    @OnClick(R.id.button_archive)
    public void openArchive() {
        launchArchive("Manual");
    }

    @OnClick(R.id.button_share)
    public void shareQuestion() {
        // Builds the top keyword, the localized "or" string, the bottom keyword and a question
        // mark, joined by spaces.
        String shareText = topKeywordView.getText() +
                " " + getString(R.string.or) + " " + bottomKeywordView.getText() + "?";

        Intent sendIntent = AppUtils.createShareIntent(shareText);

        // The share is tracked only after the chooser starts, under the presenter's current
        // question id. If no app can take the intent, a toast is shown and nothing is tracked.
        try {
            startActivity(Intent.createChooser(sendIntent,
                    getString(R.string.share_with_friends)));
            AnalyticsEventTracker eventTracker = new AnalyticsEventTracker(getContext());
            eventTracker.trackShare(
                        "Game Screen Share",
                        Integer.toString(presenter.getQuestionId()));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {

    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
        // Every failure immediately starts another load of the same interstitial.
        if (moPubInterstitial != null) {
            moPubInterstitial.load();
        }
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {

    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {

    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
        // Reloads after dismissal so an ad can be ready for the next block.
        if (moPubInterstitial != null) {
            moPubInterstitial.load();
        }
    }

    /**
     * Both keywords turn black to mark the voted state until the next question's slide-out ends
     * and resets them.
     */
    private void recordVote(int vote) {
        // Save to local data source
        presenter.saveVote(vote);

        // Update view to reflect vote
        gameBackgroundView.setVote(vote);

        setKeywordColors(blackColor, blackColor);
    }

    private void setKeywordColors(int topColor, int bottomColor) {
        topKeywordView.setTextColor(topColor);
        bottomKeywordView.setTextColor(bottomColor);
    }

    /**
     * Buttons are white normally and use the accent colour while pressed. ColorStateList takes the
     * first matching state set, and the empty set matches everything, so the pressed entry must
     * come first.
     */
    private void tintButtons() {
        Drawable shareDrawable = shareView.getDrawable();
        Drawable archiveDrawable = openArchiveView.getDrawable();

        int[][] states = {
                new int[] { android.R.attr.state_pressed },
                new int[] { }
        };

        int[] colors = {
                accentColor,
                whiteColor
        };

        ColorStateList stateList = new ColorStateList(states, colors);
        DrawableCompat.setTintList(shareDrawable, stateList);
        DrawableCompat.setTintList(archiveDrawable, stateList);
    }

    private void applyTypeface() {
        Typeface typeface = AppUtils.getHeroesTypeface(getContext());
        topKeywordView.setTypeface(typeface);
        bottomKeywordView.setTypeface(typeface);
    }

    private void setupAds() {
        // The banner loads once each time the view is created.
        moPubView.setAdUnitId(getString(R.string.mopub_banner_ad));
        moPubView.loadAd();

        // Interstitial Ad
        interstitial = new MoPubInterstitial(
                getActivity(), getString(R.string.mopub_interstitial_game));
        interstitial.setInterstitialAdListener(this);
        loadInterstitial();
    }

    private void loadInterstitial() {
        // An interstitial that is already ready is not loaded again.
        if (interstitial != null && !interstitial.isReady()) {
            interstitial.load();
        }
    }

    private void showInterstitialIfReady(MoPubInterstitial interstitial) {
        // If the interstitial is not ready, nothing is shown and no load is started here.
        if (interstitial != null && interstitial.isReady()) {
            interstitial.show();
        }
    }

    /**
     * action is "Automatic" after the end-of-block flow or "Manual" from the archive button, and
     * it is passed to analytics once the archive activity has been started.
     */
    private void launchArchive(String action) {
        // Open the archive
        final FragmentActivity activity = getActivity();
        Intent launchIntent = new Intent(activity, ArchiveActivity.class);
        FragmentHelper.startActivity(activity, launchIntent);

        // Analytics
        AnalyticsEventTracker eventTracker = new AnalyticsEventTracker(getContext());
        eventTracker.trackArchiveOpen(action);
    }
}
