/*
 * Editor for bottle feedings that adds a volume field with millilitre, US ounce and imperial ounce
 * choices to the value editor. The chosen unit is remembered in SettingsPrefs under
 * "settings_volume_units" as "ml", "us" or "imp". setupViews reads that setting to preselect a
 * radio button. submitParameter stores the volume in the checked unit, writes the unit back and
 * then runs the base submit.
 */
package com.prisalor.womanlogbaby.parameters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import app.resources.IdResources;
import app.resources.StringIds;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.model.Bottle;

import app.util.SettingsPrefs;

public class PrmEditBottleFragment extends PrmWithPVTEditFragment {

    public EditText volumeText;
    public RadioButton mlRadio;
    public RadioButton usOzRadio;
    public RadioButton impOzRadio;
    public Bottle bottle;

    @Override
    public void setupViews(View v) {
        super.setupViews(v);

        // The volume block is shown only for bottles; if a view is missing, checkNotNull fails at
        // once.
        ViewGroup volumeBlock = Preconditions.checkNotNull((ViewGroup) v.findViewById(IdResources.volume_block));
        volumeBlock.setVisibility(View.VISIBLE);
        mlRadio = Preconditions.checkNotNull((RadioButton) v.findViewById(IdResources.radio_ml));
        usOzRadio = Preconditions.checkNotNull((RadioButton) v.findViewById(IdResources.radio_us_oz));
        impOzRadio = Preconditions.checkNotNull((RadioButton) v.findViewById(IdResources.radio_imp_oz));
        selectVolumeUnitRadio();
        volumeText = Preconditions.checkNotNull((EditText) v.findViewById(IdResources.volume_text));
        mlRadio.setOnClickListener(this);
        usOzRadio.setOnClickListener(this);
        impOzRadio.setOnClickListener(this);
        valueButton.setTitle(getResources().getString(StringIds.bottle_bottle) + ":");
        // Volumes of 0.5 ml or less leave the field empty, so a new bottle starts blank instead of
        // showing zero.
        if (bottle.getMilliliters() > 0.5) {
            volumeText.setText(bottle.getFormattedVolume());
        }
    }

    @Override
    public void submitParameter() {
        // The volume and unit are written before the base submit, so the bottle passed on already
        // carries them.
        saveVolumeValue();
        saveVolumeUnit();
        super.submitParameter();
    }

    @Override
    public void prepareParameter() {
        super.prepareParameter();
        bottle = (Bottle) parameter;
    }

    @Override
    public String getFirstHelpText() {
        return getResources().getString(StringIds.bottle_help_text_1) + " ("
                + getResources().getString(StringIds.bottle_help_text_2) +  ").";
    }

    @Override
    public String getMissingValueMessage() {
        return getResources().getString(StringIds.bottle_no_bottle_title) + ". "
                + getResources().getString(StringIds.bottle_help_text_1) + ": "
                + getResources().getString(StringIds.parameter_value_help_text_3);
    }

    @Override
    public String getDefaultValueText() {
        return getResources().getString(StringIds.bottle_help_text_1);
    }

    /**
     * Any stored value other than the three codes leaves every radio button unchecked.
     */
    public final void selectVolumeUnitRadio() {
        String lastUnit = SettingsPrefs.getString("settings_volume_units");
        if (lastUnit.equals("ml")) {
            mlRadio.setChecked(true);
        } else if (lastUnit.equals("us")) {
            usOzRadio.setChecked(true);
        } else if (lastUnit.equals("imp")) {
            impOzRadio.setChecked(true);
        }
    }

    /**
     * Parses the field in the checked unit; empty or non-numeric text becomes 0, so "abc" stores
     * 0.0. If no radio button is checked, nothing is stored.
     */
    public final void saveVolumeValue() {
        float num;
        try {
            num = Float.parseFloat(volumeText.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            num = 0.0f;
        }
        if (mlRadio.isChecked()) {
            bottle.setMilliliters(num);
        } else if (usOzRadio.isChecked()) {
            bottle.setUsOunces(num);
        } else if (impOzRadio.isChecked()) {
            bottle.setImperialOunces(num);
        }
    }


    /**
     * Saves the checked unit as the preference used to preselect the unit for the next bottle;
     * with none checked the setting is left as it was.
     */
    public final void saveVolumeUnit() {
        if (mlRadio.isChecked()) {
            SettingsPrefs.setString("settings_volume_units", "ml");
        } else if (usOzRadio.isChecked()) {
            SettingsPrefs.setString("settings_volume_units", "us");
        } else if (impOzRadio.isChecked()) {
            SettingsPrefs.setString("settings_volume_units", "imp");
        }
    }

}
