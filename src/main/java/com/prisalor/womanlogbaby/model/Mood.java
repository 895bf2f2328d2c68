/*
 * Mood entry whose stored subtype code is read as a MoodType and kept in the attribute map under
 * moodTypeCode.
 */
package com.prisalor.womanlogbaby.model;

import app.data.FixedParameterValue;
import app.data.GenericData;

import com.google.common.base.Preconditions;

import java.util.HashMap;

public class Mood extends SubtypedParameter {
  public Mood() {
  }

  public Mood(long id) {
    super(id);
  }

  /**
   * Throws a NullPointerException while no subtype code is set, and builds a new MoodType on every
   * call.
   */
  @Override public FixedParameterValue getSubtype() {
    return new MoodType(Preconditions.checkNotNull(subtypeCode));
  }

  @Override public void loadFromMap(HashMap map) {
    super.loadFromMap(map);
    // Must use the same key that toAttributeMap writes.
    subtypeCode = GenericData.getString(map, "moodTypeCode");
  }

  @Override public HashMap toAttributeMap() {
    HashMap map = super.toAttributeMap();
    GenericData.putEscapedString(map, "moodTypeCode", subtypeCode);
    return map;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("Mood [toString()=");
    builder.append(super.toString());
    builder.append("]");
    return builder.toString();
  }
}
