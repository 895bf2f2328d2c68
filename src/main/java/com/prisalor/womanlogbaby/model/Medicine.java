/*
 * Medicine entry that adds nothing to ValueTypedParameter except a toString naming its own class
 * around the parent's text.
 */
package com.prisalor.womanlogbaby.model;

public class Medicine extends ValueTypedParameter {

  public Medicine() {
  }

  public Medicine(long id) {
    super(id);
  }

  @Override public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("Medicine [toString()=");
    builder.append(super.toString());
    builder.append("]");
    return builder.toString();
  }
}
