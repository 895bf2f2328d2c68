package com.prisalor.womanlogbaby.parameters;

import android.view.View;

import app.resources.StringIds;

/**
 * Medicine entry; only the labels and help texts differ from the base editor.
 */
public class PrmEditMedicineFragment extends PrmWithPVTEditFragment {
	
	@Override
	public void setupViews(View view) {
		super.setupViews(view);
		valueButton.setTitle(p0().getString(StringIds.medicine_medicine) + ":");
	}
	
	@Override
	public String getFirstHelpText() {
		// Gives "<help 1> (<help 2>).".
		return p0().getString(StringIds.medicine_help_text_1) + " (" + p0().getString(StringIds.medicine_help_text_2) + ").";
	}

    @Override
    public String getMissingValueMessage() {
    	// Gives "<title>. <help 1>: <help 3>".
    	return p0().getString(StringIds.medicine_no_medicine_title) + ". " + 
    		   p0().getString(StringIds.medicine_help_text_1) + ": " + 
    		   p0().getString(StringIds.parameter_value_help_text_3);
    }

    @Override
    public String getDefaultValueText() {
    	return p0().getString(StringIds.medicine_help_text_1);
    }
}
