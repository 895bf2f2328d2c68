/*
 * Achievement entry that adds nothing to ValueTypedParameter except a toString naming its own
 * class around the parent's text.
 */
package com.prisalor.womanlogbaby.model;

public class Achievement extends ValueTypedParameter {

  public Achievement() {
  }

  public Achievement(long id) {
    super(id);
  }

  @Override public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("Achievement [toString()=");
    builder.append(super.toString());
    builder.append("]");
    return builder.toString();
  }
}
