/*
 * Binds ListItemQuestion's annotated fields to child views found by id in the given source view,
 * and clears them again on unbind. Each lookup passes a description of the field that is used to
 * report a missing view or a view of the wrong type. unbind may be called once; a second call
 * throws because target has been cleared.
 */
package com.drararen.thisorthat.components;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drararen.thisorthat.R;

public class ListItemQuestion_ViewBinding implements Unbinder {
  private ListItemQuestion target;

  public ListItemQuestion_ViewBinding(ListItemQuestion target, View source) {
    this.target = target;

    target.thisView = Utils.findRequiredViewAsType(source, R.id.text_this, "field 'thisView'", TextView.class);
    target.thisVoteBar = Utils.findRequiredViewAsType(source, R.id.progress_this_votes, "field 'thisVoteBar'", ProgressBar.class);
    target.thisVotePercentView = Utils.findRequiredViewAsType(source, R.id.text_this_vote_percent, "field 'thisVotePercentView'", TextView.class);
    target.thisUserVoteView = Utils.findRequiredViewAsType(source, R.id.img_this_check_mark, "field 'thisUserVoteView'", ImageView.class);
    target.thatView = Utils.findRequiredViewAsType(source, R.id.text_that, "field 'thatView'", TextView.class);
    target.thatVoteBar = Utils.findRequiredViewAsType(source, R.id.progress_that_votes, "field 'thatVoteBar'", ProgressBar.class);
    target.thatVotePercentView = Utils.findRequiredViewAsType(source, R.id.text_that_vote_percent, "field 'thatVotePercentView'", TextView.class);
    target.thatUserVoteView = Utils.findRequiredViewAsType(source, R.id.img_that_check_mark, "field 'thatUserVoteView'", ImageView.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'shareView'", Button.class);
  }

  @Override
  public void unbind() {
    ListItemQuestion target = this.target;
    // target is set to null before the fields are cleared, so a repeated unbind fails here instead
    // of touching the view again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thisView = null;
    target.thisVoteBar = null;
    target.thisVotePercentView = null;
    target.thisUserVoteView = null;
    target.thatView = null;
    target.thatVoteBar = null;
    target.thatVotePercentView = null;
    target.thatUserVoteView = null;
    target.shareView = null;
  }
}
