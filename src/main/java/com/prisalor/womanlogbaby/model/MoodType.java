/*
 * Fixed set of twenty-five mood codes from a resource array, using the resource prefix mood_.
 * toString returns the display title.
 */
package com.prisalor.womanlogbaby.model;

import app.data.FixedParameterValue;
import app.resources.TrackingCodes;

public class MoodType extends FixedParameterValue {

  public MoodType() {
  }

  public MoodType(String code) {
    super(code);
  }

  @Override public int getCodesResId() {
    return TrackingCodes.mood_type_code;
  }

  @Override public String toString() {
    return getTitle();
  }

  @Override public String getResourcePrefix() {
    return "mood_";
  }

  @Override public int getCodeCount() {
    return 25;
  }
}
