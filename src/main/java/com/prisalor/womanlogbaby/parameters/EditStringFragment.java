/*
 * Dialog that collects one trimmed, non-empty line of text and hands it to a StringDialogListener,
 * which supplies the title and decides what saving or cancelling means. A caller sets the
 * listener, an opaque value index and an optional initial value, then shows the fragment.
 * onCreateView inflates the layout and setupDialog wires it, and both require the listener to be
 * set already. The fragment never dismisses itself: onValueSaved and onCancel receive the fragment
 * so the listener can dismiss it.
 */
package com.prisalor.womanlogbaby.parameters;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.resources.ColorResources;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.StringIds;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import app.util.ThemeUtils;

/**
 * A Dialog Fragment to edit a string value
 *
 */
public class EditStringFragment extends DialogFragment implements View.OnClickListener {

  public StringDialogListener listener;
  /**
   * This class only stores and returns this value, so the listener can tell which item the dialog
   * is editing.
   */
  public int valueIndex;
  public String initialValue;
  public EditText valueInput;

  public interface StringDialogListener {
    public void onValueSaved(EditStringFragment dialog, String value);

    public String dialogTitle(EditStringFragment dialog);

    public void onCancel(EditStringFragment dialog);
  }

  public void setupDialog(View theView) {
    // The listener supplies the title below, so setListener must have been called before the view
    // is created.
    Preconditions.checkNotNull(listener, "At this point the listener should not be null");
    Dialog dialog = Preconditions.checkNotNull(getDialog());
    dialog.setTitle(listener.dialogTitle(this));
    dialog.getWindow().getDecorView()
          .setBackgroundColor(ThemeUtils.getThemeColor(getActivity(), ColorResources.background_color));

    valueInput = Preconditions.checkNotNull((EditText) theView.findViewById(IdResources.string_value));
    // A null or empty initial value leaves the field blank rather than writing an empty string
    // into it.
    if (!Strings.isNullOrEmpty(initialValue)) {
      valueInput.setText(initialValue);
    }
    // Asks for the soft keyboard to be shown as soon as the dialog appears, since the dialog's
    // only input is this text field.
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    Button okButton = Preconditions.checkNotNull((Button) theView.findViewById(IdResources.ok_button));
    Button cancelButton = Preconditions.checkNotNull((Button) theView.findViewById(IdResources.cancel_button));
    okButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
  }

  public int getValueIndex() {
    return valueIndex;
  }

  public void setListener(StringDialogListener listener) {
    this.listener = Preconditions.checkNotNull(listener, "Listener cannot be null");
  }

  public void setValueIndex(int valueIndex) {
    this.valueIndex = valueIndex;
  }

  public void setInitialValue(String initialValue) {
    this.initialValue = initialValue;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    Preconditions.checkNotNull(listener, "At this point the listener should not be null");
    View result = inflater.inflate(LayoutResources.edit_string, container, false);
    setupDialog(result);
    return result;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == IdResources.ok_button && listener != null) {
      // Trimming means input of only spaces counts as empty, so "  " shows the warning and "  abc
      // " is saved as "abc".
      String value = valueInput.getText().toString().trim();
      if (!Strings.isNullOrEmpty(value)) {
        listener.onValueSaved(this, value);
      }
      else {
        // The dialog stays open so the user can correct the value, and the toast joins the two
        // strings as "title: message".
        Toast.makeText(getActivity(),
                       getResources().getString(StringIds.editParameter_empty_value_title) + ": " +
                       getResources().getString(StringIds.editParameter_empty_value_message), Toast.LENGTH_SHORT)
             .show();
      }
    }
    else if (v.getId() == IdResources.cancel_button && listener != null) {
      listener.onCancel(this);
    }
  }
}
