/*
 * Seven payment types; the two Eftpos constants differ only by the percentage in their names.
 */
package com.cylelia.cddriver.entity;

public enum BookingPaymentType {
  Cash,
  Card,
  Docket,
  Account,
  CabCharge,
  EftposFivePercent,
  EftposTenPercent
}
