/*
 * Breastfeeding entry that adds nothing to TimeIntervalParameter except a toString naming its own
 * class around the parent's text.
 */
package com.prisalor.womanlogbaby.model;

public class Breastfeeding extends TimeIntervalParameter {

  public Breastfeeding() {
  }

  public Breastfeeding(long id) {
    super(id);
  }

  @Override public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("Breastfeeding [toString()=");
    builder.append(super.toString());
    builder.append("]");
    return builder.toString();
  }
}
