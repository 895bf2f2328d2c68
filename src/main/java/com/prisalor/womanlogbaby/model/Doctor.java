package com.prisalor.womanlogbaby.model;

import android.content.ContentValues;
import android.database.Cursor;

import app.data.GenericData;

import java.util.HashMap;

import org.joda.time.DateTime;

/**
 * Doctor visit with an optional notification time, stored as epoch milliseconds.
 */
public class Doctor extends ValueTypedParameter {

  public DateTime notificationTime;

  public Doctor() {
  }

  public Doctor(long id) {
    super(id);
  }

  @Override public ContentValues toContentValues() {
    ContentValues contentValues = super.toContentValues();
    // 0 is stored when no notification time is set
    long doctorNotificationTime =
        notificationTime == null ? 0L
            : notificationTime.getMillis();
    contentValues.put(
        "doctor_notification_time", doctorNotificationTime);
    return contentValues;
  }

  @Override public void loadFromCursor(Cursor cursor) {
    super.loadFromCursor(cursor);
    long doctorNotificationDateTime = cursor
        .getLong(cursor.getColumnIndexOrThrow("doctor_notification_time"));
    // Reverses toContentValues: 0 is read back as no notification. A time of exactly epoch 0
    // therefore also reads back as null.
    notificationTime = doctorNotificationDateTime == 0L
        ? null : new DateTime(doctorNotificationDateTime);
  }

  /**
   * Returns a map containing the key-value pairs
   *
   * @return the map
   */
  @Override
  public HashMap toAttributeMap() {
    HashMap map = super.toAttributeMap();
    // The key is written only when a time is set. loadFromMap then leaves the current value in
    // place rather than clearing it.
    if (notificationTime != null) {
      GenericData.putDate(map, "notificationTime", notificationTime);
    }
    return map;
  }

  /**
   * Reads the parameter data from a hash map.
   */
  @Override
  public void loadFromMap(HashMap map) {
    super.loadFromMap(map);
    // A missing key leaves notificationTime unchanged.
    if (map.containsKey("notificationTime")) {
      notificationTime = GenericData.getDate(map, "notificationTime");
    }
  }

  @Override public boolean isValid() {
    return super.isValid();
  }

  /**
   * The doctor's name is the value type's text; "" while none is set.
   */
  public String getName() {
    return getValueType() != null ? getValueType().getValue() : "";
  }

  public DateTime getNotificationTime() {
    return notificationTime;
  }

  public void setNotificationTime(DateTime notificationTime) {
    this.notificationTime = notificationTime;
  }

  @Override public int hashCode() {
    final int prime = 31;
    int result = super.hashCode();
    result = prime * result + ((notificationTime == null) ? 0 : notificationTime.hashCode());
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
    Doctor other = (Doctor) obj;
    if (notificationTime == null) {
      if (other.notificationTime != null) {
        return false;
      }
    } else if (!notificationTime.equals(other.notificationTime)) {
      return false;
    }
    return true;
  }

  @Override public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("Doctor [notificationDateTime_=");
    builder.append(notificationTime);
    builder.append(", toString()=");
    builder.append(super.toString());
    builder.append("]");
    return builder.toString();
  }
}
