/*
 * Holds a summary of one booking: owner, status, allocation status, vehicle type name, booking
 * time, estimated price, notes, group name, driver name and payment. Every field except the
 * location list has a getter and no setter, while the list has only a setter. The pick-up and
 * drop-off getters work out their results from that list on each call, so replacing the list
 * through setLocations changes what both of them return.
 */
package com.cylelia.cddriver.entity.booking;

import com.cylelia.cddriver.entity.AllocationStatus;
import com.cylelia.cddriver.entity.BookingOwnerType;
import com.cylelia.cddriver.entity.BookingStatus;
import com.cylelia.cddriver.entity.LocationType;

import java.math.BigDecimal;
import java.util.List;

import org.joda.time.LocalDateTime;

public final class BookingBasicResponse {
    public final Long getId() {
        return id;
    }

    public final void setLocations(List<BookingLocationRequest> locations) {
        this.locations = locations;
    }

    private Long id;

    public final BookingOwnerType getOwnerType() {
        return ownerType;
    }

    private BookingOwnerType ownerType;

    public final Long getOwnerId() {
        return ownerId;
    }

    private Long ownerId;

    public final String getOwnerName() {
        return ownerName;
    }

    private String ownerName;

    public final BookingStatus getStatus() {
        return status;
    }

    private BookingStatus status;

    public final AllocationStatus getAllocationStatus() {
        return allocationStatus;
    }

    private AllocationStatus allocationStatus;

    public final String getBookingVehicleTypeName() {
        return bookingVehicleTypeName;
    }

    private String bookingVehicleTypeName;

    public final LocalDateTime getBookingDateTime() {
        return bookingDateTime;
    }

    private LocalDateTime bookingDateTime;

    public final BigDecimal getEstimatedPrice() {
        return estimatedPrice;
    }

    private BigDecimal estimatedPrice;

    public final String getNotes() {
        return notes;
    }

    private String notes;

    public final String getGroupUniqueName() {
        return groupUniqueName;
    }

    private String groupUniqueName;

    public final String getDriverName() {
        return driverName;
    }

    private String driverName;

    public final BookingPaymentResponse getPayment() {
        return payment;
    }

    private BookingPaymentResponse payment;

    /**
     * Scans the list in order and returns the first entry whose type is PickUp, stopping at that
     * match. It returns null both when the list is null and when nothing matches, and a null
     * element throws a NullPointerException on getLocationType. For example, [DropOff X, PickUp Y,
     * PickUp Z] yields Y.
     */
    public final BookingLocationRequest getPickUpLocation() {
        Object pickUpObject = null;

        List<BookingLocationRequest> pickupsDropoffs = locations;

        if (pickupsDropoffs != null) {
            for (Object item : pickupsDropoffs) {
                Object element = item;

                BookingLocationRequest pickUp = (BookingLocationRequest) element;
                if (pickUp.getLocationType() == LocationType.PickUp) {
                    pickUpObject = item;
                    break;
                }
            }
            return (BookingLocationRequest) pickUpObject;
        }
        return null;
    }

    /**
     * Mixed list of pick-up and drop-off entries that stays null unless setLocations assigns it;
     * both lookup getters return null in that case.
     */
    private List<BookingLocationRequest> locations;

    /**
     * Works like getPickUpLocation but matches DropOff, so [PickUp Y, DropOff X] yields X, and a
     * list with no DropOff gives null.
     */
    public final BookingLocationRequest getDropOffLocation() {
        Object dropOffObject = null;

        List<BookingLocationRequest> pickupsDropoffs = locations;

        if (pickupsDropoffs != null) {
            for (Object item : pickupsDropoffs) {
                Object element = item;

                BookingLocationRequest dropOff = (BookingLocationRequest) element;
                if (dropOff.getLocationType() == LocationType.DropOff) {
                    dropOffObject = item;
                    break;
                }
            }
            return (BookingLocationRequest) dropOffObject;
        }
        return null;
    }
}
