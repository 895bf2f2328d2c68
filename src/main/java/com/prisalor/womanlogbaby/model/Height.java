/*
 * Height measurement stored in centimeters, with a flag marking it as the birth value. Both fields
 * go to the columns height_centimeters and parameter_is_birth_value and to the attribute map keys
 * centimetersFloat and isBirthHeight, and are read back from the same names. Text output reads the
 * settings_height_units preference on each call. It shows whole centimeters when that is cm and
 * inches with one decimal otherwise; createView simply wraps that text.
 */
package com.prisalor.womanlogbaby.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import app.data.Baby;
import app.data.GenericData;
import app.data.Measurement;
import app.resources.StringIds;
import app.util.SettingsPrefs;

import com.prisalor.womanlogbaby.AppWomanLogBaby;

import java.text.NumberFormat;
import java.util.HashMap;

public class Height extends Measurement {

  /**
   * Only stored length. The inch accessors convert through this field.
   */
  public float centimeters;
  public boolean isBirthValue;

  public Height() {

  }

  public Height(long id) {
    super(id);
  }

  public Height(Baby baby) {
    super(baby);
  }

  @Override public ContentValues toContentValues() {
    ContentValues contentValues = super.toContentValues();
    // Stored as 1 or 0; loadFromCursor treats any positive value as true.
    contentValues.put("parameter_is_birth_value", isBirthValue ? 1 : 0);
    contentValues.put("height_centimeters", centimeters);
    return contentValues;
  }

  @Override public void loadFromCursor(Cursor cursor) {
    super.loadFromCursor(cursor);
    isBirthValue =
        cursor.getInt(cursor.getColumnIndexOrThrow("parameter_is_birth_value")) > 0;
    centimeters = cursor.getFloat(cursor.getColumnIndexOrThrow("height_centimeters"));
  }

  /**
   * Returns a map containing the key-value pairs
   *
   * @return the map
   */
  @Override
  public HashMap toAttributeMap() {
    HashMap map = super.toAttributeMap();
    GenericData.putFloat(map, "centimetersFloat", centimeters);
    GenericData.putBoolean(map, "isBirthHeight", isBirthValue);
    return map;
  }

  /**
   * Reads the parameter data from a hash map.
   */
  @Override
  public void loadFromMap(HashMap map) {
    super.loadFromMap(map);
    centimeters = GenericData.getFloat(map, "centimetersFloat");
    isBirthValue = GenericData.getBoolean(map, "isBirthHeight");
  }

  /**
   * Adds no checks beyond the parent's: the length and flag are not validated.
   */
  @Override public boolean isValid() {
    return super.isValid();
  }

  @Override public int hashCode() {
    final int prime = 31;
    int result = super.hashCode();
    result = prime * result + Float.floatToIntBits(centimeters);
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    result = prime * result + (isBirthValue ? 1231 : 1237);
    return result;
  }

  @Override public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!super.equals(obj)) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    Height other = (Height) obj;
    // Compared bitwise, as in hashCode, so NaN matches NaN and 0.0 differs from -0.0.
    if (Float.floatToIntBits(centimeters) != Float.floatToIntBits(other.centimeters)) {
      return false;
    }
    if (isBirthValue != other.isBirthValue) {
      return false;
    }
    return true;
  }

  @Override public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("Height [centimeters_=");
    builder.append(centimeters);
    builder.append(", isBirthValue_=");
    builder.append(isBirthValue);
    builder.append(", toString()=");
    builder.append(super.toString());
    builder.append("]");
    return builder.toString();
  }

  /**
   * The view is plain text showing getShortInfo in the current unit.
   */
  @Override public View createView(Context context) {
    TextView textView = new TextView(context);
    textView.setText(getShortInfo());
    return textView;
  }

  /**
   * For example, 50 cm shows as 50 plus the centimeter label in cm. Otherwise it shows as 19.7
   * plus the inch label, since 50 / 2.54 is about 19.69.
   */
  @Override public String getShortInfo() {
    boolean isCentimeters =
        SettingsPrefs.getString("settings_height_units").equals("cm");
    NumberFormat nf = NumberFormat.getInstance();
    nf.setMinimumFractionDigits(0);
    nf.setMaximumFractionDigits(isCentimeters ? 0 : 1);
    return isCentimeters
        ? nf.format(getCentimeters()) + AppWomanLogBaby.getAppContext()
        .getString(StringIds.height_unit_abbrev_centimeters)
        : nf.format(getInches()) + AppWomanLogBaby.getAppContext()
            .getString(StringIds.height_unit_abbrev_inches);
  }

  public float getCentimeters() {
    return centimeters;
  }

  public void setCentimeters(float centimeters) {
    this.centimeters = centimeters;
  }

  /**
   * Derived on each call at 2.54 cm per inch.
   */
  public float getInches() {
    return centimeters / 2.54f;
  }

  /**
   * Stores the converted value, so inches read back may differ slightly from those set because of
   * float rounding.
   */
  public void setInches(float inches) {
    centimeters = inches * 2.54f;
  }

  public void setBirthValue(boolean isBirthValue) {
    this.isBirthValue = isBirthValue;
  }
}
