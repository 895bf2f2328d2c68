/*
 * Edits a symptom entry by subtype and severity, with subtypes from the fixed SymptomType values.
 * Severity is stored as 1, 2 or 3 and shown as the weak, medium and strong radios.
 * prepareParameter defaults new entries to 2, setupViews checks the matching radio, and
 * submitParameter writes the choice back before the superclass submits.
 */
package com.prisalor.womanlogbaby.parameters;

import android.view.View;
import android.widget.RadioButton;

import app.resources.IdResources;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.model.Symptom;

import app.data.FixedParameterValue;

import java.util.ArrayList;

public class PrmEditSymptomFragment extends PrmWithSubtypesEditFragment {
	
	public RadioButton weakRadio;
	public RadioButton mediumRadio;
	public RadioButton strongRadio;
	
	public Symptom symptom;
		
	@Override
	public ArrayList loadSubtypes() {
		return FixedParameterValue.getAll("SymptomType", true);
	}
	
	@Override
	public void setupViews(View view) {
		super.setupViews(view);
		
		weakRadio = Preconditions.checkNotNull((RadioButton) view.findViewById(IdResources.radio_weak));
		mediumRadio = Preconditions.checkNotNull((RadioButton) view.findViewById(IdResources.radio_medium));
		strongRadio = Preconditions.checkNotNull((RadioButton) view.findViewById(IdResources.radio_strong));

		// set values
		switch (symptom.getSeverity()) {
		case 1:
			weakRadio.setChecked(true);
			break;
		case 2:
			mediumRadio.setChecked(true);
			break;
		case 3:
			strongRadio.setChecked(true);
			break;
		default:
			mediumRadio.setChecked(true);
		}					
	}
	
	@Override
	public void submitParameter() {
		if (weakRadio.isChecked()) {
			symptom.setSeverity(1);
		} else if (mediumRadio.isChecked()) {
			symptom.setSeverity(2);
		} else if (strongRadio.isChecked()) {
			symptom.setSeverity(3);
		} else {
			// With no radio checked, severity falls back to 2, the same default new entries get.
			symptom.setSeverity(2);
		}
		super.submitParameter();
	}
	
	@Override
	public void prepareParameter() {
		super.prepareParameter();
		symptom = (Symptom) parameter;		
		// set default severity for new entries
		if (isNew) {
			symptom.setSeverity(2);
		}
	}
}
