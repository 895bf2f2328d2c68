/*
 * Temperature measurement stored as one celsius float; Fahrenheit is computed on read and
 * converted back to celsius on write. The value is loaded from a database cursor or an attribute
 * map and written back through toContentValues and toAttributeMap, under the column
 * "temperature_celsius" and the key "celsius". getShortInfo, which createView also shows, formats
 * the value in the unit chosen by the "settings_temperature_units" preference.
 */
package com.prisalor.womanlogbaby.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import app.resources.StringIds;

import com.prisalor.womanlogbaby.AppWomanLogBaby;

import app.data.GenericData;
import app.data.Measurement;

import app.util.SettingsPrefs;

import java.text.NumberFormat;
import java.util.HashMap;

/**
 * Represents the parameter of type 'temperature'.
 *
 */
public class Temperature extends Measurement {
	
	/**
	 * Temperature value in celsius
	 */
	public float celsius;
	
	public Temperature(long anId) {
		super(anId);
	}
	
	public Temperature() {
		super();
	}

	@Override
	public void loadFromCursor(Cursor cursor) {	
		super.loadFromCursor(cursor);
		celsius = cursor.getFloat(
				cursor.getColumnIndexOrThrow("temperature_celsius"));		
	}
	
	@Override
	public void loadFromMap(HashMap paramMap) {
		super.loadFromMap(paramMap);
		celsius = GenericData.getFloat(paramMap, "celsius");
	}
	
	public float getCelsius() {
		return celsius;
	}
	
	public float getFahrenheit() {
		// Example: 37 C gives 1.8 * 37 + 32 = 98.6 F.
		return 1.8f * celsius + 32;
	}

	public void setCelsius(float celsius) {
		this.celsius = celsius;
	}
	
	@Override
	public View createView(Context context) {
		TextView view = new TextView(context);
		view.setText(getShortInfo());
		return view;
	}

	public void setFahrenheit(float fahrenheit) {
		// Inverse of getFahrenheit, so 98.6 F is stored as about 37 C; float rounding can leave a
		// small remainder.
		celsius = (fahrenheit-32)/1.8f;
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
		Temperature other = (Temperature) obj;
		// Comparing bit patterns keeps equals consistent with hashCode: two NaN values count as
		// equal, while 0.0 and -0.0 do not.
		if (Float.floatToIntBits(celsius) != Float.floatToIntBits(other.celsius)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + Float.floatToIntBits(celsius);
		return result;
	}
	
	@Override
	public boolean isValid() {
		// Adds no range check on celsius; only the base rules apply.
		return super.isValid();
	}
	
	@Override
	public HashMap toAttributeMap() {
		HashMap map = super.toAttributeMap();
		GenericData.putFloat(map, "celsius", celsius);
		return map;
	}

	@Override
	public String getShortInfo() {
		// Any preference value other than "C" falls through to Fahrenheit.
		boolean isCelsiusSelected = SettingsPrefs.getString("settings_temperature_units").equals("C");
		
		// Between zero and one fraction digits, in the default locale: 36.66 prints as "36.7" and
		// 37.0 prints as "37".
		NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(0);
        nf.setMaximumFractionDigits(1);

		
		if (isCelsiusSelected) {
			return nf.format(getCelsius()) + AppWomanLogBaby.getAppContext().getString(StringIds.temperature_unit_abbrev_celsius);
		} else {
			return nf.format(getFahrenheit()) + AppWomanLogBaby.getAppContext().getString(StringIds.temperature_unit_abbrev_fahrenheit);
		}
	}
	
	@Override
	public String toString() {
		return "Temperature [celsius_=" + celsius + ", toString()=" + super.toString()
				+ "]";
	}
 
	@Override
	public ContentValues toContentValues() {
		ContentValues cv = super.toContentValues();
		cv.put("temperature_celsius", celsius);
		return cv;
	}
}
