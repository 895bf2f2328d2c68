/*
 * Feeding entry that adds nothing to ValueTypedParameter except a toString naming its own class
 * around the parent's text.
 */
package com.prisalor.womanlogbaby.model;

public class Feeding extends ValueTypedParameter {

  public Feeding() {
  }

  public Feeding(long id) {
    super(id);
  }

  @Override public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("Feeding [toString()=");
    builder.append(super.toString());
    builder.append("]");
    return builder.toString();
  }
}
