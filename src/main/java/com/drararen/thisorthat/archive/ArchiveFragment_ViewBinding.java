/*
 * Binds ArchiveFragment's emptyListView and backView from the inflated layout and sends
 * back-button clicks to onBackButtonClicked; unbind undoes both. A missing view or a view of the
 * wrong type throws during binding, with the quoted field description in the message.
 */
package com.drararen.thisorthat.archive;

import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.thisorthat.R;

public class ArchiveFragment_ViewBinding implements Unbinder {
    private ArchiveFragment target;

    private View backButtonView;

    public ArchiveFragment_ViewBinding(final ArchiveFragment target, View source) {
        this.target = target;

        View view;
        target.emptyListView = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'emptyListView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'backView' and method 'onBackButtonClicked'");
        target.backView = Utils.castView(view, R.id.btn_back, "field 'backView'", AppCompatImageButton.class);
        backButtonView = view;
        // The debouncing listener drops extra clicks until the first one has been handled, so a
        // quick double tap finishes the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ArchiveFragment target = this.target;
        // Unbinding works once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyListView = null;
        target.backView = null;

        // Removing the listener drops its reference to the fragment.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
