package com.cylelia.cddriver.entity;

/**
 * Two constants marking a location as a pick-up point or a drop-off point.
 */
public enum LocationType {
  PickUp,
  DropOff
}
