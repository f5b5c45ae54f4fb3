/*
 * Sets up the game screen: it reuses or adds the GameFragment, links it to a new GamePresenter
 * backed by the shared local data source, and arms the rate-app prompt. The presenter hands itself
 * to the fragment in its own constructor, so nothing here keeps a reference to it. Each resume
 * requests a question sync and refreshes remote config, and destroy requests one more sync.
 */
package com.drararen.thisorthat.game;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.drararen.thisorthat.R;
import com.drararen.thisorthat.data.source.local.LocalDataSourceImpl;
import com.drararen.thisorthat.sync.QuestionSyncAdapter;
import com.drararen.thisorthat.util.FragmentHelper;
import com.drararen.thisorthat.util.RemoteConfigSync;

import hotchemi.android.rate.AppRate;

public class GameActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        // Find or create fragment
        GameFragment gameFragment =
                (GameFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_game);
        // After a configuration change the fragment manager restores the fragment, so a new one is
        // added only when none is found.
        if (gameFragment == null) {
            gameFragment = GameFragment.newInstance();
            FragmentHelper.addFragment(getSupportFragmentManager(), gameFragment, R.id.fragment_game);
        }

        // Presenter
        LocalDataSourceImpl localDataSource =
                LocalDataSourceImpl.getInstance(getApplicationContext());
        // The result is not stored because GamePresenter's constructor calls
        // gameFragment.accept(this). This must happen before the fragment's onResume, which calls
        // presenter.initialize without a null check.
        new GamePresenter(localDataSource, gameFragment);

        // Rate
        AppRate.with(this)
                .setTitle(getString(R.string.my_rate_dialog_title))
                .setMessage(getString(R.string.my_rate_dialog_message))
                .setInstallDays(0)
                .setLaunchTimes(2)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .monitor();
        // monitor records this launch, and the dialog then appears only once the configured
        // install-day, launch-count and reminder conditions hold.
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        QuestionSyncAdapter.requestSync(this);
        RemoteConfigSync.refreshConfig(this);
    }

    @Override
    public void onDestroy() {
        // The sync is requested before super.onDestroy, while this activity is still a valid
        // context.
        QuestionSyncAdapter.requestSync(this);
        super.onDestroy();
    }
}
