package com.cylelia.cddriver;

/**
 * Ids of the data-binding variables. 0 stands for "all properties"; the binding classes pass the
 * variable ids as literals: 3 for viewModel and the row variables, 4 in the licence, percentage
 * and user-profile bindings.
 */
public class BR {
  /**
   * Zero names no variable, so it can stand for all properties.
   */
  public static final int _all = 0;

  public static final int viewModel = 3;

  public static final int model = 4;
}
