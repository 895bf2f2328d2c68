/*
 * A Measurement with no fields of its own: both constructors hand off to Measurement, its short
 * info is always empty, and toString wraps Measurement's text.
 */
package com.prisalor.womanlogbaby.model;

import app.data.Measurement;

/**
 * Represents the parameter of type "bath". A bath has no value of its own beyond its time.
 */
public class Bath extends Measurement {

  public Bath() {
  }

  public Bath(long id) {
    super(id);
  }

  @Override public String getShortInfo() {
    return "";
  }

  @Override public String toString() {
    return "Bath [toString()=" + super.toString() + "]";
  }
}
