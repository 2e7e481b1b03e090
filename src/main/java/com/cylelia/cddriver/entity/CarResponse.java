/*
 * Holds one car's details in nullable fields and builds two display strings from them. getTitle
 * joins the registration and vehicle type, and getDescription joins year, make, model and colour.
 * Both throw a NullPointerException as soon as a field they need is null. equals and hashCode
 * cover all nine fields, and the nested DiffCallback depends on that: it matches list items by id
 * and treats them as unchanged only when every field is equal.
 */
package com.cylelia.cddriver.entity;

import android.support.v7.util.DiffUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CarResponse {
  private Long id;
  private String registrationNumber;
  private String vehicleType;
  private String make;
  private String model;
  private String color;
  private Integer year;
  private Integer noOfPassengers;
  private Boolean defaultCar;

  /**
   * Builds "year make model color" with single spaces; for example 2015, Toyota, Corolla, White
   * gives "2015 Toyota Corolla White". Fields are checked in that order, and the first null one
   * stops the call.
   */
  public final String getDescription() {
    StringBuilder builder = new StringBuilder();
    Integer year = this.year;
    if (year == null) {
      // throwNpe always throws, so append never receives a null year.
      Intrinsics.throwNpe();
    }

    builder = builder.append(year.intValue()).append(' ');
    String make = this.make;
    if (make == null) {
      Intrinsics.throwNpe();
    }

    builder = builder.append(make).append(' ');
    String model = this.model;
    if (model == null) {
      Intrinsics.throwNpe();
    }

    builder = builder.append(model).append(' ');
    String color = this.color;
    if (color == null) {
      Intrinsics.throwNpe();
    }

    return builder.append(color).toString();
  }

  /**
   * Builds "registration - vehicleType", for example "ABC123 - Sedan", and throws if either part
   * is null.
   */
  public final String getTitle() {
    StringBuilder builder = new StringBuilder();
    String value = this.registrationNumber;
    if (value == null) {
      Intrinsics.throwNpe();
    }

    builder = builder.append(value).append(" - ");
    value = this.vehicleType;
    if (value == null) {
      Intrinsics.throwNpe();
    }

    return builder.append(value).toString();
  }

  public final Long getId() {
    return this.id;
  }

  /**
   * Returns the defaultCar field unchanged, so it is null when the value was never supplied.
   */
  public final Boolean getDefault() {
    return this.defaultCar;
  }

  public CarResponse() {
    // Mask 511 has all nine low bits set (2^9 - 1), so every field starts null.
    this((Long) null, (String) null, (String) null, (String) null, (String) null, (String) null, (Integer) null, (Integer) null, (Boolean) null, 511, (DefaultConstructorMarker) null);
  }

  public CarResponse(Long id, String registrationNumber, String vehicleType,
      String make, String model, String color, Integer year,
      Integer noOfPassengers, Boolean defaultCar) {
    super();
    this.id = id;
    this.registrationNumber = registrationNumber;
    this.vehicleType = vehicleType;
    this.make = make;
    this.model = model;
    this.color = color;
    this.year = year;
    this.noOfPassengers = noOfPassengers;
    this.defaultCar = defaultCar;
  }

  // Default-arguments constructor: each set bit in mask replaces the matching argument with null
  public CarResponse(Long id, String registrationNumber, String vehicleType, String make, String model, String color, Integer year, Integer noOfPassengers, Boolean defaultCar, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? (Long) null : id, (mask & 2) != 0 ? (String) null : registrationNumber,
        (mask & 4) != 0 ? (String) null : vehicleType, (mask & 8) != 0 ? (String) null : make,
        (mask & 16) != 0 ? (String) null : model, (mask & 32) != 0 ? (String) null : color,
        (mask & 64) != 0 ? (Integer) null : year, (mask & 128) != 0 ? (Integer) null : noOfPassengers,
        (mask & 256) != 0 ? (Boolean) null : defaultCar);
  }

  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof CarResponse) {
        CarResponse other = (CarResponse) o;
        // All nine fields must match, and a null matches only another null.
        if (Intrinsics.areEqual(this.id, other.id) && Intrinsics.areEqual(this.registrationNumber, other.registrationNumber) && Intrinsics.areEqual(this.vehicleType, other.vehicleType) && Intrinsics.areEqual(this.make, other.make) && Intrinsics.areEqual(this.model, other.model) && Intrinsics.areEqual(this.color, other.color) && Intrinsics.areEqual(this.year, other.year) && Intrinsics.areEqual(this.noOfPassengers, other.noOfPassengers) && Intrinsics.areEqual(this.defaultCar, other.defaultCar)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public int hashCode() {
    Long id = this.id;
    // Fields are folded in declaration order with multiplier 31, and a null field adds 0.
    int idHash = (id != null ? id.hashCode() : 0) * 31;
    String text = this.registrationNumber;
    int partial = (idHash + (text != null ? text.hashCode() : 0)) * 31;
    text = this.vehicleType;
    partial = (partial + (text != null ? text.hashCode() : 0)) * 31;
    String make = this.make;
    int result = (partial + (make != null ? make.hashCode() : 0)) * 31;
    text = this.model;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    String color = this.color;
    result = (result + (color != null ? color.hashCode() : 0)) * 31;
    Integer year = this.year;
    result = (result + (year != null ? year.hashCode() : 0)) * 31;
    Integer noOfPassengers = this.noOfPassengers;
    result = (result + (noOfPassengers != null ? noOfPassengers.hashCode() : 0)) * 31;
    Boolean defaultCar = this.defaultCar;
    return result + (defaultCar != null ? defaultCar.hashCode() : 0);
  }

  public String toString() {
    // defaultCar is printed under the label "default", matching getDefault rather than the field
    // name.
    return "CarResponse(id=" + this.id + ", registrationNumber=" + this.registrationNumber + ", vehicleType=" + this.vehicleType + ", make=" + this.make + ", model=" + this.model + ", color=" + this.color + ", year=" + this.year + ", noOfPassengers=" + this.noOfPassengers + ", default=" + this.defaultCar + ")";
  }

  /**
   * Diffing rules for car lists. Identity comes from the id and content from full equality, so a
   * car that keeps its id but changes colour is reported as the same item with new contents.
   */
  public static final class DiffCallback extends DiffUtil.ItemCallback<CarResponse> {

    @Override
    public boolean areItemsTheSame(CarResponse oldItem,
        CarResponse newItem) {
      Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
      Intrinsics.checkParameterIsNotNull(newItem, "newItem");
      // Two cars whose ids are both null count as the same item, because areEqual treats two nulls
      // as equal.
      return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
    }

    @Override
    public boolean areContentsTheSame(CarResponse oldItem,
        CarResponse newItem) {
      Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
      Intrinsics.checkParameterIsNotNull(newItem, "newItem");
      // Delegates to CarResponse.equals, so a difference in any field, even noOfPassengers or
      // defaultCar, marks the item as changed.
      return Intrinsics.areEqual(oldItem, newItem);
    }
  }
}
