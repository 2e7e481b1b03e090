/*
 * Holds a driver's identity and contact fields and gives them value semantics: equals, hashCode
 * and toString all cover the same seven fields. The nested DiffCallback builds on those methods to
 * tell list updates apart. It matches entries by id alone, then counts an entry as unchanged only
 * when every field is equal, so equals and hashCode must keep listing the same fields if one is
 * added. The no-argument constructor goes through the mask constructor to produce an instance with
 * every field null.
 */
package com.cylelia.cddriver.entity.driver;

import android.support.v7.util.DiffUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DriverBasicResponse {

    private Long id;
    private String firebaseUid;
    private String firstName;
    private String lastName;
    private String email;
    private String phoneNumber;
    private String profilePictureUrl;

    /**
     * Joins first and last name with one space; a null part is printed as the text "null", so
     * firstName "Ann" with lastName null gives "Ann null".
     */
    public final String getFullName() {
        return this.firstName + " " + this.lastName;
    }

    public final Long getId() {
        return this.id;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final String getProfilePictureUrl() {
        return this.profilePictureUrl;
    }

    public DriverBasicResponse() {
        // Mask 127 sets the bits 1 through 64, one for each of the seven arguments, so every field
        // ends up null; the marker argument is passed as null and never read.
        this(null, null, null, null, null, null, null, 127, null);
    }

    public DriverBasicResponse(Long id, String firebaseUid, String firstName, String lastName, String email, String phoneNumber, String profilePictureUrl) {
        this.id = id;
        this.firebaseUid = firebaseUid;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.profilePictureUrl = profilePictureUrl;
    }

    // Each bit set in mask replaces the matching argument with null.
    public DriverBasicResponse(Long id, String firebaseUid, String firstName, String lastName, String email, String phoneNumber, String profilePictureUrl, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? (Long) null : id, (mask & 2) != 0 ? (String) null : firebaseUid, (mask & 4) != 0 ? (String) null : firstName, (mask & 8) != 0 ? (String) null : lastName, (mask & 16) != 0 ? (String) null : email, (mask & 32) != 0 ? (String) null : phoneNumber, (mask & 64) != 0 ? (String) null : profilePictureUrl);
    }

    @Override
    public boolean equals(Object o) {
        // Returns true at once for the same instance; otherwise only another DriverBasicResponse
        // can be equal.
        if (this != o) {
            if (o instanceof DriverBasicResponse) {
                DriverBasicResponse response = (DriverBasicResponse) o;
                // Each field is compared with null-safe equality, so two nulls in the same field
                // count as equal.
                if (Intrinsics.areEqual(this.id, response.id) && Intrinsics.areEqual((Object) this.firebaseUid, (Object) response.firebaseUid) && Intrinsics.areEqual((Object) this.firstName, (Object) response.firstName) && Intrinsics.areEqual((Object) this.lastName, (Object) response.lastName) && Intrinsics.areEqual((Object) this.email, (Object) response.email) && Intrinsics.areEqual((Object) this.phoneNumber, (Object) response.phoneNumber) && Intrinsics.areEqual((Object) this.profilePictureUrl, (Object) response.profilePictureUrl)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Long id = this.id;
        // Folds the fields in declaration order, multiplying the running total by 31 before adding
        // the next field, with a null field adding 0; an instance whose fields are all null hashes
        // to 0.
        int matched = (id != null ? id.hashCode() : 0) * 31;
        String itemResult = this.firebaseUid;
        matched = (matched + (itemResult != null ? itemResult.hashCode() : 0)) * 31;
        itemResult = this.firstName;
        matched = (matched + (itemResult != null ? itemResult.hashCode() : 0)) * 31;
        itemResult = this.lastName;
        matched = (matched + (itemResult != null ? itemResult.hashCode() : 0)) * 31;
        itemResult = this.email;
        matched = (matched + (itemResult != null ? itemResult.hashCode() : 0)) * 31;
        itemResult = this.phoneNumber;
        matched = (matched + (itemResult != null ? itemResult.hashCode() : 0)) * 31;
        itemResult = this.profilePictureUrl;
        return matched + (itemResult != null ? itemResult.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder valueBuilder = new StringBuilder();
        valueBuilder.append("DriverBasicResponse(id=");
        valueBuilder.append(this.id);
        valueBuilder.append(", firebaseUid=");
        valueBuilder.append(this.firebaseUid);
        valueBuilder.append(", firstName=");
        valueBuilder.append(this.firstName);
        valueBuilder.append(", lastName=");
        valueBuilder.append(this.lastName);
        valueBuilder.append(", email=");
        valueBuilder.append(this.email);
        valueBuilder.append(", phoneNumber=");
        valueBuilder.append(this.phoneNumber);
        valueBuilder.append(", profilePictureUrl=");
        valueBuilder.append(this.profilePictureUrl);
        valueBuilder.append(")");
        return valueBuilder.toString();
    }

    /**
     * Tells a list differ how to compare two driver entries: identity by id, contents by full
     * equality.
     */
    public static final class DiffCallback extends DiffUtil.ItemCallback<DriverBasicResponse> {
        @Override
        public boolean areItemsTheSame(DriverBasicResponse oldItem, DriverBasicResponse newItem) {
            // A null argument causes an exception here rather than a false result.
            Intrinsics.checkParameterIsNotNull(oldItem, "p0");
            Intrinsics.checkParameterIsNotNull(newItem, "p1");
            // Two entries with the same id, including both ids null, count as the same item even
            // if their other fields differ.
            return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(DriverBasicResponse oldItem, DriverBasicResponse newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "p0");
            Intrinsics.checkParameterIsNotNull(newItem, "p1");
            // Uses the equals above, so a change in any of the seven fields marks the entry as
            // changed.
            return Intrinsics.areEqual((Object) oldItem, (Object) newItem);
        }
    }
}
