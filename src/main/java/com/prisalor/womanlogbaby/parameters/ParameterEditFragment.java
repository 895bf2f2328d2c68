/*
 * Abstract editor for a single Measurement that works either as a dialog or embedded in a screen,
 * and reports OK, Cancel and finished edits to a ParameterEditListener. A caller sets the
 * parameter and the listener before the view is created. Subclasses call onCreateView here first
 * for restore and validation, then inflate their own layout and call setupViews.
 * onSaveInstanceState stores the parameter's id, type code, baby id and time, so that onCreateView
 * can rebuild a bare Measurement after recreation, with the host activity standing in for a lost
 * listener. The listener's isDialogMode decides whether the OK and Cancel buttons are wired up or
 * hidden.
 */
package com.prisalor.womanlogbaby.parameters;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.resources.ColorResources;
import app.resources.IdResources;

import com.google.common.base.Preconditions;

import app.data.Measurement;

import org.joda.time.DateTime;
import org.joda.time.ReadableInstant;

import app.util.ThemeUtils;

/**
 * Base class for all edit parameter fragments.
 *
 */
public abstract class ParameterEditFragment extends DialogFragment implements View.OnClickListener {

  public interface ParameterEditListener {

    public void onParameterEdited(ParameterEditFragment dialog, Measurement parameter);

    public void onOkPressed(ParameterEditFragment dialog);

    public void onCancelPressed(ParameterEditFragment dialog);

    public boolean isDialogMode(ParameterEditFragment dialog);
  }

  public Measurement parameter;
  public Measurement templateParameter;
  public boolean isNew;
  public ParameterEditListener editListener;

  public void setParameter(Measurement theParameter) {
    parameter = Preconditions.checkNotNull(theParameter);
    // An id of -1 marks a measurement that has not been stored yet, and subclasses read isNew to
    // fill in defaults.
    isNew = (parameter.getId() == -1L);
  }

  public void setTemplateParameter(Measurement theTemplateParameter) {
    templateParameter = Preconditions.checkNotNull(theTemplateParameter);
  }

  public void setEditListener(ParameterEditListener theListener) {
    editListener = Preconditions.checkNotNull(theListener, "Parameter Edit listener cannot be null");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    if (savedInstanceState != null) {
      // Only the fields saved in onSaveInstanceState are recovered, so the rebuilt Measurement
      // carries nothing else from the original. A missing id or baby id defaults to -1, and a
      // missing time defaults to millisecond 0.
      if (parameter == null) {
        long parameterId = savedInstanceState.getLong("parameterId", -1L);
        long babyId = savedInstanceState.getLong("babyId", -1L);
        String parameterTypeCode = savedInstanceState.getString("typeCode");
        DateTime parameterDateTime =
            new DateTime(savedInstanceState.getLong("parameterDateTime", 0));
        Measurement theParameter = Measurement.newOfType(parameterId, parameterTypeCode, babyId);
        theParameter.setDateTime(parameterDateTime);
        setParameter(theParameter);
      }
      if (editListener == null) {
        // The host activity must implement ParameterEditListener, otherwise this cast throws
        // ClassCastException.
        editListener = (ParameterEditListener) getActivity();
      }
    }
    // These checks also run on first creation, so setEditListener and setParameter must be called
    // before the fragment is shown.
    Preconditions.checkNotNull(editListener, "At this point the listener should not be null");
    Preconditions.checkNotNull(parameter, "At this point parameter should not be null");
    // Subclasses inflate, set up and return their own view
    return null;
  }

  public abstract void submitParameter();

  public void setupViews(View theView) {
    // In dialog mode the title comes from the parameter type's name, and both buttons send their
    // clicks to onClick.
    if (editListener.isDialogMode(this)) {
      Dialog dialog = Preconditions.checkNotNull(getDialog());
      dialog.setTitle(parameter.getParameterType().getName());
      dialog.getWindow().getDecorView()
            .setBackgroundColor(ThemeUtils.getThemeColor(getActivity(), ColorResources.background_color));
      Button okButton =
          Preconditions.checkNotNull((Button) theView.findViewById(IdResources.ok_button),
                       "Fragments which can be called as dialogs should have OK button");
      Button cancelButton =
          Preconditions.checkNotNull((Button) theView.findViewById(IdResources.cancel_button),
                       "Fragments which can be called as dialogs should have Cancel button");
      okButton.setOnClickListener(this);
      cancelButton.setOnClickListener(this);
    }
    else {
      // In embedded mode the surrounding screen provides its own controls, so the button frame is
      // hidden if the layout has one; layouts without it are accepted.
      LinearLayout okCancelButtonFrame =
          (LinearLayout) theView.findViewById(IdResources.ok_cancel_button_frame);
      if (okCancelButtonFrame != null) {
        okCancelButtonFrame.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onClick(View v) {
    // OK only notifies the listener, which decides whether to call submitParameter.
    if (v.getId() == IdResources.ok_button && editListener != null) {
      editListener.onOkPressed(this);
    }
    else if (v.getId() == IdResources.cancel_button && editListener != null) {
      editListener.onCancelPressed(this);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // These keys must match the ones read in onCreateView; parameter must already be set here, or
    // this throws NullPointerException.
    outState.putLong("parameterId", parameter.getId());
    outState.putString("typeCode", parameter.getParameterType().getCode());
    outState.putLong("babyId", parameter.getBaby().getId());
    ReadableInstant parameterDateTime = parameter.getDateTime();
    // A null time is saved as 0, so after restore the parameter gets the instant at millisecond 0
    // instead of a null time.
    outState.putLong("parameterDateTime",
                     parameterDateTime != null ?
                     parameterDateTime.getMillis() :
                     0); // 0: at Jan 1 of 1970 ...
  }
}
