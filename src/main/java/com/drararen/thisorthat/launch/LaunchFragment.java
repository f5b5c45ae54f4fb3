package com.drararen.thisorthat.launch;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;
import com.drararen.thisorthat.R;
import com.drararen.thisorthat.ads.InterstitialListener;
import com.drararen.thisorthat.game.GameActivity;
import com.drararen.thisorthat.util.FragmentHelper;

/**
 * Launch screen: shows a progress bar until the start interstitial is shown or times out, then the
 * start button. A native ad is rendered once the interstitial is dismissed or skipped.
 */
public class LaunchFragment extends Fragment implements MoPubNative.MoPubNativeNetworkListener {

    // Image
    @BindView(R.id.img_dog)
    ImageView dogImgView;
    private Drawable dogDrawable;

    // Progressbar
    @BindView(R.id.progress_bar)
    ProgressBar progressBarView;

    // Start game button
    @BindView(R.id.button_start_game)
    ImageButton startGameView;

    // Native Ad placeholder
    private RelativeLayout nativeAdLayout;

    // Native Ad Text
    @BindView(R.id.native_ad_text)
    TextView nativeAdText;

    // Native Ad Loader
    private MoPubNative nativeAdLoader;
    private NativeAd nativeAd;

    // Interstitial logic
    private MoPubInterstitial interstitial;
    /**
     * Set once the interstitial is dismissed or skipped. From then on a loaded native ad is
     * rendered at once, and onResume() requests a fresh one.
     */
    private boolean interstitialDismissed = false;
    private InterstitialTimeoutTask interstitialTask;

    public static LaunchFragment newInstance() {
        return new LaunchFragment();
    }

    /**
     * Ad loading starts here, before any views exist. Rendering waits for interstitialDismissed
     * and for the views bound in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dogDrawable = getResources().getDrawable(R.drawable.img_launch_screen_dog_01);

        // Load mopub ad's
        nativeAdLoader  = new MoPubNative(getActivity(), getString(R.string.mopub_native_ad), this);
        requestNativeAd();

        interstitial = new MoPubInterstitial(getActivity(), getString(R.string.mopub_interstitial_start));
        interstitial.setInterstitialAdListener(new InterstitialListener()  {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
                super.onInterstitialLoaded(moPubInterstitial);
                // Stop the timeoutTask if the ad is already loaded
                if(null != interstitialTask) {
                    // cancel(true) interrupts the sleep, and onCancelled then calls
                    // showStartButton at once instead of waiting out the full timeout.
                    interstitialTask.cancel(true);
                }
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                // Show Native Ad when user dismisses interstitial, if ready
                renderNativeAd();
                interstitialDismissed = true;
            }
        });
        interstitial.load();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_launch, container, false);
        ButterKnife.bind(this, v);

        styleStartButton();

        // Tint the progress indicator
        if(null != progressBarView.getIndeterminateDrawable()) {
            // SRC_IN keeps the spinner's shape and alpha and replaces its colour with
            // colorPrimaryDark.
            progressBarView.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
        }

        // Get the mopub ad layout
        nativeAdLayout = v.findViewById(R.id.native_ad_layout);
        final ViewBinder nativeAdViewBinder = new ViewBinder.Builder(R.layout.fragment_launch)
                .mainImageId(R.id.native_ad_main_image)
                .iconImageId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .textId(R.id.native_ad_text)
                .build();
        MoPubStaticNativeAdRenderer nativeAdRenderer = new MoPubStaticNativeAdRenderer(nativeAdViewBinder);
        nativeAdLoader.registerAdRenderer(nativeAdRenderer);

        // Start a background task which will shortly show the start button
        // if the interstitial ad still is not finished loading
        interstitialTask = new InterstitialTimeoutTask();
        interstitialTask.execute();

        return v;
    }

    @Override
    public void onResume() {
        // A new native ad is requested only after the interstitial phase is over; the result is
        // rendered in onNativeLoad.
        super.onResume();
        // Request a new native ad once the interstitial has been dismissed
        if(interstitialDismissed) {
            requestNativeAd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null != interstitial) {
            interstitial.destroy();
        }
        if(null != nativeAd) {
            nativeAd.destroy();
        }
        if(null != nativeAdLoader) {
            nativeAdLoader.destroy();
        }
        if(null != interstitialTask) {
            // Cancelling here still delivers onCancelled, which calls showStartButton; that path
            // is guarded by isAdded().
            interstitialTask.cancel(true);
            interstitialTask = null;
        }
    }

    @OnClick(R.id.button_start_game)
    public void startGame() {
        FragmentActivity activity = getActivity();
        Intent intent = new Intent(activity, GameActivity.class);
        FragmentHelper.startActivity(activity, intent);

        // Show the interstitial again if remote config asks for it
        FirebaseRemoteConfig remoteConfigs = FirebaseRemoteConfig.getInstance();
        // Removing the listener first keeps this second showing from re-running the dismissal
        // handling above, so no native render or flag change follows.
        if(remoteConfigs.getBoolean("retry_ad_on_start") && null != interstitial) {
            interstitial.setInterstitialAdListener(null);
            showInterstitial();
        }
    }

    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // Before the interstitial phase ends the ad is only stored. renderNativeAd picks it up on
        // dismissal or when no interstitial is shown.
        if(interstitialDismissed) {
            renderNativeAd();
        }
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
    }

    private void showStartButton() {
        // Reached from either onPostExecute or onCancelled of the timeout task; does nothing
        // unless isAdded() returns true.
        if (isAdded()) {
            progressBarView.setVisibility(View.GONE);
            startGameView.setVisibility(View.VISIBLE);

            // Show the interstitial if it is ready, otherwise render the native ad
            boolean adShown = showInterstitial();
            // When no interstitial appears, the native ad takes its place now. The flag is set so
            // a later native load is rendered as well.
            if(!adShown) {
                renderNativeAd();
                interstitialDismissed = true;
            }
        }
    }

    private void requestNativeAd() {
        if(null != nativeAdLoader) {
            nativeAdLoader.makeRequest();
        }
    }

    /**
     * Does nothing until an ad has loaded, and skips a destroyed one. Called from both the
     * dismissal path and the no-interstitial path.
     */
    private void renderNativeAd() {
        // Render the ad only if it has not been destroyed
        if(null != nativeAd && !nativeAd.isDestroyed()) {
            // Render ad view and add image & description text
            nativeAd.renderAdView(nativeAdLayout);
            nativeAd.prepare(nativeAdLayout);

            // Hide the native ad text field
            nativeAdText.setVisibility(View.GONE);

            // Swap in the alternate dog image
            if(null != dogDrawable) {
                dogImgView.setImageDrawable(dogDrawable);
            }
        }
    }

    private boolean showInterstitial() {
        // show() can still return false after isReady(); showStartButton then falls back to the
        // native ad.
        if(null != interstitial && interstitial.isReady()) {
            return interstitial.show();
        }
        return false;
    }

    private void styleStartButton() {
        // Pressed state uses a separate drawable
        Drawable defaultBackground = startGameView.getDrawable();
        Drawable pressedBackground = VectorDrawableCompat.create(getResources(), R.drawable.btn_play_pressed, null);
        StateListDrawable states = new StateListDrawable();
        // A StateListDrawable uses the first matching state, and the empty set matches everything,
        // so the pressed state must be added first.
        states.addState(new int[] {android.R.attr.state_pressed}, pressedBackground);
        states.addState(new int[] {}, defaultBackground);
        startGameView.setImageDrawable(states);
    }

    /**
     * Task to make sure we will not keep the user waiting to start a game,
     * But to also prioritize showing an interstitial
     */
    private class InterstitialTimeoutTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            // Milliseconds passed to Thread.sleep; 0 ends the wait at once.
            long timeout = remoteConfig.getLong("start_interstitial_time_out");
            try {
                // An interruption from cancel(true) ends the sleep early. The exception is
                // swallowed because onCancelled handles that case.
                Thread.sleep(timeout);
            } catch (InterruptedException e) {
                // Nothing
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void empty) {
            super.onPostExecute(empty);

            // Show start button (if not already shown)
            showStartButton();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            // Show start button (if not already shown)
            showStartButton();
        }

        // Runs the task on the thread pool executor
        private void execute() {
            // THREAD_POOL_EXECUTOR lets the sleep run alongside other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
