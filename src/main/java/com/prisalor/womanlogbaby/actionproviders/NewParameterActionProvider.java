/*
 * Offers a submenu with one item per parameter category the user may add, and opens the editor for
 * a new entry of the chosen category. Categories are filtered twice. Pro-only ones are dropped
 * unless the pro version is active, and only codes accepted by isSupportedType get an item. A
 * click passes the category code to startNewParameter. It launches EditParameterActivity only when
 * the provider's context is a DayActivity, passing that activity's current date, the default
 * baby's id and -1 as the id to edit.
 */
package com.prisalor.womanlogbaby.actionproviders;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.core.view.ActionProvider;

import app.data.Baby;
import app.data.ParameterType;
import app.util.AppUtils;

import com.prisalor.womanlogbaby.DayActivity;
import com.prisalor.womanlogbaby.parameters.EditParameterActivity;

public class NewParameterActionProvider extends ActionProvider {

  public Context context;

  public NewParameterActionProvider(Context context) {
    super(context);
    this.context = context;
  }

  @Override public View onCreateActionView() {
    return null;
  }

  @Override public boolean hasSubMenu() {
    return true;
  }

  /**
   * Items are added only while the submenu has no visible items, so repeated preparations add no
   * duplicates and an already filled submenu is left as it is.
   */
  @Override public void onPrepareSubMenu(SubMenu subMenu) {
    if (!subMenu.hasVisibleItems()) {
      for (ParameterType category : ParameterType.getAll()) {
        if ((AppUtils.isProVersion() || !category.isProOnly())) {
          if (isSupportedType(category.getCode())) {
            subMenu.add(category.getName()).setIcon(category.getButtonDrawable(context)).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                  @Override public boolean onMenuItemClick(MenuItem item) {
                    startNewParameter(category.getCode());
                    return true;
                  }
                });
          }
        }
      }
    }
  }

  public final void startNewParameter(String type) {
    if (isSupportedType(type)) {
      // Any other context is ignored: no activity is started and nothing is logged.
      if (context instanceof DayActivity) {
        DayActivity dayActivity = ((DayActivity) context);
        Intent intent = new Intent(dayActivity, EditParameterActivity.class);
        intent.putExtra("com.prisalor.womanlogbaby.parameters.EditParameterActivity.parameterTypeCode", type);
        intent.putExtra("com.prisalor.womanlogbaby.parameters.EditParameterActivity.parameterDateTime",
            dayActivity.getCurrentDate().getMillis());
        intent.putExtra("com.prisalor.womanlogbaby.parameters.EditParameterActivity.parameterToEditId",
            -1L);
        intent.putExtra("com.prisalor.womanlogbaby.parameters.EditParameterActivity.babyId",
            Baby.getDefault().getId());
        dayActivity.startActivity(intent);
      }
    } else {
      Log.e("newParameterActionProvider", "New " + type + " not implemented yet");
    }
  }

  /**
   * Matches against a fixed set of fifteen codes. A null type throws because equals is called on
   * it.
   */
  public final boolean isSupportedType(String type) {
    return (type.equals("height") || type.equals("weight") || type.equals("temperature")
        || type.equals("bath")
        || type.equals("diaper") || type.equals("sleep")
        || type.equals("diary")
        || type.equals("breastfeeding") || type.equals("feeding")
        || type.equals("bottle")
        || type.equals("medicine") || type.equals("doctor")
        || type.equals("achievement")
        || type.equals("mood") || type.equals("symptom"));
  }
}
