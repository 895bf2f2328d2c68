package com.prisalor.womanlogbaby.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import app.resources.StringIds;

import com.prisalor.womanlogbaby.AppWomanLogBaby;

import app.data.Baby;
import app.data.GenericData;
import app.data.Measurement;

import app.util.SettingsPrefs;

import java.text.NumberFormat;
import java.util.HashMap;

/**
 * Represents the parameter of the type 'weight'
 * of the baby, which is measured in grams, and
 * supports conversion to kilograms (as well as pounds
 * and pounds/stones).
 *
 */
public class Weight extends Measurement {
	
	/**
	 * Weight value, in grams
	 */
	public int grams;
	
	/**
	 * If this flag is set to true, value of this object is the baby's birth weight.
	 */
	public boolean birthWeight;

	public Weight(long anId) {
		super(anId);
	}
	
	public Weight(Baby forBaby) {
		super(forBaby);
	}

	public Weight() {
		super();
	}

	@Override
	public void loadFromCursor(Cursor cursor) {
		super.loadFromCursor(cursor);
		birthWeight = cursor.getInt(cursor.getColumnIndexOrThrow("parameter_is_birth_value")) > 0;
		grams = cursor.getInt(cursor.getColumnIndexOrThrow("weight_grams"));
	}
		
	@Override
	public void loadFromMap(HashMap paramMap) {
		super.loadFromMap(paramMap);
		grams = GenericData.getInt(paramMap, "grams_int32");
		birthWeight = GenericData.getBoolean(paramMap, "isBirthWeight");
	}

	/**
	 * Returns the weight of the baby in stones. Note that there are
	 * two forms of stone-pounds representation:
	 * 	- pounds only (stones are converted to pounds) 
	 * 	- pounds and stones (e.g. "5 st 10lbs") 
	 * 
	 * @return weight in stones
	 */
	public float getStones() {
		return grams/6350.2935f;
	}
	
	/**
	 * Returns the weight in grams.
	 */
	public int getGrams() {
		return grams;
	}
	
	/**
	 * Returns the remaining grams (not covered by 
	 * the whole kilogram number).
	 * 
	 * @return a number in the range [0, 1000)
	 */
	public int getRemainingGrams() {
		return grams-getKilograms()*1000;
	}

	@Override
	public View createView(Context context) {
		TextView view = new TextView(context);
		view.setText(getShortInfo());
		return view;
	}

	/**
	 * Returns the number of kilograms in the baby's weight,
	 * e.g. 5 for "5 kg 220 g"
	 * 
	 * @return whole number of kilograms from the weight.
	 */
	public int getKilograms() {
		return (int) Math.floor(grams/1000f);
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Weight other = (Weight) obj;
		if (grams != other.grams) {
			return false;
		}
		if (birthWeight != other.birthWeight) {
			return false;
		}
		return true;
	}

	public float getPounds() {
		return grams/453.59238f;
	}

	public float getRemainingPounds() {
		return getPounds()-14*getWholeStones();
	}

	/**
	 * Returns the number of stones in the baby's weight,
	 * e.g. 5 for "5 st 4 lb"
	 * 
	 * @return whole number of stones from the weight.
	 */
	public int getWholeStones() {
		return (int) Math.floor(grams/6350.2935f);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + grams;
		result = prime * result + (birthWeight ? 1231 : 1237);
		return result;
	}
	
	/**
	 * Sets the flag indicating if this weight value corresponds to the 
	 * baby's birth weight.
	 * 
	 * @param isBirthWeight new state of the flag.
	 */
	public void setBirthWeight(boolean isBirthWeight) {
		birthWeight = isBirthWeight;
	}

	@Override
	public boolean isValid() {
		return super.isValid();
	}
	
	/**
	 * Sets the weight in grams (goes to the internal storage).
	 * 
	 * @param aGrams new weight of the baby, in grams.
	 */
	public void setGrams(int aGrams) {
		grams = aGrams;
	}

	/**
	 * Sets the internal storage from a weight given in stones and pounds.
	 * 
	 * @param stones number of whole stones of the weight.
	 * @param pounds remaining pounds of the weight.
	 */
	public void setStonesAndPounds(int stones, float pounds) {
		grams = Math.round(stones*6350.2935f+pounds*453.59238f);
	}
	
	@Override
	public HashMap toAttributeMap() {
		HashMap map = super.toAttributeMap();
		GenericData.putInt(map, "grams_int32", grams);		
		GenericData.putBoolean(map, "isBirthWeight", birthWeight);
		return map;
	}

	@Override
	public String getShortInfo() {
		if (!SettingsPrefs.hasKey("settings_weight_units")) {
			SettingsPrefs.setString("settings_weight_units", "kg");
		}
		
		String weightUnit = SettingsPrefs.getString("settings_weight_units");
		
		NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(0);
        nf.setMaximumFractionDigits(1);

		if (weightUnit.equals("kg")) {
			return getKilograms() + AppWomanLogBaby.getAppContext().getString(StringIds.weight_unit_abbrev_kilogram) 
					+ " " 
					+ getRemainingGrams() + AppWomanLogBaby.getAppContext().getString(StringIds.weight_unit_abbrev_gram);
		} else if (weightUnit.equals("pound")) {
			return nf.format(getPounds()) + AppWomanLogBaby.getAppContext().getString(StringIds.weight_unit_abbrev_pound);
		} else if (weightUnit.equals("stone")) {
			return getWholeStones() + AppWomanLogBaby.getAppContext().getString(StringIds.weight_unit_abbrev_stone)
					+ " "
					+ nf.format(getRemainingPounds()) + AppWomanLogBaby.getAppContext().getString(StringIds.weight_unit_abbrev_pound);
		} else {
			throw new RuntimeException("Bad value for weight value mesaurement: " + weightUnit);
		}
	}
	
	@Override
	public String toString() {
		return "Weight [grams_=" + grams + ", isBirthValue_=" + birthWeight + ", toString()="
				+ super.toString() + "]";
	}
 
	@Override
	public ContentValues toContentValues() {
		ContentValues cv = super.toContentValues();
		cv.put("parameter_is_birth_value", birthWeight ? 1 : 0);
		cv.put("weight_grams", grams);
		return cv;
	}
}
