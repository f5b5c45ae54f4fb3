/*
 * Binds LaunchFragment's views from its inflated layout. The constructor finds each required view
 * by id, casts it and stores it in the fragment's fields, and it routes start-button clicks to
 * startGame. unbind reverses this once.
 */
package com.drararen.thisorthat.launch;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.thisorthat.R;

public class LaunchFragment_ViewBinding implements Unbinder {
  private LaunchFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View startGameButton;

  public LaunchFragment_ViewBinding(final LaunchFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the text names the field and method for the error message.
    view = Utils.findRequiredView(source, R.id.button_start_game, "field 'startGameView' and method 'startGame'");
    target.startGameView = Utils.castView(view, R.id.button_start_game, "field 'startGameView'", ImageButton.class);
    startGameButton = view;
    // Rapid repeated clicks are dropped, so one tap does not call startGame twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startGame();
      }
    });
    target.progressBarView = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBarView'", ProgressBar.class);
    target.nativeAdText = Utils.findRequiredViewAsType(source, R.id.native_ad_text, "field 'nativeAdText'", TextView.class);
    target.dogImgView = Utils.findRequiredViewAsType(source, R.id.img_dog, "field 'dogImgView'", ImageView.class);
  }

  @Override
  public void unbind() {
    LaunchFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startGameView = null;
    target.progressBarView = null;
    target.nativeAdText = null;
    target.dogImgView = null;

    startGameButton.setOnClickListener(null);
    startGameButton = null;
  }
}
