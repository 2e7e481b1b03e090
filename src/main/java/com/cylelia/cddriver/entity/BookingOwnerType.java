/*
 * Two constants marking a booking's owner as a company or a driver.
 */
package com.cylelia.cddriver.entity;

public enum BookingOwnerType {
  Company,
  Driver
}
