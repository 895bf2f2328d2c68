/*
 * Bottle feeding entry that adds a volume, kept only in milliliters, to ValueTypedParameter. The
 * volume is written to the database column bottle_ml and to the attribute map key mlFloat, and
 * read back from the same names. Display code reads the settings_volume_units preference on every
 * call and converts to milliliters, US ounces or imperial ounces. getShortInfo, getFormattedVolume
 * and getUnitLabel therefore all use the chosen unit.
 */
package com.prisalor.womanlogbaby.model;

import android.content.ContentValues;
import android.database.Cursor;

import app.data.GenericData;
import app.resources.StringIds;
import app.util.SettingsPrefs;

import com.prisalor.womanlogbaby.AppWomanLogBaby;

import java.text.NumberFormat;
import java.util.HashMap;

public class Bottle extends ValueTypedParameter {

  /**
   * Only stored volume. The ounce getters and setters convert to and from this field.
   */
  public float milliliters;

  public Bottle() {

  }

  public Bottle(long id) {
    super(id);
  }

  @Override public ContentValues toContentValues() {
    ContentValues contentValues = super.toContentValues();
    contentValues.put("bottle_ml", milliliters);
    return contentValues;
  }

  @Override public void loadFromCursor(Cursor cursor) {
    super.loadFromCursor(cursor);
    milliliters = cursor.getFloat(cursor.getColumnIndexOrThrow("bottle_ml"));
  }

  /**
   * Returns a map containing the key-value pairs
   *
   * @return the map
   */
  @Override
  public HashMap toAttributeMap() {
    HashMap map = super.toAttributeMap();
    GenericData.putFloat(map, "mlFloat", milliliters);
    return map;
  }

  /**
   * Reads the parameter data from a hash map.
   */
  @Override
  public void loadFromMap(HashMap map) {
    super.loadFromMap(map);
    milliliters = GenericData.getFloat(map, "mlFloat");
  }

  @Override public boolean isValid() {
    return super.isValid();
  }

  public float getMilliliters() {
    return milliliters;
  }

  public void setMilliliters(float milliliters) {
    this.milliliters = milliliters;
  }

  @Override public int hashCode() {
    final int prime = 31;
    int result = super.hashCode();
    result = prime * result + Float.floatToIntBits(milliliters);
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
    Bottle other = (Bottle) obj;
    // Bitwise float comparison, matching hashCode: NaN equals NaN, while 0.0 and -0.0 differ.
    if (Float.floatToIntBits(milliliters) != Float.floatToIntBits(other.milliliters)) {
      return false;
    }
    return true;
  }

  @Override public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("Bottle [ml_=");
    builder.append(milliliters);
    builder.append(", toString()=");
    builder.append(super.toString());
    builder.append("]");
    return builder.toString();
  }

  /**
   * Volumes of 0.5 ml or less are treated as empty and leave only the parent's info.
   */
  @Override public String getShortInfo() {
    return (milliliters > 0.5 ? getFormattedVolume() + getUnitLabel() + ". " : "")
        + super.getShortInfo();
  }

  public final float getUsOunces() {
    // 29.57 ml per US fluid ounce. For example, 120 ml gives about 4.06 oz.
    return milliliters / 29.57f;
  }

  public final float getImperialOunces() {
    return milliliters / 28.41f;
  }

  public void setUsOunces(float usOunces) {
    milliliters = usOunces * 29.57f;
  }

  public void setImperialOunces(float imperialOunces) {
    milliliters = imperialOunces * 28.41f;
  }

  /**
   * Any unit setting other than ml, us or imp yields 0.
   */
  public float getVolume() {
    String volumeUnits = SettingsPrefs.getString("settings_volume_units");
    if (volumeUnits.equals("ml")) {
      return getMilliliters();
    } else if (volumeUnits.equals("us")) {
      return getUsOunces();
    } else if (volumeUnits.equals("imp")) {
      return getImperialOunces();
    }
    return 0;
  }

  /**
   * Milliliters show no decimals and ounces at most one, without grouping. For example, 120 ml
   * shows as 120 in ml, 4.1 in US ounces and 4.2 in imperial ounces.
   */
  public String getFormattedVolume() {
    String volumeUnits = SettingsPrefs.getString("settings_volume_units");
    boolean isMl = volumeUnits.equals("ml");
    NumberFormat nf = NumberFormat.getInstance();
    nf.setMinimumFractionDigits(0);
    nf.setMaximumFractionDigits(isMl ? 0 : 1);
    nf.setGroupingUsed(false);
    return nf.format(getVolume());
  }

  /**
   * Returns an empty label for an unrecognised unit setting, like getVolume's 0.
   */
  public final String getUnitLabel() {
    String volumeUnits = SettingsPrefs.getString("settings_volume_units");
    if (volumeUnits.equals("ml")) {
      return AppWomanLogBaby.getAppContext()
          .getString(StringIds.volume_display_unit_ml);
    } else if (volumeUnits.equals("us")) {
      return AppWomanLogBaby.getAppContext()
          .getString(StringIds.volume_display_unit_us_oz);
    } else if (volumeUnits.equals("imp")) {
      return AppWomanLogBaby.getAppContext()
          .getString(StringIds.volume_display_unit_imp_oz);
    }

    return "";
  }
}
