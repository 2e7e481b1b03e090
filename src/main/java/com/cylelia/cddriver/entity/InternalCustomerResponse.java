/*
 * Holds one internal customer's id, names, phone and email, all nullable, and joins the names for
 * display. Equality and hashing span all five fields. The nested DiffCallback uses the id for item
 * identity and full equality to detect content changes.
 */
package com.cylelia.cddriver.entity;

import android.support.v7.util.DiffUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InternalCustomerResponse {
  private Long id;
  private String firstName;
  private String lastName;
  private String phoneNumber;
  private String email;

  /**
   * Joins first and last name with one space. There are no null checks, so a missing part appears
   * as the text "null", for example "Ann null".
   */
  public final String getFullName() {
    StringBuilder builder = new StringBuilder();
    String name = this.firstName;
    builder = builder.append(name).append(" ");
    name = this.lastName;
    return builder.append(name).toString();
  }

  public final Long getId() {
    return this.id;
  }

  public final String getFirstName() {
    return this.firstName;
  }

  public final String getLastName() {
    return this.lastName;
  }

  public final String getPhoneNumber() {
    return this.phoneNumber;
  }

  public InternalCustomerResponse() {
    // Mask 31 covers five bits (1+2+4+8+16), so all fields start null.
    this((Long) null, (String) null, (String) null, (String) null, (String) null, 31, (DefaultConstructorMarker) null);
  }

  public InternalCustomerResponse(Long id, String firstName, String lastName,
      String phoneNumber, String email) {
    super();
    this.id = id;
    this.firstName = firstName;
    this.lastName = lastName;
    this.phoneNumber = phoneNumber;
    this.email = email;
  }

  // Default-arguments constructor: each set bit in mask replaces the matching argument with null
  public InternalCustomerResponse(Long id, String firstName, String lastName, String phoneNumber, String email, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? (Long) null : id, (mask & 2) != 0 ? (String) null : firstName,
        (mask & 4) != 0 ? (String) null : lastName, (mask & 8) != 0 ? (String) null : phoneNumber,
        (mask & 16) != 0 ? (String) null : email);
  }

  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof InternalCustomerResponse) {
        InternalCustomerResponse other = (InternalCustomerResponse) o;
        // Email takes part in equality even though no getter exposes it.
        if (Intrinsics.areEqual(this.id, other.id) && Intrinsics.areEqual(this.firstName, other.firstName) && Intrinsics.areEqual(this.lastName, other.lastName) && Intrinsics.areEqual(this.phoneNumber, other.phoneNumber) && Intrinsics.areEqual(this.email, other.email)) {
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
    // Folds id, firstName, lastName, phoneNumber and email in that order with multiplier 31,
    // counting null as 0.
    int idHash = (id != null ? id.hashCode() : 0) * 31;
    String text = this.firstName;
    int result = (idHash + (text != null ? text.hashCode() : 0)) * 31;
    text = this.lastName;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    text = this.phoneNumber;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    String email = this.email;
    return result + (email != null ? email.hashCode() : 0);
  }

  public String toString() {
    return "InternalCustomerResponse(id=" + this.id + ", firstName=" + this.firstName + ", lastName=" + this.lastName + ", phoneNumber=" + this.phoneNumber + ", email=" + this.email + ")";
  }

  /**
   * Entries with equal ids are treated as the same customer, and they need rebinding only when
   * some field differs.
   */
  public static final class DiffCallback extends DiffUtil.ItemCallback<InternalCustomerResponse> {

    @Override
    public boolean areItemsTheSame(InternalCustomerResponse oldItem,
        InternalCustomerResponse newItem) {
      Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
      Intrinsics.checkParameterIsNotNull(newItem, "newItem");
      // Two null ids also count as the same item.
      return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
    }

    @Override
    public boolean areContentsTheSame(InternalCustomerResponse oldItem,
        InternalCustomerResponse newItem) {
      Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
      Intrinsics.checkParameterIsNotNull(newItem, "newItem");
      return Intrinsics.areEqual(oldItem, newItem);
    }
  }
}
