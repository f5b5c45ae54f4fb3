/*
 * Wires GameFragment's button, keyword, background and banner fields to views in an inflated
 * layout, and routes clicks on the share and archive buttons to shareQuestion and openArchive. The
 * constructor does every lookup. unbind reverses them by clearing the fields and click listeners,
 * and it nulls target first, so any later unbind call returns at once.
 */
package com.drararen.thisorthat.game;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mopub.mobileads.MoPubView;
import com.drararen.thisorthat.R;
import com.drararen.thisorthat.components.GameBackgroundView;

public class GameFragment_ViewBinding implements Unbinder {
    private GameFragment target;

    /**
     * Kept so unbind can remove the click listeners after the fragment's fields are cleared.
     */
    private View viewShare;
    private View viewArchive;

    public GameFragment_ViewBinding(final GameFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised when the layout
        // lacks this view.
        view = Utils.findRequiredView(source, R.id.button_share, "field 'shareView' and method 'shareQuestion'");
        target.shareView = Utils.castView(view, R.id.button_share, "field 'shareView'", ImageButton.class);
        viewShare = view;
        // A debouncing listener suppresses rapid repeated clicks, so a double tap does not trigger
        // shareQuestion twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.shareQuestion();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_archive, "field 'openArchiveView' and method 'openArchive'");
        target.openArchiveView = Utils.castView(view, R.id.button_archive, "field 'openArchiveView'", ImageButton.class);
        viewArchive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openArchive();
            }
        });
        // These views need no click handling, so each is only looked up, cast to its type and
        // assigned.
        target.gameBackgroundView = Utils.findRequiredViewAsType(source, R.id.view_game_background, "field 'gameBackgroundView'", GameBackgroundView.class);
        target.topKeywordView = Utils.findRequiredViewAsType(source, R.id.text_top_keyword, "field 'topKeywordView'", TextView.class);
        target.bottomKeywordView = Utils.findRequiredViewAsType(source, R.id.text_bottom_keyword, "field 'bottomKeywordView'", TextView.class);
        target.moPubView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'moPubView'", MoPubView.class);
    }

    @Override
    public void unbind() {
        GameFragment target = this.target;
        if (target == null) return;
        this.target = null;

        target.shareView = null;
        target.openArchiveView = null;
        target.gameBackgroundView = null;
        target.topKeywordView = null;
        target.bottomKeywordView = null;
        target.moPubView = null;

        // Removing the listeners stops the buttons from keeping the fragment reachable after
        // unbinding.
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewArchive.setOnClickListener(null);
        viewArchive = null;
    }
}
