/*
 * Holds the full view of one booking: owner and customer identity with the customer object,
 * status, allocation status, assigned driver, notes for the booking and for the driver, vehicle
 * type name, booked time, driver arrival time, trip start and end times, estimated price, toll,
 * parking, additional and total costs, locations and payment. There are no setters, so a new
 * instance's fields stay null until something outside this class fills them. The pick-up and
 * drop-off getters search the location list on each call, and getLocations returns that same list.
 */
package com.cylelia.cddriver.entity.booking;

import com.cylelia.cddriver.entity.AllocationStatus;
import com.cylelia.cddriver.entity.BookingOwnerType;
import com.cylelia.cddriver.entity.BookingStatus;
import com.cylelia.cddriver.entity.CustomerType;
import com.cylelia.cddriver.entity.InternalCustomerResponse;
import com.cylelia.cddriver.entity.LocationType;
import com.cylelia.cddriver.entity.driver.DriverBasicResponse;

import java.math.BigDecimal;
import java.util.List;

import org.joda.time.LocalDateTime;

public final class BookingDetailsResponse {
    public final Long getId() {
        return id;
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

    public final CustomerType getCustomerType() {
        return customerType;
    }

    private CustomerType customerType;

    public final Long getCustomerId() {
        return customerId;
    }

    private Long customerId;

    public final InternalCustomerResponse getCustomer() {
        return customer;
    }

    private InternalCustomerResponse customer;

    public final BookingStatus getStatus() {
        return status;
    }

    private BookingStatus status;

    public final AllocationStatus getAllocationStatus() {
        return allocationStatus;
    }

    private AllocationStatus allocationStatus;

    public final DriverBasicResponse getDriver() {
        return driver;
    }

    private DriverBasicResponse driver;

    public final String getNotes() {
        return notes;
    }

    private String notes;

    public final String getNotesForDriver() {
        return notesForDriver;
    }

    private String notesForDriver;

    public final String getBookingVehicleTypeName() {
        return bookingVehicleTypeName;
    }

    private String bookingVehicleTypeName;

    public final LocalDateTime getBookingDateTime() {
        return bookingDateTime;
    }

    private LocalDateTime bookingDateTime;

    public final LocalDateTime getDriverArrivalTime() {
        return driverArrivalTime;
    }

    private LocalDateTime driverArrivalTime;

    public final LocalDateTime getTripStartTime() {
        return tripStartTime;
    }

    private LocalDateTime tripStartTime;

    public final LocalDateTime getTripEndTime() {
        return tripEndTime;
    }

    private LocalDateTime tripEndTime;

    public final BigDecimal getEstimatedPrice() {
        return estimatedPrice;
    }

    private BigDecimal estimatedPrice;

    public final BigDecimal getTollCost() {
        return tollCost;
    }

    private BigDecimal tollCost;

    public final BigDecimal getParkingCost() {
        return parkingCost;
    }

    private BigDecimal parkingCost;

    public final BigDecimal getAdditionalCost() {
        return additionalCost;
    }

    private BigDecimal additionalCost;

    public final BigDecimal getTotalCost() {
        return totalCost;
    }

    private BigDecimal totalCost;

    /**
     * Returns the field's own list object, so adding or removing entries through it changes what
     * getPickUpLocation and getDropOffLocation find later.
     */
    public final List<BookingLocationRequest> getLocations() {
        return locations;
    }

    /**
     * Shared by getLocations and both lookup getters, which find only entries whose location type
     * is exactly PickUp or DropOff.
     */
    private List<BookingLocationRequest> locations;

    public final BookingPaymentResponse getPayment() {
        return payment;
    }

    private BookingPaymentResponse payment;

    /**
     * Returns the first entry typed PickUp, stopping at that match, or null when the list is null
     * or has no such entry; a null element throws a NullPointerException. For [PickUp A, DropOff
     * B, PickUp C] the result is A, and later PickUp entries are never reached.
     */
    public final BookingLocationRequest getPickUpLocation() {
        List<BookingLocationRequest> list = locations;

        Object pickUpObject = null;

        List<BookingLocationRequest> pickupsDropoffs = list;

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
     * Mirrors getPickUpLocation for the DropOff type: [PickUp A, DropOff B] gives B, while an
     * empty list gives null because the loop ends without a match.
     */
    public final BookingLocationRequest getDropOffLocation() {
        List<BookingLocationRequest> list = locations;

        Object dropOffObject = null;

        List<BookingLocationRequest> pickupsDropoffs = list;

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
