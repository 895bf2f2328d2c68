package com.prisalor.womanlogbaby.parameters;

/**
 * Interface for objects which should be notified about operations on parameters.
 *
 */
public interface ParameterOperationListener {

  public enum Operation {
    OPERATION_INSERT,
    OPERATION_UPDATE,
    OPERATION_DELETE;

    /**
     * Returns a new array on each call, in declaration order, so callers may change it freely.
     */
    public static Operation[] allOperations() {
      return new Operation[] { OPERATION_INSERT, OPERATION_UPDATE, OPERATION_DELETE };
    }
  }

  public void onParameterOperation(long parameterId, Operation operation);
}
