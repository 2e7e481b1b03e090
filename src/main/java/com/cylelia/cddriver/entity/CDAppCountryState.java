/*
 * Value holder pairing an optional id with a country name and a state name, each of which may be
 * null. No setters are declared, so the fields are fixed after construction. Equality, hashing and
 * the text form all cover the same three fields, so two instances with equal values act as the
 * same key in maps and sets.
 */
package com.cylelia.cddriver.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CDAppCountryState {
  private Long id;
  private String countryName;
  private String stateName;

  public CDAppCountryState() {
    // Mask 7 sets bits 1, 2 and 4, so all three fields start null.
    this((Long) null, (String) null, (String) null, 7, (DefaultConstructorMarker) null);
  }

  public CDAppCountryState(Long id, String countryName, String stateName) {
    super();
    this.id = id;
    this.countryName = countryName;
    this.stateName = stateName;
  }

  // Default-arguments constructor: each set bit in mask replaces the matching argument with null
  public CDAppCountryState(Long id, String countryName, String stateName, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? (Long) null : id, (mask & 2) != 0 ? (String) null : countryName,
        (mask & 4) != 0 ? (String) null : stateName);
  }

  public final Long getId() {
    return this.id;
  }

  public final String getCountryName() {
    return this.countryName;
  }

  public final String getStateName() {
    return this.stateName;
  }

  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof CDAppCountryState) {
        CDAppCountryState other = (CDAppCountryState) o;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so null fields
        // match each other without throwing.
        if (Intrinsics.areEqual(this.id, other.id) && Intrinsics.areEqual(this.countryName, other.countryName) && Intrinsics
            .areEqual(this.stateName, other.stateName)) {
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
    int nullHash = 0;
    // Fields are folded with the usual multiplier 31 and null counts as 0; for example, all-null
    // fields give (0*31+0)*31+0 = 0.
    int result = ((id != null ? id.hashCode() : 0) * 31);
    String value = this.countryName;
    result = ((result + (value != null ? value.hashCode() : 0)) * 31);
    value = this.stateName;
    return result + (value != null ? value.hashCode() : nullHash);
  }

  public String toString() {
    Long id = this.id;
    String countryName = this.countryName;
    String stateName = this.stateName;
    return "CDAppCountryState(id=" + id + ", countryName=" + countryName + ", stateName="
        + stateName + ")";
  }
}
