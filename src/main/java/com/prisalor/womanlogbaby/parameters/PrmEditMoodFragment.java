/*
 * Subtype editor for mood entries: subtypes come from the fixed MoodType values and the severity
 * choice is hidden.
 */
package com.prisalor.womanlogbaby.parameters;

import android.view.View;

import app.data.FixedParameterValue;

import java.util.ArrayList;

public class PrmEditMoodFragment extends PrmWithSubtypesEditFragment {
	
	@Override
	public void setupViews(View view) {
		super.setupViews(view);
		severityRadioGroup.setVisibility(View.GONE);
	}
	
	@Override
	public ArrayList loadSubtypes() {
		return FixedParameterValue.getAll("MoodType", true);
	}
}
