/*
 * Base screen for parameters whose value is picked from a list. A button shows the current value
 * type, tapping it opens ValueTypeListActivity, and the choice returns through onActivityResult
 * encoded in the result code. onCreateView runs prepareParameter before setupViews, which fills
 * the value button, the comment box and the subclass help texts and hides the appointment, volume
 * and notification blocks. submitParameter calls editListener only when a value type with a
 * positive id is set, and it stores the trimmed comment first. Subclasses supply the first help
 * text, the placeholder value text and the missing-value message.
 */
package com.prisalor.womanlogbaby.parameters;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.data.GenericData;
import app.data.ValueType;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.StringIds;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.prisalor.womanlogbaby.model.ValueTypedParameter;
import com.prisalor.womanlogbaby.views.TwoLabelButtonView;

/**
 * Base class to implement all Fragments UIs for value
 * type parameters
 */
public abstract class PrmWithPVTEditFragment extends PrmWithTimeEditFragment {

    /* UI References */
    public TwoLabelButtonView valueButton;
    public EditText commentEditText;

    /**
     * The inherited parameter cast to its value-typed form. prepareParameter sets it;
     * onActivityResult and submitParameter update it.
     */
    public ValueTypedParameter valueTypedParameter;


    /** Listens to click events on the buttons on this layout. */
    @Override
    public void onPressed(TwoLabelButtonView button) {
        super.onPressed(button);

        if (button == valueButton) {
            // Request code 1 is the code onActivityResult checks for. The parameter's type code
            // tells the list which values to offer.
            Intent intent = new Intent(getActivity(), ValueTypeListActivity.class);
            intent.putExtra("com.prisalor.womanlogbaby.parameters.ValueTypeListActivity.parameterTypeCode",
                    valueTypedParameter.getTypeCode());
            startActivityForResult(intent, 1);
        }

    }

    @Override
    public void setupViews(View fragmentView) {
        // valueTypedParameter must be set by prepareParameter before this runs, or the check below
        // throws.
        super.setupViews(fragmentView);

        // Check that the parameter object has been procured
        Preconditions.checkNotNull(valueTypedParameter,
                "At this point parameter should not be null");

        // Get the view references and do some initial setup
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        valueButton = Preconditions.checkNotNull((TwoLabelButtonView)
                fragmentView.findViewById(IdResources.pvt_selection_button));
        valueButton.setOnTwoLabelButtonListener(this);
        // Runs right after the lookup because updateValueDisplay writes to valueButton.
        updateValueDisplay();

        commentEditText = Preconditions.checkNotNull((EditText)
                fragmentView.findViewById(IdResources.comment_edit_text));

        // The comment box starts with the stored note.
        commentEditText.setText(valueTypedParameter.getNote());

        TextView helpText1 = Preconditions.checkNotNull((TextView)
                fragmentView.findViewById(IdResources.help_text_1));
        TextView helpText2 = Preconditions.checkNotNull((TextView)
                fragmentView.findViewById(IdResources.help_text_2));

        helpText1.setText(getFirstHelpText());
        helpText2.setText(getSecondHelpText());

        /* Metadata blocks are hidden here */
        TwoLabelButtonView doctorAppointment = Preconditions.checkNotNull((TwoLabelButtonView)
                fragmentView.findViewById(IdResources.doctor_appointment_date_button));
        ViewGroup volumeBlock = Preconditions.checkNotNull((ViewGroup)
                fragmentView.findViewById(IdResources.volume_block));
        ViewGroup notificationBlock = Preconditions.checkNotNull((ViewGroup)
                fragmentView.findViewById(IdResources.notification_block));

        // These blocks of the shared layout do not apply to value-typed parameters, so they are
        // hidden.
        doctorAppointment.setVisibility(View.GONE);
        volumeBlock.setVisibility(View.GONE);
        notificationBlock.setVisibility(View.GONE);
    }

    @Override
    public void submitParameter() {
        GenericData valuetype = valueTypedParameter.getValueType();
        // If there is no value type, or its id is zero or below, only a toast is shown and the
        // listener is not called.
        if (valuetype == null || valuetype.getId() <= 0) {
            Toast.makeText(getActivity(), getMissingValueMessage(), Toast.LENGTH_SHORT).show();
        } else {
            // Trimming means a comment of only spaces is saved as an empty note.
            valueTypedParameter.setNote(commentEditText.getText().toString().trim());

            // Communicate back to the listener that the Parameter is ready to be persisted
            editListener.onParameterEdited(this, valueTypedParameter);
        }
    }

    @Override
    public void prepareParameter() {
        super.prepareParameter();
        this.valueTypedParameter = (ValueTypedParameter) parameter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this Fragment
        View fragmentView = inflater.inflate(LayoutResources.prm_edit_valuetyped_fragment, container, false);

        prepareParameter();
        setupViews(fragmentView);

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /** Receives the value selected in ValueTypeListActivity. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            // The result code carries the choice: the value type id is resultCode minus
            // RESULT_FIRST_USER, so a result of 4 gives 4 - 1 = 3. RESULT_CANCELED leaves the
            // current value unchanged.
            if (resultCode != getActivity().RESULT_CANCELED) {
                ValueType valueType = new ValueType(resultCode - getActivity().RESULT_FIRST_USER);
                valueTypedParameter.setValueType(valueType);

            } else {
                Log.d("PrmWithTimeEditFragment", "Cancelled in value selection");
            }

        } else {
            Log.d("PrmWithTimeEditFragment", "Cancelled in value selection");
        }

        // Runs on every outcome so the button always matches the current value type.
        updateValueDisplay();
    }


    /**
     * Subclasses may override this; the default reads a shared help string.
     */
    public String getSecondHelpText() {
        return getResources().getString(StringIds.parameter_value_help_text_4);
    }

    public abstract String getFirstHelpText();
    public abstract String getDefaultValueText();
    public abstract String getMissingValueMessage();

    public final void updateValueDisplay() {
        // Shows the chosen type's text. It falls back to the subclass placeholder when there is no
        // value type or its text is null or empty.
        if (valueTypedParameter != null
                && valueTypedParameter.getValueType() != null
                && !Strings.isNullOrEmpty(valueTypedParameter.getValueType().getValue())) {
            valueButton.setValue(valueTypedParameter.getValueType().getValue());
        } else {
            valueButton.setValue(getDefaultValueText());
        }
    }

}
