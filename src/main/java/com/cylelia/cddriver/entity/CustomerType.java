package com.cylelia.cddriver.entity;

/**
 * Three customer kinds: Internal, App and QuickBooking.
 */
public enum CustomerType {
  Internal,
  App,
  QuickBooking
}
