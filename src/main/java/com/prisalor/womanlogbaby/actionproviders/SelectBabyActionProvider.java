/*
 * Lists each baby as a submenu item showing name, age and a photo icon sized to the action bar
 * height, followed by an item for adding another baby. Each item's id is the baby's index in the
 * babies array captured during onPrepareSubMenu, and -1 marks the add item. onMenuItemClick maps
 * the id back through that same array. Choosing a different baby makes it the default and notifies
 * the context, which must implement OnBabySelectedListener. Choosing the add item opens
 * EditBabyActivity.
 */
package com.prisalor.womanlogbaby.actionproviders;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.core.view.ActionProvider;

import app.data.Baby;
import app.resources.DimenResources;
import app.resources.DrawableIds;
import app.resources.StringIds;
import app.util.PhotoUtils;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.EditBabyActivity;

/**
 * Renders a drop down list of the babies to select
 *
 */
public class SelectBabyActionProvider extends ActionProvider
    implements MenuItem.OnMenuItemClickListener {

  /**
   * Communication with the underlying context happens via this interface
   */
  public interface OnBabySelectedListener {

    public void onBabySelected(Baby baby);
  }

  public Context context;

  /**
   * Snapshot from the last onPrepareSubMenu. Menu item ids index into it, so a click must follow a
   * preparation.
   */
  public Baby[] babies;

  public SelectBabyActionProvider(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  public View onCreateActionView() {
    return null;
  }

  @Override
  public boolean hasSubMenu() {
    return true;
  }

  @Override
  public void onPrepareSubMenu(SubMenu subMenu) {
    // The list is reloaded and the submenu cleared on each preparation, so items follow added or
    // renamed babies without piling up.
    babies = Preconditions.checkNotNull(Baby.loadAll(false));
    subMenu.clear();

    for (int i = 0; i < babies.length; i++) {
      subMenu.add(Menu.NONE, i, Menu.NONE,
          babies[i].getName() + " (" + babies[i].getAgeText() + ")")
          .setIcon(PhotoUtils.getPhotoDrawable(babies[i].getMainPhoto(),
              Math.round(context.getResources().getDimension(DimenResources.action_bar_height)),
              Math.round(context.getResources().getDimension(DimenResources.action_bar_height)),
              false))
          .setOnMenuItemClickListener(this);
    }
    subMenu.add(Menu.NONE, -1, Menu.NONE,
        StringIds.babyinfo_add_another_baby).setIcon(
        DrawableIds.default_baby)
        .setOnMenuItemClickListener(this);
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    Preconditions.checkNotNull(item);
    Preconditions.checkNotNull(babies);
    Preconditions.checkNotNull(context);
    // Checks that the context that uses the actionProvider has implemented OnBabySelectedListener,
    // which is notified via onBabySelected when a list item is clicked
    Preconditions.checkArgument(OnBabySelectedListener.class.isInstance(context),
        "Select Baby Action Provider context action - " + context.getClass().getSimpleName()
            + " - should implement OnBabySelectedListener");
    OnBabySelectedListener listener = (OnBabySelectedListener) context;
    if (item.getItemId() != -1) { // In case user selects an existing baby.
      Preconditions.checkElementIndex(item.getItemId(), babies.length);
      Baby selectedBaby = babies[item.getItemId()];
      // Picking the baby that is already the default does nothing, so the listener only hears
      // about real changes.
      if (!selectedBaby.equals(Baby.getDefault())) {
        Baby.setDefault(selectedBaby);
        listener.onBabySelected(selectedBaby);
      }
    } else {// In case user selects 'add another baby'
      // Baby id -1 and the caller's class name are passed as extras for the editor.
      Intent intent = new Intent(context, EditBabyActivity.class);
      intent.putExtra("com.prisalor.womanlogbaby.parameters.EditBabyActivity.babyId",
          -1L);
      intent.putExtra("com.prisalor.womanlogbaby.parameters.EditBabyActivity.callerActivityClassName",
          context.getClass().getName());
      context.startActivity(intent);
    }
    return true;
  }
}
