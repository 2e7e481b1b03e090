/*
 * Pairs a booking id with a driver id as a request to take that booking, with value equality over
 * both ids.
 */
package com.cylelia.cddriver.entity.group;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TakeBookingRequest {

    private Long bookingId;
    private Long driverId;


    public TakeBookingRequest() {
        // Mask 3 sets both bits, so both ids start null.
        this(null, null, 3, null);
    }

    public TakeBookingRequest(Long bookingId, Long driverId) {
        this.bookingId = bookingId;
        this.driverId = driverId;
    }

    // Each bit set in mask replaces the matching argument with null.
    public TakeBookingRequest(Long bookingId, Long driverId, int mask, DefaultConstructorMarker marker) {
        // The marker is never read; mask 2 keeps bookingId and nulls driverId.
        this((mask & 1) != 0 ? (Long) null : bookingId, (mask & 2) != 0 ? (Long) null : driverId);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TakeBookingRequest) {
                TakeBookingRequest response = (TakeBookingRequest) o;
                // Both ids must match under null-safe equality, so two requests with both ids null
                // are equal.
                if (Intrinsics.areEqual(this.bookingId, response.bookingId) && Intrinsics.areEqual(this.driverId, response.driverId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Long value = this.bookingId;
        // Example: bookingId 1 and driverId 2 hash to 1 times 31 plus 2, which is 33, because a
        // small non-negative Long hashes to its own value.
        int matched = (value != null ? value.hashCode() : 0) * 31;
        value = this.driverId;
        return matched + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder valueBuilder = new StringBuilder();
        valueBuilder.append("TakeBookingRequest(bookingId=");
        valueBuilder.append(this.bookingId);
        valueBuilder.append(", driverId=");
        valueBuilder.append(this.driverId);
        valueBuilder.append(")");
        return valueBuilder.toString();
    }
}
