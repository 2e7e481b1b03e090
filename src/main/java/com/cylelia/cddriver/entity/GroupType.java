package com.cylelia.cddriver.entity;

/**
 * Three group kinds; BOTH is the only all-capitals constant, which matters because valueOf matches
 * names exactly.
 */
public enum GroupType {
  BOTH,
  FCFS,
  Bid
}
