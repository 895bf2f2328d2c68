/*
 * Lists the stored ValueType strings for one ParameterType, whose code arrives in the launching
 * intent, and lets the user pick, add, rename or hide them. SimpleListActivity drives the list.
 * loadItems caches the ValueType array in values so that list positions map back to records, and
 * the open, edit, delete and create callbacks index into that array. Adding and renaming go
 * through an EditStringFragment, where index -1 means a new entry. Picking or creating an entry
 * finishes the activity with its id encoded in the result code.
 */
package com.prisalor.womanlogbaby.parameters;

import android.content.Intent;
import android.util.Log;

import app.resources.StringIds;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.SimpleListActivity;

import app.data.ParameterType;
import app.data.ValueType;

import java.util.ArrayList;

/**
 * Activity which shows the list of Parameter value types for parameter with a specific code.
 *
 */
public class ValueTypeListActivity extends SimpleListActivity
    implements EditStringFragment.StringDialogListener {

  public ParameterType parameterType;
  /**
   * Must stay in step with the displayed list, since each shown position is the same index here,
   * so it is reloaded whenever the list is.
   */
  public ValueType[] values;

  @Override
  public ArrayList<String> loadItems() {
    Preconditions.checkNotNull(parameterType, "Parameter type should be defined at this point");
    values = ValueType.getAllOfType(parameterType);
    ArrayList<String> result = new ArrayList<String>();
    for (ValueType valueType : values) {
      result.add(valueType.getValue());
    }
    return result;
  }

  @Override
  public void deleteItem(int index) {
    ValueType valueType = values[index];
    // Deleting only hides the record and saves that change; the list is then reloaded.
    valueType.setVisible(false);
    if (!valueType.update()) {
      Log.e("ValueTypeListActivity", "Error deleting PVT: " + valueType.toString());
    }
    refreshList();
  }

  @Override
  public void openItem(int index) {
    finishWithResult(values[index].getId());
  }

  @Override
  public Intent getSupportParentActivityIntent() {
    return new Intent(this, EditParameterActivity.class).addFlags(
        Intent.FLAG_ACTIVITY_CLEAR_TOP)
        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
  }

  @Override
  public void editItem(int index) {
    EditStringFragment dialogFragment = new EditStringFragment();
    dialogFragment.setListener(this);
    dialogFragment.setValueIndex(index);
    // Index -1 means a new value, so the dialog starts empty and dialogTitle picks the "new"
    // pattern.
    if (index != -1) {
      dialogFragment.setInitialValue(values[index].getValue());
    }
    dialogFragment.show(getSupportFragmentManager(), "stringDialog");
  }

  @Override
  public void createNewItem() {
    editItem(-1);
  }

  // The selected id is passed back as the result code, shifted by one
  public final void finishWithResult(long id) {
    // The receiver subtracts one to recover the id, so id 7 gives result code 8.
    setResult((int) id + 1);
    finish();
  }

  @Override
  public void onCancel(EditStringFragment dialog) {
    Preconditions.checkNotNull(dialog);
    dialog.dismiss();
  }

  @Override
  public void onValueSaved(EditStringFragment dialog, String value) {
    int index = dialog.getValueIndex();
    if (index == -1) {
      // Creating new PVT
      ValueType valueType = new ValueType();
      valueType.setType(parameterType);
      valueType.setValue(value);
      // On success the new entry counts as the user's choice and the activity closes with it; on
      // failure only a log entry is written and the dialog stays open.
      if (valueType.insert()) {
        dialog.dismiss();
        finishWithResult(valueType.getId());
      } else {
        Log.e("ValueTypeListActivity", "Error inserting PVT: " + valueType.toString());
      }
    } else {
      // Editing existing PVT
      Log.d("ValueTypeListActivity", "OK pressed: should update existing string from: " + values[index].getValue() + "; to: " + value);
      ValueType valueType = values[index];
      valueType.setValue(value);
      // The dialog closes and the list reloads even when the update fails; the failure is only
      // logged.
      if (!values[index].update()) {
        Log.e("ValueTypeListActivity", "Error updating PVT: " + valueType.toString());
      }
      dialog.dismiss();
      refreshList();
    }
  }

  @Override
  public void initViews() {
    String typeCodeParam = Preconditions.checkNotNull(getIntent().getStringExtra(
                                        "com.prisalor.womanlogbaby.parameters.ValueTypeListActivity.parameterTypeCode"),
                                    "Parameter typecode parameter is mandatory");
    parameterType = Preconditions.checkNotNull(new ParameterType(typeCodeParam),
                                 "Incorrect parameter typecode passed in");
  }

  @Override
  public String getScreenTitle() {
    Preconditions.checkNotNull(parameterType, "parameterType should not be null at this point");
    return getResources().getString(StringIds.action_select) + " " + parameterType.getName();
  }

  @Override
  public String dialogTitle(EditStringFragment dialog) {
    // The chosen pattern receives the type name as its only format argument.
    return String.format(getResources().getString(
        (dialog.getValueIndex() == -1) ? StringIds.editParameter_newValueTitle_pat :
            StringIds.editParameter_editValueTitle_pat),
                         parameterType.getName());
  }

  @Override
  public void onResume() {
    super.onResume();
    // Opens the new-value dialog straight away when the type has no values yet; this relies on
    // loadItems having filled values before onResume runs.
    if (values.length == 0) {
      createNewItem();
    }
  }
}
