/*
 * Enumerates allocation states: owner driver, then company booking, group allocation and direct
 * dispatch stages marked pending, allocated or required.
 */
package com.cylelia.cddriver.entity;

public enum AllocationStatus {
  OwnerDriver,
  CompanyBooking_AllocationRequired,
  CompanyBooking_DriverAllocation_Pending,
  CompanyBooking_DriverAllocation_Allocated,
  GroupAllocation_Pending,
  GroupAllocation_Allocated,
  DirectDispatch_Allocated,
  DirectDispatch_Pending
}
