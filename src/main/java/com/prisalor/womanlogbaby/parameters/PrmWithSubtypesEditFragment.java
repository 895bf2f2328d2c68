/*
 * Base screen for parameters that need one subtype chosen from a fixed list. The parameter view
 * shows the current choice or a "select" prompt, and tapping it opens a single-choice dialog.
 * onCreateView runs prepareParameter, then loadSubtypes, then setupViews. selectedSubtype is
 * shared state: the dialog writes it, updateView displays it and submitParameter copies it into
 * the parameter. For a new parameter the dialog opens by itself in onResume, and subclasses supply
 * the options through loadSubtypes.
 */
package com.prisalor.womanlogbaby.parameters;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.data.FixedParameterValue;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.StringIds;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.model.SubtypedParameter;
import com.prisalor.womanlogbaby.views.ParameterView;

import java.util.ArrayList;

/**
 * Base class that all the edition screens for parameters
 * with subtypes must extend and implement.
 */
public abstract class PrmWithSubtypesEditFragment extends PrmWithTimeEditFragment
    implements ParameterView.ParameterClickedListener {

    /* UI references */
    public ParameterView parameterView;
    public RadioGroup severityRadioGroup;

    public SubtypedParameter subtypedParameter;
    /**
     * Options from loadSubtypes, in the order the dialog lists them. The dialog casts each entry
     * to FixedParameterValue.
     */
    public ArrayList subtypes;

    /**
     * The pending choice. It stays null for a new parameter until a row is picked and reaches
     * subtypedParameter only on submit.
     */
    public FixedParameterValue selectedSubtype;

    @Override
    public void setupViews(View fragmentView) {
        super.setupViews(fragmentView);

        // Check that the parameter object has been procured
        Preconditions.checkNotNull(subtypedParameter,
                "At this point parameter should not be null");

        parameterView = Preconditions.checkNotNull((ParameterView)
                fragmentView.findViewById(IdResources.parameter_view));
        // This fragment opens the selection dialog when the view is tapped.
        parameterView.setOnParameterClickedListener(this);

        updateView();

        severityRadioGroup = Preconditions.checkNotNull((RadioGroup)
                fragmentView.findViewById(IdResources.symptom_severity_radio_group));
    }

    @Override
    public void submitParameter() {

        // Without a choice, a toast asks the user to select the parameter type by name and the
        // listener is not called.
        if (selectedSubtype != null) {
            subtypedParameter.setSubtype(selectedSubtype);

            // Communicate back to the listener that the Parameter has been filled
            editListener.onParameterEdited(this, subtypedParameter);
        } else {
            Toast.makeText(getActivity(), getResources().getString(StringIds.action_select)
                    + " " + subtypedParameter.getParameterType().getName(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void prepareParameter() {
        super.prepareParameter();
        this.subtypedParameter = (SubtypedParameter) parameter;

        // An existing parameter preselects its current subtype; a new one starts with none, so the
        // prompt shows.
        if (!isNew) {
            selectedSubtype = subtypedParameter.getSubtype();
        }
    }

    public final void updateView() {
        parameterView.setBabyImageVisible(false);

        // A chosen subtype shows its day icon and title. Without one, the view shows the type's
        // month drawable and "select" plus the type name.
        if (selectedSubtype != null) {
            parameterView.setImage(selectedSubtype.getDayIcon());
            parameterView.setText(selectedSubtype.getTitle());
        } else {
            parameterView.setImage(subtypedParameter.getParameterType().getMonthDrawable());
            parameterView.setText(getResources().getString(StringIds.action_select)
                    + " " + subtypedParameter.getParameterType().getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this Fragment
        View fragmentView = inflater.inflate(LayoutResources.prm_edit_subtyped_fragment, container, false);

        // prepareParameter sets subtypedParameter and selectedSubtype, and setupViews calls
        // updateView, which reads them.
        prepareParameter();
        subtypes = loadSubtypes();
        setupViews(fragmentView);

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Automatically trigger the subtype selection dialog
        // for a new parameter.
        if (isNew) {
            // Runs every time the fragment resumes while isNew holds. The -1 request code is not
            // read by onParameterClicked.
            onParameterClicked(parameterView, -1);
        }
    }

    /** Returns the subtypes the user can choose from. */
    public abstract ArrayList loadSubtypes();

    @Override
    public void onParameterClicked(View v, int requestCode) {
        ArrayAdapter dialogAdapter =
                new ArrayAdapter<FixedParameterValue>(getActivity(),
                        android.R.layout.select_dialog_singlechoice, android.R.id.text1,
                        subtypes) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView text = (TextView) view.findViewById(android.R.id.text1);
                        // Each row shows its subtype's day icon to the left of the text.
                        text.setCompoundDrawablesWithIntrinsicBounds(((FixedParameterValue) subtypes.get(position)).getDayIcon(),
                                null,
                                null,
                                null);
                        // Converts 5 dp to pixels with rounding: at density 2.0 this gives (int)
                        // 10.5 = 10 px.
                        text.setCompoundDrawablePadding((int) (5 *
                                PrmWithSubtypesEditFragment.this.getResources().getDisplayMetrics().density + 0.5f));
                        return view;
                    }
                };

        int selectedIndex = -1;

        if (selectedSubtype != null) {
            // indexOf matches by equals. A result of -1 leaves no row checked.
            selectedIndex = subtypes.indexOf(selectedSubtype);
        }

        AlertDialog.Builder dialogBuilder =
                new AlertDialog.Builder(getActivity());
        dialogBuilder
                .setTitle(subtypedParameter.getParameterType().getName())
                .setNegativeButton(StringIds.action_cancel, null)
                .setSingleChoiceItems(dialogAdapter, selectedIndex,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Picking a row stores the subtype, refreshes the view and closes
                                // the dialog. Cancel leaves the previous choice.
                                selectedSubtype = (FixedParameterValue) subtypes.get(which);
                                updateView();
                                dialog.dismiss();
                            }

                        }).show();
    }
}
