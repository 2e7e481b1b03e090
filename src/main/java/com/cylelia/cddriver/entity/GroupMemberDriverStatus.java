package com.cylelia.cddriver.entity;

/**
 * A member driver is either active or temporarily blocked, by an admin or for non-payment.
 */
public enum GroupMemberDriverStatus {
  Active,
  BlockedTemporarilyByAdmin,
  BlockedTemporarilyNotPaid
}
