/*
 * Fills a toolbar's baby photo, name and age views from a Baby profile. The constructor looks up
 * the three views inside the toolbar and calls refresh at once. setProfile swaps the profile and
 * calls refresh again, so the views show the last profile given.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.data.Baby;
import app.resources.DimenResources;
import app.resources.IdResources;
import app.util.PhotoUtils;

/**
 * ToolbarHeader
 *
 * Helper class to manage customized Toolbar.
 *
 */
public class ToolbarHeader {

  public Baby profile;
  public Toolbar toolbar;
  public Context context;

  public ImageView photoView;
  public TextView nameView;
  public TextView ageView;

  public ToolbarHeader(Context context, Toolbar toolbar,
      Baby profile) {
    this.toolbar = toolbar;
    this.context = context;
    this.profile = profile;
    if (this.toolbar != null) {
      this.photoView = this.toolbar.findViewById(IdResources.toolbar_baby_image);
      this.nameView = this.toolbar.findViewById(IdResources.toolbar_baby_name);
      this.ageView = this.toolbar.findViewById(IdResources.toolbar_baby_age);
    }
    this.refresh();
  }

  public void refresh() {
    // The photo is requested as a square whose side is the action bar height, rounded to whole
    // pixels.
    this.photoView.setImageDrawable(
        PhotoUtils.getPhotoDrawable(this.profile.getMainPhoto(),
            Math.round(this.context.getResources().getDimension(DimenResources.action_bar_height)),
            Math.round(this.context.getResources().getDimension(DimenResources.action_bar_height)),
            false));

    this.nameView.setText(this.profile.getName());

    // When both the age text and the measurement summary are empty, the line is removed from the
    // layout. Otherwise it shows whichever are present, joined by ". " when both are, so age A and
    // summary S give "A. S".
    if (this.profile.getAgeText().isEmpty()
        && this.profile.getMeasurementSummary().isEmpty()) {
      this.ageView.setVisibility(View.GONE);
    } else {
      this.ageView.setVisibility(View.VISIBLE);
      String text = "";
      if (!this.profile.getAgeText().isEmpty()) {
        text = this.profile.getAgeText();
      }
      if (!this.profile.getMeasurementSummary().isEmpty()) {
        if (!text.isEmpty()) {
          text = text + ". ";
        }
        text += this.profile.getMeasurementSummary();
      }
      this.ageView.setText(text);
    }
  }

  /**
   * Replaces the profile and redraws all three views from it.
   */
  public void setProfile(Baby profile) {
    this.profile = profile;
    this.refresh();
  }
}
