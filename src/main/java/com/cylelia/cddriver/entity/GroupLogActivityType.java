package com.cylelia.cddriver.entity;

/**
 * Kinds of group log entries, covering dispatching, bidding, taking bookings and membership
 * changes.
 */
public enum GroupLogActivityType {
  DispatchedFcfsBooking,
  DispatchedBidBooking,
  PerformedBid,
  TookFcfsBooking,
  TookBidBooking,
  AddedNewMember,
  RemovedMember,
  TemporarilyBlockedMember,
  BookingRetracted,
  UnblockedMember,
  RemovedBid
}
