/*
 * Payload for a new car, filled field by field through setters. It has nine private fields and no
 * getters. Owner type and owner id are set separately, and nothing here checks that they agree or
 * that any field was set.
 */
package com.cylelia.cddriver.entity;

public final class NewCarRequest {
  private CarOwnerType ownerType;
  private String registrationNumber;
  private Long vehicleTypeId;
  private String make;
  private String model;
  private String color;
  private Integer year;
  private Integer noOfPassengers;
  private Long ownerId;

  public final void setOwnerType(CarOwnerType ownerType) {
    this.ownerType = ownerType;
  }

  public final void setRegistrationNumber(String registrationNumber) {
    this.registrationNumber = registrationNumber;
  }

  /**
   * Takes the vehicle type as an id, whereas CarResponse holds it as text.
   */
  public final void setVehicleTypeId(Long vehicleTypeId) {
    this.vehicleTypeId = vehicleTypeId;
  }

  public final void setMake(String make) {
    this.make = make;
  }

  public final void setModel(String model) {
    this.model = model;
  }

  public final void setColor(String color) {
    this.color = color;
  }

  public final void setYear(Integer year) {
    this.year = year;
  }

  public final void setNoOfPassengers(Integer noOfPassengers) {
    this.noOfPassengers = noOfPassengers;
  }

  public final void setOwnerId(Long ownerId) {
    this.ownerId = ownerId;
  }
}
