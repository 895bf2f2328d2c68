/*
 * Edits a height value with a whole-number picker and a tenths picker, in centimetres or inches.
 * onCreateView inflates the layout and calls setupViews, which wires the views and restores the
 * last unit; loadHeight then fills the Height parameter and updatePickers copies it into the
 * pickers. Tapping the other unit's radio reads the pickers into the Height in the old unit, flips
 * useCentimeters and redraws the pickers in the new unit, so the Height object carries the value
 * between units. submitParameter reads the pickers once more, remembers the unit and passes the
 * Height to the edit listener.
 */
package com.prisalor.womanlogbaby.parameters;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.StringIds;

import com.prisalor.womanlogbaby.model.Height;

import app.util.SettingsPrefs;

import java.util.Locale;

public class PrmEditHeightFragment extends ParameterEditFragment {
	
	public TextView unitText;
	public NumberPicker intPicker;
	public NumberPicker decimalPicker;
	public RadioButton centimetersRadio;
	public RadioButton inchesRadio;
		
	/**
	 * Unit the pickers currently show; readPickerValue and updatePickers both branch on it, so it
	 * has to change only between those two calls.
	 */
	public boolean useCentimeters;
	public Height height;
		
	@Override
	public void setupViews(View view) {
		super.setupViews(view);
		
		// set member references
		intPicker = (NumberPicker) view.findViewById(IdResources.int_picker);
		decimalPicker = (NumberPicker) view.findViewById(IdResources.decimal_picker);
	    unitText = (TextView) view.findViewById(IdResources.unit_text);
	    centimetersRadio = (RadioButton) view.findViewById(IdResources.radio_centimeters);
	    inchesRadio = (RadioButton) view.findViewById(IdResources.radio_inches);

		// set listeners
		centimetersRadio.setOnClickListener(this);
		inchesRadio.setOnClickListener(this);
		
		// set up content
		loadUnitState();
        setupPickers();
        focusSelectedRadio(true);
	}
	
	@Override
	public void submitParameter() {
		// update height parameter from picker data
		readPickerValue();
	    // save current unit as last used
	    SettingsPrefs.setString("settings_height_units", useCentimeters ? "cm" : "in");
		// Goes straight to the listener, without calling the superclass submitParameter.
		editListener.onParameterEdited(this, height);
	}
	
	public final void loadUnitState() {
		// load the last height unit
		String lastHeightUnit = SettingsPrefs.getString("settings_height_units");
		// Any stored value other than "cm" selects inches; submitParameter writes back the same
		// "cm"/"in" values.
		useCentimeters = lastHeightUnit.equals("cm");
		if (useCentimeters) {
			centimetersRadio.setChecked(true);
		} else {
			inchesRadio.setChecked(true);
		}
	}
	
    public void loadHeight() {    	
		// get height from parameter
		height = (Height) parameter;    	
    	// set height for new entries from template
    	if (isNew) {    	
			// New entries start from the template's centimetres when one is given, else 50 cm;
			// existing entries keep their stored height.
			if (templateParameter != null) {
				height.setCentimeters(((Height) templateParameter).getCentimeters());
			} else {
				height.setCentimeters(50);
			}
    	}
    }
	
	public final void setupPickers() {	    
    	String decPickerDisplayedValues[] = new String[10];
    	for (int i = 0; i < 10; i++) {
    		// Labels ".0" to ".9" for the tenths picker; Locale.US keeps the digits ASCII whatever
    		// the device locale.
    		decPickerDisplayedValues[i] = String.format(Locale.US, ".%d", i);
    	}
    	// set up the decimal picker
        decimalPicker.setMinValue(0);
        decimalPicker.setMaxValue(9);
        decimalPicker.setDisplayedValues(decPickerDisplayedValues);
        // set up the int picker
    	intPicker.setMinValue(0);
    	intPicker.setWrapSelectorWheel(true);
	}
	
	public final void focusSelectedRadio(boolean requestFocus) {
		// gain focus
		RadioButton selRadio = centimetersRadio.isChecked() ? centimetersRadio : inchesRadio; 
		if (selRadio != null) {
			selRadio.setFocusableInTouchMode(true);
			selRadio.requestFocus();
		}
		// block focus from other radio
		if (!requestFocus) {
			centimetersRadio.setFocusableInTouchMode(false);
			inchesRadio.setFocusableInTouchMode(false);
		}
	}
    	
	public final void readPickerValue() {	
		Log.d("PrmEditHeightFragment", "Picker --> Prm @ state: " + (useCentimeters ? "cm" : "in"));
		Log.d("PrmEditHeightFragment", "intPos: " + intPicker.getValue() + 
				"; decPos: " + decimalPicker.getValue());
		// fetch values from pickers
		if (useCentimeters) {
			// Centimetres are taken as a whole number; the tenths picker is hidden and ignored.
			height.setCentimeters(intPicker.getValue());
		} else {
			// Inches combine both pickers, e.g. 19 and 7 give 19.7.
			height.setInches(intPicker.getValue() + 
					(float) decimalPicker.getValue() / 10f);
		}
		Log.d("PrmEditHeightFragment", "Got values in cm: " + height.getCentimeters() +
				"; in in: " + height.getInches());
	}
	
	public final void updatePickers() {
		Log.d("PrmEditHeightFragment", "Prm --> Picker @ state: " + (useCentimeters ? "cm" : "in"));
		Log.d("PrmEditHeightFragment", "Got values in cm: " + height.getCentimeters() + 
				"; in in: " + height.getInches());
		// update pickers with values
		if (useCentimeters) {
			intPicker.setMaxValue(150);
			// Centimetres are rounded and capped at the picker maximum of 150.
			intPicker.setValue(Math.min(150, Math.round(height.getCentimeters())));
			decimalPicker.setVisibility(View.GONE);
			unitText.setText(StringIds.height_unit_abbrev_centimeters);
		} else {
			int unitFromHeight = (int) Math.floor(height.getInches());
			// Split inches into whole and tenths, e.g. 20.97 gives 20 and round(9.7) = 10, which
			// the next step carries to 21 and 0.
			int decFromHeight = Math.round(10f * (height.getInches() - unitFromHeight));
		    // correct if dec larger than 9
			if (decFromHeight > 9) {
				unitFromHeight += 1;
		    	decFromHeight = 0;
		    }
		    // correct if unit larger than 60
			if (unitFromHeight > 60) {
				unitFromHeight = 60;
			    decFromHeight = 9;
			}
			// update pickers
			intPicker.setMaxValue(60);
			intPicker.setValue(unitFromHeight);
			decimalPicker.setVisibility(View.VISIBLE);
			decimalPicker.setValue(decFromHeight);
			unitText.setText(StringIds.height_unit_abbrev_inches);
		}
		Log.d("PrmEditHeightFragment", "intPos: " + intPicker.getValue() + 
				"; decPos: " + decimalPicker.getValue());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
		super.onCreateView(inflater, container, args);
		
		View view = inflater.inflate(LayoutResources.prm_edit_height_fragment, container, false);
		// The pickers need both the views from setupViews and the Height from loadHeight, so
		// updatePickers comes last.
		setupViews(view);
		loadHeight();
		updatePickers();
		return view;
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);	
		// Conversion happens only when the clicked radio differs from the current unit; reading
		// first keeps the value in the old unit before useCentimeters flips.
		if (view.getId() == IdResources.radio_centimeters && centimetersRadio.isChecked() && !useCentimeters) {
			readPickerValue();
			useCentimeters = true;
			updatePickers();
		} else if (view.getId() == IdResources.radio_inches && inchesRadio.isChecked() && useCentimeters) {
			readPickerValue();
			useCentimeters = false;
			updatePickers();
		}		
		focusSelectedRadio(false);
	}
}
