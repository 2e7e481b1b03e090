package com.cylelia.cddriver.entity;

/**
 * Two pricing modes, by distance or hourly.
 */
public enum PricingType {
  Distance,
  Hourly
}
