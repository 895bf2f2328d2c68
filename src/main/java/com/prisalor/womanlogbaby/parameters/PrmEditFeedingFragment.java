/*
 * Value/time editor for feeding entries that titles the value button with the meal label and
 * supplies help, missing-value and default texts.
 */
package com.prisalor.womanlogbaby.parameters;

import android.view.View;

import app.resources.StringIds;

public class PrmEditFeedingFragment extends PrmWithPVTEditFragment {

	@Override
	public void setupViews(View view) {
		super.setupViews(view);
		valueButton.setTitle(getResources().getString(StringIds.feeding_meal) + ":");
	}

	@Override
	public String getFirstHelpText() {
		return getResources().getString(StringIds.feeding_help_text_1) + " (" + getResources().getString(StringIds.feeding_help_text_2) + ").";
	}

    @Override
    public String getMissingValueMessage() {
    	// Joins the no-meal title, the first help text and a shared value hint as "title. help:
    	// hint".
    	return getResources().getString(StringIds.feeding_no_meal_title) + ". " + 
    		   getResources().getString(StringIds.feeding_help_text_1) + ": " + 
    		   getResources().getString(StringIds.parameter_value_help_text_3);
    }

    @Override
    public String getDefaultValueText() {
    	return getResources().getString(StringIds.feeding_help_text_1);
    }
}
