/*
 * Shows a single-choice dialog listing every blood type stored as a fixed parameter value. The
 * current choice is checked when its code is passed in the arguments. Tapping a row hands the
 * matching value, cast to BloodType, to the listener and closes the dialog, while Cancel closes it
 * without a callback. setListener must be called before the user taps a row, because the click
 * handler reads the listener directly.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import app.data.FixedParameterValue;
import app.resources.StringIds;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.model.BloodType;

import java.util.ArrayList;

/**
 * Prompt user to select a blood type.
 */
public class BloodTypePickerFragment extends androidx.fragment.app.DialogFragment {

  public BloodTypeSelectedListener listener;

  public BloodTypePickerFragment() {
    // Required empty public constructor
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {

    // The order of this list fixes the row positions: row i shows the title of the element at i,
    // and a tap on row i returns that same element.
    final ArrayList<FixedParameterValue> codes =
        FixedParameterValue.getAll("BloodType", false);

    String[] bloodTypes = new String[codes.size()];

    for (int i = 0; i < codes.size(); i++) {
      bloodTypes[i] = codes.get(i).getTitle();
    }

    final String selectedBloodCode;
    if (this.getArguments() != null) {
      selectedBloodCode = this.getArguments().getString("pSelectedBloodTypeCode");
    } else {
      selectedBloodCode = null;
    }

    // -1 means no row is checked. It stays -1 when no code was passed, and indexOf also yields -1
    // when no element equals the given code.
    int selectedBloodIndex = -1;
    if (selectedBloodCode != null) {
      selectedBloodIndex = codes.indexOf(new BloodType(selectedBloodCode));
    }

    androidx.appcompat.app.AlertDialog.Builder builder =
        new androidx.appcompat.app.AlertDialog.Builder(this.getActivity());
    builder.setTitle(StringIds.editbaby_select_bloodtype);
    builder.setSingleChoiceItems(bloodTypes, selectedBloodIndex, (dialog, which) -> {
      this.listener.onBloodTypeSelected((BloodType) codes.get(which));
      dialog.dismiss();
    });
    builder.setNegativeButton(StringIds.action_cancel, null);

    return builder.create();
  }

  public void setListener(BloodTypeSelectedListener listener) {
    // Rejects null at once with a NullPointerException, rather than failing later inside the click
    // handler.
    this.listener = Preconditions.checkNotNull(listener);
  }

  public interface BloodTypeSelectedListener {
    void onBloodTypeSelected(BloodType bloodType);
  }

}
