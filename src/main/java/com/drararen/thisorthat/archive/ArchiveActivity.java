package com.drararen.thisorthat.archive;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.drararen.thisorthat.R;
import com.drararen.thisorthat.data.source.local.LocalDataSourceImpl;
import com.drararen.thisorthat.util.FragmentHelper;

/**
 * Activity container of the archive screen.
 */
public class ArchiveActivity extends AppCompatActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archive);

        // View e Presenter
        LocalDataSourceImpl localDataSource = LocalDataSourceImpl.getInstance(getApplicationContext());
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only when none is found.
        ArchiveFragment archiveFragment = (ArchiveFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_archive);
        if (archiveFragment == null) {
            archiveFragment = ArchiveFragment.newInstance();
            FragmentHelper.addFragment(getSupportFragmentManager(), archiveFragment, R.id.fragment_archive);
        }
        // A new presenter is attached either way. Its constructor registers itself through
        // accept, so no reference is kept here.
        new ArchivePresenter(archiveFragment, localDataSource);
    }

}
