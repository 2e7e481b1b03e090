package com.cylelia.cddriver.entity;

/**
 * Two constants marking a customer's owner as a driver or a company.
 */
public enum CustomerOwnerType {
  Driver,
  Company
}
