/*
 * Wires an ArchiveDetailFragment to its inflated view: each field is found by id in the source
 * view and cast to its declared type, and the back and share buttons get debounced listeners that
 * call the fragment's click handlers. unbind undoes all of it, nulling each field and listener,
 * and may run only once per instance.
 */
package com.drararen.thisorthat.archive.detail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.thisorthat.R;

public class ArchiveDetailFragment_ViewBinding implements Unbinder {
  private ArchiveDetailFragment target;

  private View backButton;
  private View shareButton;

  public ArchiveDetailFragment_ViewBinding(final ArchiveDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws when the layout lacks this id, using the description string to name the field and
    // method in the message.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'backView' and method 'onBackButtonClicked'");
    target.backView = Utils.castView(view, R.id.btn_back, "field 'backView'", ImageButton.class);
    // Kept separately so unbind can still detach the listener after the fragment's field has been
    // cleared.
    backButton = view;
    // A DebouncingOnClickListener ignores further clicks until a re-enable posted to the main
    // thread runs, so a quick double tap calls the handler once.
    backButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
    target.topKeywordView = Utils.findRequiredViewAsType(source, R.id.text_top_keyword, "field 'topKeywordView'", TextView.class);
    target.topCheckMarkView = Utils.findRequiredViewAsType(source, R.id.img_top_check_mark, "field 'topCheckMarkView'", ImageView.class);
    target.topPercentView = Utils.findRequiredViewAsType(source, R.id.text_top_percent, "field 'topPercentView'", TextView.class);
    target.bottomKeywordView = Utils.findRequiredViewAsType(source, R.id.text_bottom_keyword, "field 'bottomKeywordView'", TextView.class);
    target.bottomCheckMarkView = Utils.findRequiredViewAsType(source, R.id.img_bottom_check_mark, "field 'bottomCheckMarkView'", ImageView.class);
    target.bottomPercentView = Utils.findRequiredViewAsType(source, R.id.text_bottom_percent, "field 'bottomPercentView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'shareView' and method 'onShareButtonClicked'");
    target.shareView = Utils.castView(view, R.id.btn_share, "field 'shareView'", Button.class);
    shareButton = view;
    shareButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareButtonClicked();
      }
    });
    target.yourAnswerView = Utils.findRequiredViewAsType(source, R.id.text_your_answer, "field 'yourAnswerView'", TextView.class);
  }

  @Override
  public void unbind() {
    ArchiveDetailFragment target = this.target;
    // Nulling target first makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.topKeywordView = null;
    target.topCheckMarkView = null;
    target.topPercentView = null;
    target.bottomKeywordView = null;
    target.bottomCheckMarkView = null;
    target.bottomPercentView = null;
    target.shareView = null;
    target.yourAnswerView = null;

    // The listeners hold the fragment, so detaching them drops that reference from views that may
    // outlive it.
    backButton.setOnClickListener(null);
    backButton = null;
    shareButton.setOnClickListener(null);
    shareButton = null;
  }
}
