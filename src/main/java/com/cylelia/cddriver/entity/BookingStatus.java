/*
 * Eight booking states covering trip progress, completion and three kinds of cancellation.
 */
package com.cylelia.cddriver.entity;

public enum BookingStatus {
  Active,
  DriverOnWay,
  PickedUp,
  Completed,
  DriverCancelled,
  OwnerCancelled,
  CustomerCancelled,
  Arrived
}
