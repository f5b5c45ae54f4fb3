/*
 * Hosts one ArchiveDetailFragment in its layout container; the fragment reads the question from
 * this activity's intent itself.
 */
package com.drararen.thisorthat.archive.detail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.drararen.thisorthat.R;
import com.drararen.thisorthat.util.FragmentHelper;

public class ArchiveDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archive_detail);

        ArchiveDetailFragment fragment =
                (ArchiveDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_archive_detail);
        // The fragment manager restores the fragment after recreation, so one is added only when
        // none exists, avoiding duplicates.
        if (fragment == null) {
            fragment = ArchiveDetailFragment.newInstance();
            FragmentHelper.addFragment(getSupportFragmentManager(), fragment, R.id.fragment_archive_detail);
        }
    }
}
