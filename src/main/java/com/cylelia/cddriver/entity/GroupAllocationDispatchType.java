package com.cylelia.cddriver.entity;

/**
 * Two group allocation dispatch modes, FCFS and Bid.
 */
public enum GroupAllocationDispatchType {
  FCFS,
  Bid
}
