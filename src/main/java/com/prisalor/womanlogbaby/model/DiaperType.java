/*
 * Fixed set of two diaper kinds whose codes come from a resource array, used with an empty
 * resource prefix. toString returns the display title.
 */
package com.prisalor.womanlogbaby.model;

import app.data.FixedParameterValue;
import app.resources.TrackingCodes;

public class DiaperType extends FixedParameterValue {

  public DiaperType() {
  }

  public DiaperType(String code) {
    super(code);
  }

  @Override public int getCodesResId() {
    return TrackingCodes.diaper_type_code;
  }

  @Override public String toString() {
    return getTitle();
  }

  @Override public int getCodeCount() {
    return 2;
  }

  @Override public String getResourcePrefix() {
    return "";
  }
}
