/*
 * Edits a Temperature parameter with two number pickers, one for whole degrees and one for tenths,
 * plus Celsius and Fahrenheit radio buttons. onCreateView runs prepareParameter, then setupViews,
 * then loadTemperature. That order matters because loading needs both the temperature object and
 * the unit restored from preferences. The isCelsius flag is the shared state: saveTemperature
 * reads the pickers in that unit and loadTemperature fills them in that unit, and a unit click
 * saves under the old flag before flipping it and reloading. submitParameter saves once more,
 * stores the chosen unit in preferences and passes the temperature to editListener.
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

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.model.Temperature;

import app.util.SettingsPrefs;

import java.util.Locale;

public class PrmEditTemperatureFragment extends PrmWithTimeEditFragment {

    // UI references
    public NumberPicker intPicker;
    public NumberPicker decimalPicker;
    public TextView unitText;
    public RadioButton celsiusButton;
    public RadioButton fahrenheitButton;

    /**
     * The parameter being edited, taken from the inherited parameter field in prepareParameter.
     * Both units are written and read through its setters and getters, so a unit switch converts
     * through this object.
     */
    public Temperature temperature;

    /**
     * True while the pickers show Celsius. saveTemperature and loadTemperature read it; only
     * restoreUnitSelection and onClick change it.
     */
    public boolean isCelsius;

    /** Sets the initial picker configuration */
    private void initDecimalPicker() {
        // Builds ten labels, ".0" to ".9", so picker index i stands for i tenths of a degree.
        // Locale.US keeps the digits ASCII whatever the device locale is.
        String[] dataVals = new String[10];
        for (int i = 0; i < 10; ++i) {
            dataVals[i] = String.format(Locale.US, ".%d", i);
        }
        decimalPicker.setMinValue(0);
        decimalPicker.setMaxValue(9);
        decimalPicker.setDisplayedValues(dataVals);
        intPicker.setWrapSelectorWheel(true);
    }

    /** Gives focus to selected unit control */
    private void updateRadioFocus(boolean requestFocus) {

        View viewToFocus = celsiusButton.isChecked() ? celsiusButton : fahrenheitButton;

        if (viewToFocus != null) {
            // Making the button focusable in touch mode lets requestFocus take effect while the
            // user is touching the screen.
            viewToFocus.setFocusableInTouchMode(true);
            viewToFocus.requestFocus();
        }
        // With false, touch-mode focusability is removed again after focusing, so later taps on
        // the buttons act as clicks instead of first taking focus.
        if (!requestFocus) {
            celsiusButton.setFocusableInTouchMode(false);
            fahrenheitButton.setFocusableInTouchMode(false);
        }
    }

    /**
     * Saves the information in the pickers to the temperature,
     * using the currently selected unit.
     */
    private void saveTemperature() {
        Log.d("PrmEditTemperatureFragment", "Picker --> Prm @ state: " + (isCelsius ? "C" : "F"));
        Log.d("PrmEditTemperatureFragment", "intPos: " + intPicker.getValue() + "; decPos: " + decimalPicker.getValue());

        if (isCelsius) {
            // The two picker positions combine as whole degrees plus tenths, so 36 and 6 give
            // 36.6. The same sum goes to setFahrenheit when Fahrenheit is shown.
            temperature.setCelsius(intPicker.getValue() + ((float) decimalPicker.getValue() / 10));
        } else {
            temperature.setFahrenheit(intPicker.getValue() + ((float) decimalPicker.getValue() / 10));
        }

        Log.d("PrmEditTemperatureFragment", "Got values in C: " + temperature.getCelsius() + "; in F: " + temperature.getFahrenheit());
    }

    /** Updates the information in the pickers. */
    private void loadTemperature() {
        Log.d("PrmEditTemperatureFragment", "Prm --> Picker @ state: " + (isCelsius ? "C" : "F"));
        Log.d("PrmEditTemperatureFragment", "Got values in C: " + temperature.getCelsius() + "; in F: " + temperature.getFahrenheit());

        if (isCelsius) {
            unitText.setText(StringIds.temperature_unit_abbrev_celsius);
        } else {
            unitText.setText(StringIds.temperature_unit_abbrev_fahrenheit);
        }

        // Whole-degree range per unit: 30 to 45 for Celsius, 85 to 115 for Fahrenheit.
        int minValue = isCelsius ? 30 : 85;
        int maxValue = isCelsius ? 45 : 115;
        float temp = isCelsius ? temperature.getCelsius() : temperature.getFahrenheit();

        intPicker.setMinValue(minValue);
        intPicker.setMaxValue(maxValue);

        // Splits the value into whole degrees and rounded tenths, so 36.6 gives 36 and 6. A value
        // of 37.97 gives 37 and 10, which the carry below turns into 38 and 0.
        int intTemp = (int) Math.floor(temp);
        int decTemp = Math.round((temp - intTemp) * 10);
        if (decTemp > 9) {
            intTemp += 1;
            decTemp = 0;
        }

        // Values outside the range are pinned to its ends: below the minimum shows min.0 and above
        // the maximum shows max.9, so 47.2 °C shows as 45.9.
        if (intTemp < minValue) {
            intPicker.setValue(minValue);
            decimalPicker.setValue(0);
        } else if (intTemp > maxValue) {
            intPicker.setValue(maxValue);
            decimalPicker.setValue(9);
        }
        else {
            intPicker.setValue(intTemp);
            decimalPicker.setValue(decTemp);
        }

        Log.d("PrmEditTemperatureFragment", "intPos: " + intPicker.getValue() + "; decPos: " + decimalPicker.getValue());
    }

    /** Finds and initializes all the views in this Fragment. */
    @Override
    public void setupViews(View fragmentView) {
        super.setupViews(fragmentView);

        // Get the view references and do some initial setup
        this.intPicker =
                Preconditions.checkNotNull((NumberPicker) fragmentView.findViewById(IdResources.int_picker));
        this.decimalPicker =
                Preconditions.checkNotNull((NumberPicker) fragmentView.findViewById(IdResources.decimal_picker));
        this.unitText =
                Preconditions.checkNotNull((TextView) fragmentView.findViewById(IdResources.unit_text));
        this.celsiusButton =
                Preconditions.checkNotNull((RadioButton) fragmentView.findViewById(IdResources.radio_celsius));
        this.fahrenheitButton =
                Preconditions.checkNotNull((RadioButton) fragmentView.findViewById(IdResources.radio_fahrenheit));

        // Initialize the views
        celsiusButton.setOnClickListener(this);
        fahrenheitButton.setOnClickListener(this);
        // Sets isCelsius from the stored preference and checks the matching button;
        // loadTemperature depends on this.
        restoreUnitSelection();
        initDecimalPicker();
        updateRadioFocus(true);

    }

    /** Finishes all the needed tasks to finish adding the parameter */
    @Override
    public void submitParameter() {
        // Reads the pickers a final time so edits made since the last unit switch reach the
        // temperature before it is sent.
        saveTemperature();
        // Persisting the unit makes restoreUnitSelection open the next edit screen in the same
        // unit.
        SettingsPrefs.setString("settings_temperature_units", isCelsius ? "C" : "F");
        // Communicate back to the listener that the Parameter has been filled
        editListener.onParameterEdited(this, temperature);
    }

    /** Loads the parameter to memory or creates a template for storing it. */
    @Override
    public void prepareParameter() {
        super.prepareParameter();

        temperature = (Temperature) parameter;

        // Create a template
        if (isNew && templateParameter != null) {
            // A new entry copies the template's Celsius value, and a new entry without a template
            // starts at 36.6 °C. An existing entry keeps its stored value.
            temperature.setCelsius(
                    ((Temperature) templateParameter).getCelsius()
            );
        } else if (isNew) {
            temperature.setCelsius(36.6f);
        }
    }

    /** Reads the selected unit from the preferences. */
    public final void restoreUnitSelection() {
        String prevState = SettingsPrefs.getString("settings_temperature_units");
        // Any stored value other than "C" selects Fahrenheit.
        isCelsius = prevState.equals("C");

        if (isCelsius) {
            celsiusButton.setChecked(true);
        } else{
            fahrenheitButton.setChecked(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this Fragment
        View fragmentView = inflater.inflate(LayoutResources.prm_edit_temperature_fragment, container, false);

        // prepareParameter sets temperature, and setupViews restores isCelsius and builds the
        // tenths labels. loadTemperature needs all of these.
        prepareParameter();
        setupViews(fragmentView);
        loadTemperature();

        return fragmentView;
    }

    /** Handles the click event on the unit radio buttons. */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        // The checks ignore clicks on the unit already active. Otherwise the pickers are saved
        // under the old unit, the flag is flipped, and the same temperature is shown in the new
        // unit.
        if (view.getId() == IdResources.radio_celsius && celsiusButton.isChecked() && !isCelsius) {
            saveTemperature(); // save values
            isCelsius = true;
            loadTemperature(); // load values with new unit config
        }
        else if (view.getId() == IdResources.radio_fahrenheit && fahrenheitButton.isChecked() && isCelsius) {
            saveTemperature(); // save values
            isCelsius = false;
            loadTemperature(); // load values with new unit config
        }

        // Passing false keeps focus on the checked button but drops touch-mode focusability from
        // both buttons.
        updateRadioFocus(false);
    }

}
