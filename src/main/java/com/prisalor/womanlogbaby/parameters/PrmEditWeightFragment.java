/*
 * Edits a Weight parameter in one of three units (kilograms, pounds, or stones plus pounds) using
 * a stones picker, a whole kilogram/pound picker and a fractional picker. weightUnit is the shared
 * state. loadWeight sets picker ranges, labels and visibility for that unit, and saveWeight reads
 * the pickers back into the Weight in that unit. onClick saves under the old unit before switching
 * and reloading. onCreateView calls setupViews, then initWeight, then loadWeight, because loading
 * needs both the views and the weight object; submitParameter saves, stores the unit in
 * preferences and passes the weight to editListener.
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
import com.prisalor.womanlogbaby.model.Weight;

import app.util.SettingsPrefs;

import java.text.NumberFormat;

/** A Fragment providing a UI to create a Weight Parameter. */
public class PrmEditWeightFragment extends ParameterEditFragment {

    // Appropriate String arrays to populate the decimalPicker
    public static final String[] DECIMAL_TENTHS;
    public static final String[] DECIMAL_HUNDREDTHS;

    static {
        // The static block builds both label arrays once. DECIMAL_TENTHS serves pound and stone
        // modes and DECIMAL_HUNDREDTHS serves kilogram mode. With zero maximum integer digits the
        // leading zero is dropped, so labels look like ".3" with the default locale's decimal
        // separator.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(1);
        nf.setMaximumFractionDigits(1);
        nf.setMaximumIntegerDigits(0);

        DECIMAL_TENTHS = new String[10];
        for (int i = 0; i < 10; ++i) {
            DECIMAL_TENTHS[i] = nf.format(i / 10.0f);
        }

        // The second array keeps three fraction digits while stepping by hundredths, so index 5 is
        // formatted from 0.05 as ".050". In kilogram mode each step stands for 10 grams.
        nf.setMinimumFractionDigits(3);
        nf.setMaximumFractionDigits(3);

        DECIMAL_HUNDREDTHS = new String[100];
        for (int i = 0; i < 100; ++i) {
            DECIMAL_HUNDREDTHS[i] = nf.format(i / 100.0f);
        }
    }

    // UI references
    public NumberPicker stPicker;
    public NumberPicker kgLbPicker;
    public NumberPicker decimalPicker;
    public TextView stUnitText;
    public TextView kgLbUnitText;
    public RadioButton stRadio;
    public RadioButton lbRadio;
    public RadioButton kgRadio;

    public Weight weight;

    /**
     * Current unit code: "kg", "pound" or "stone". loadWeight and saveWeight treat any value other
     * than the first two as stones and pounds.
     */
    public String weightUnit;

    /** Sets the initial picker configuration */
    private void initPickerRanges() {
        // Stones run from 0 to 14. The maximums of the kg/lb picker and the decimal picker depend
        // on the unit and are set in loadWeight.
        stPicker.setMinValue(0);
        stPicker.setMaxValue(14);
        kgLbPicker.setMinValue(0);
        decimalPicker.setMinValue(0); // only needs to be done once
    }

    /** Gives focus to selected unit control */
    private void updateRadioFocus(boolean requestFocus) {

        View viewToFocus = null;

        // Focus follows whichever unit button is checked; if none is checked, nothing is focused.
        if (kgRadio.isChecked()) {
            viewToFocus = kgRadio;
        } else if (lbRadio.isChecked()) {
            viewToFocus = lbRadio;
        } else if (stRadio.isChecked()) {
            viewToFocus = stRadio;
        }

        if (viewToFocus != null) {
            // Touch-mode focusability lets requestFocus work under touch. With requestFocus false
            // it is cleared afterwards, so later taps count as clicks.
            viewToFocus.setFocusableInTouchMode(true);
            viewToFocus.requestFocus();
        }
        if (!requestFocus) {
            kgRadio.setFocusableInTouchMode(false);
            lbRadio.setFocusableInTouchMode(false);
            stRadio.setFocusableInTouchMode(false);
        }
    }

    /**
     * Saves the information in the pickers to the weight.
     * Note: If the state change to Metric ('kg'), this method will
     * ignore the St value in the St picker.
     */
    private void saveWeight() {
        Log.d("PrmEditFragment", "Picker --> Prm @ state: " + weightUnit);
        Log.d("PrmEditFragment", "stPos: " + stPicker.getValue() + "; kgLbPos: " + kgLbPicker.getValue()
                        + "; decimal: " + decimalPicker.getValue());

        if (weightUnit.equals("kg")) {
            // Kilogram mode stores grams directly, with 10 g precision: 3 kg and index 30 give
            // 3000 + 300 = 3300 g.
            int intWeight = kgLbPicker.getValue() * 1000;
            int fracWeight  = decimalPicker.getValue() * 10; // 0 - 99 * 10 = 0 - 990
            weight.setGrams(intWeight + fracWeight);
        } else if (weightUnit.equals("pound")) {
            // Pound mode passes zero stones and whole pounds plus tenths, so 7 and 3 give 7.3 lb.
            // The stones picker is hidden in this mode and its value is not used.
            float weightVal = kgLbPicker.getValue() + ((float) decimalPicker.getValue() / 10);
            weight.setStonesAndPounds(0, weightVal);
        } else {
            float weightVal = kgLbPicker.getValue() + ((float) decimalPicker.getValue() / 10);
            // Stone mode combines the stones picker with pounds and tenths, so 1, 5 and 2 give 1
            // st 5.2 lb.
            weight.setStonesAndPounds(stPicker.getValue(), weightVal);
        }

        Log.d("PrmEditFragment", "Got values in grams: " + weight.getGrams() + "; in Lb: " + weight.getPounds());
    }

    /** Updates the information in the pickers. */
    private void loadWeight() {
        Log.d("PrmEditFragment", "Prm --> Picker @ state: " + weightUnit);
        Log.d("PrmEditFragment", "Got values in grams: " + weight.getGrams() + "; in Lb: " + weight.getPounds());

        float fWeight;
        int intWeight;
        int decWeight;

        if (weightUnit.equals("kg")) {
            stPicker.setVisibility(View.GONE);
            stUnitText.setVisibility(View.GONE);
            kgLbPicker.setMaxValue(100);
            // Clearing the displayed values before raising the maximum to 99 keeps the picker from
            // looking up labels past the ten tenths entries left from another unit. The hundredths
            // labels are applied once the range fits them.
            decimalPicker.setDisplayedValues(null);     // Need this to change the picker values
            decimalPicker.setMaxValue(99);
            decimalPicker.setDisplayedValues(DECIMAL_HUNDREDTHS);
            kgLbUnitText.setText(StringIds.weight_unit_abbrev_kilogram);

            intWeight = weight.getKilograms();
            // Remaining grams become tens of grams, so 3 kg 300 g gives 3 and 30. A remainder of
            // 996 g rounds to 100, which the carry turns into the next kilogram and 0.
            decWeight = Math.round((weight.getRemainingGrams()/10f));
            if (decWeight > 99) {
                intWeight += 1;
                decWeight = 0;
            }
            // Anything over 100 kg is shown as the top value, 100 and 99.
            if (intWeight > 100) {
                intWeight = 100;
                decWeight = 99;
            }

            kgLbPicker.setValue(intWeight);
            decimalPicker.setValue(decWeight);


        } else if (weightUnit.equals("pound")) {
            stPicker.setVisibility(View.GONE);
            stUnitText.setVisibility(View.GONE);
            kgLbPicker.setMaxValue(200);
            // Lowering the maximum to 9 before installing the ten tenths labels keeps the range
            // and the label count equal.
            decimalPicker.setMaxValue(9);                   // Need this to change the picker values
            decimalPicker.setDisplayedValues(DECIMAL_TENTHS);
            kgLbUnitText.setText(StringIds.weight_unit_abbrev_pound);

            fWeight = weight.getPounds();

            // Pounds split into whole pounds and rounded tenths with a carry: 7.26 lb gives 7 and
            // 3, and 7.97 lb gives 8 and 0. Above 200 lb the pickers show 200.9.
            intWeight = (int) Math.floor(fWeight);
            decWeight = Math.round((weight.getPounds() - intWeight) * 10);
            if (decWeight > 9) {
                intWeight += 1;
                decWeight = 0;
            }
            if (intWeight > 200) {
                intWeight = 200;
                decWeight = 9;
            }
            kgLbPicker.setValue(intWeight);
            decimalPicker.setValue(decWeight);

        } else { // default to stones and pounds
            stPicker.setVisibility(View.VISIBLE);
            stUnitText.setVisibility(View.VISIBLE);
            kgLbPicker.setMaxValue(13);
            decimalPicker.setMaxValue(9);                   // Need this to change the picker values
            decimalPicker.setDisplayedValues(DECIMAL_TENTHS);
            kgLbUnitText.setText(StringIds.weight_unit_abbrev_pound);

            // Remaining pounds are split as in pound mode, but the pounds picker stops at 13. So
            // 13.96 lb first carries to 14.0, then to the next stone with 0 pounds.
            intWeight = weight.getWholeStones();
            fWeight = weight.getRemainingPounds();
            int intFWeight = (int) Math.floor(fWeight);
            decWeight = Math.round((weight.getRemainingPounds() - intFWeight) * 10);
            if (decWeight > 9) {
                intFWeight += 1;
                decWeight = 0;
            }
            if (intFWeight > 13) {
                intFWeight = 0;
                intWeight += 1;
            }
            // Anything over 14 stones is shown as the top value, 14 st 13.9 lb.
            if (intWeight > 14) {
                intWeight = 14;
                intFWeight = 13;
                decWeight = 9;
            }

            stPicker.setValue(intWeight);
            kgLbPicker.setValue(intFWeight);
            decimalPicker.setValue(decWeight);
        }

        Log.d("PrmEditFragment", "stPos: " + stPicker.getValue() + "; kgLbPos: " + kgLbPicker.getValue()
                + "; decimal: " + decimalPicker.getValue());
    }

    /** Finds and initializes all the views in this Fragment. */
    @Override
    public void setupViews(View fragmentView) {
        super.setupViews(fragmentView);

        // Get the view references and do some initial setup
        this.stPicker =
                Preconditions.checkNotNull((NumberPicker) fragmentView.findViewById(IdResources.st_picker));
        this.kgLbPicker =
                Preconditions.checkNotNull((NumberPicker) fragmentView.findViewById(IdResources.kg_lb_picker));
        this.decimalPicker =
                Preconditions.checkNotNull((NumberPicker) fragmentView.findViewById(IdResources.decimal_picker));
        this.stUnitText =
                Preconditions.checkNotNull((TextView) fragmentView.findViewById(IdResources.st_unit_text));
        this.kgLbUnitText =
                Preconditions.checkNotNull((TextView) fragmentView.findViewById(IdResources.kg_lb_unit_text));
        this.kgRadio =
                Preconditions.checkNotNull((RadioButton) fragmentView.findViewById(IdResources.radio_kg));
        this.lbRadio =
                Preconditions.checkNotNull((RadioButton) fragmentView.findViewById(IdResources.radio_lb));
        this.stRadio =
                Preconditions.checkNotNull((RadioButton) fragmentView.findViewById(IdResources.radio_st));

        // Initialize the views
        kgRadio.setOnClickListener(this);
        lbRadio.setOnClickListener(this);
        stRadio.setOnClickListener(this);
        // Sets weightUnit from preferences; loadWeight, which onCreateView calls next, depends on
        // it.
        restoreUnitSelection();
        initPickerRanges();
        updateRadioFocus(true);

    }

    /** Finishes all the needed tasks to finish adding the parameter */
    @Override
    public void submitParameter() {
        // Reads the pickers a final time so edits made since the last unit switch reach the
        // weight.
        saveWeight();
        // Persisting the unit makes restoreUnitSelection reopen this screen in the same unit.
        SettingsPrefs.setString("settings_weight_units", weightUnit);
        // Communicate back to the listener that the Parameter has been filled
        editListener.onParameterEdited(this, weight);
    }

    /** Reads the selected unit from the preferences. */
    public final void restoreUnitSelection() {
        // The stored string becomes the active unit directly. A value other than the three known
        // codes checks no button.
        weightUnit = SettingsPrefs.getString("settings_weight_units");

        if (weightUnit.equals("kg")) {
            kgRadio.setChecked(true);
        }
        else if (weightUnit.equals("pound")) {
            lbRadio.setChecked(true);
        }
        else if (weightUnit.equals("stone")) {
            stRadio.setChecked(true);
        }
    }

    public void initWeight() {
        // A new entry copies the template's grams, and a new entry without a template starts at
        // 3300 g. An existing entry keeps its stored weight.
        weight = (Weight) parameter;

        if (this.isNew && templateParameter != null) {
            weight.setGrams(((Weight) templateParameter).getGrams());
        } else if (this.isNew) {
            weight.setGrams(3300);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this Fragment
        View fragmentView = inflater.inflate(LayoutResources.prm_edit_weight_fragment, container, false);

        // setupViews does not touch weight, so it can run before initWeight. loadWeight comes last
        // because it needs both.
        setupViews(fragmentView);
        initWeight();
        loadWeight();

        return fragmentView;
    }

    /** Handles the click event on the unit radio buttons. */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Each branch fires only for a click on a newly chosen unit. The pickers are saved under
        // the old unit, the unit is switched, and the same weight is reloaded in the new one. For
        // example, 3300 g entered in kilograms is then shown through getPounds in pound mode.
        if (view.getId() == IdResources.radio_kg && kgRadio.isChecked() && !weightUnit.equals("kg")) {
            saveWeight(); // save values
            weightUnit = "kg";
            loadWeight(); // load values with new unit config
        }
        else if (view.getId() == IdResources.radio_lb && lbRadio.isChecked() && !weightUnit.equals("pound")) {
            saveWeight(); // save values
            weightUnit = "pound";
            loadWeight(); // load values with new unit config
        }
        else if (view.getId() == IdResources.radio_st && stRadio.isChecked() && !weightUnit.equals("stone")) {
            saveWeight(); // save values
            weightUnit = "stone";
            loadWeight(); // load values with new unit config
        }

        // Passing false keeps focus on the checked button but removes touch-mode focusability from
        // all three buttons.
        updateRadioFocus(false);
    }
}
