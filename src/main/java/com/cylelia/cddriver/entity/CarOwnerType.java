/*
 * Two constants telling whether a car belongs to a driver or a company.
 */
package com.cylelia.cddriver.entity;

public enum CarOwnerType {
  Driver,
  Company
}
