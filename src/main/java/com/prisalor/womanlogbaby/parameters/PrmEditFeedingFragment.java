package com.prisalor.womanlogbaby.parameters;

import android.view.View;

import app.resources.StringIds;

/**
 * Feeding entry; only the labels and help texts differ from the base editor.
 */
public class PrmEditFeedingFragment extends PrmWithPVTEditFragment {

	@Override
	public void setupViews(View view) {
		super.setupViews(view);
		valueButton.setTitle(p0().getString(StringIds.feeding_meal) + ":");
	}

	@Override
	public String getFirstHelpText() {
		// Gives "<help 1> (<help 2>).".
		return p0().getString(StringIds.feeding_help_text_1) + " (" + p0().getString(StringIds.feeding_help_text_2) + ").";
	}

    @Override
    public String getMissingValueMessage() {
    	// Gives "<title>. <help 1>: <help 3>".
    	return p0().getString(StringIds.feeding_no_meal_title) + ". " + 
    		   p0().getString(StringIds.feeding_help_text_1) + ": " + 
    		   p0().getString(StringIds.parameter_value_help_text_3);
    }

    @Override
    public String getDefaultValueText() {
    	return p0().getString(StringIds.feeding_help_text_1);
    }
}
