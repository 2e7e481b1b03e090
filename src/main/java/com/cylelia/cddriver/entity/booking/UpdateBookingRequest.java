/*
 * Collects booking update fields through setters, with getCustomerId as the only getter. Locations
 * can be set wholesale with setLocations or built up one at a time with addLocation, which
 * replaces a matching entry of the same type instead of adding a second one and ignores types
 * other than PickUp and DropOff.
 */
package com.cylelia.cddriver.entity.booking;

import com.cylelia.cddriver.entity.BookingOwnerType;
import com.cylelia.cddriver.entity.BookingPaymentType;
import com.cylelia.cddriver.entity.CustomerType;
import com.cylelia.cddriver.entity.LocationType;
import com.cylelia.cddriver.entity.PricingType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;

public final class UpdateBookingRequest {
    public final Long getCustomerId() {
        return customerId;
    }

    private Long id;

    public final void setLocations(List<BookingLocationRequest> locations) {
        this.locations = locations;
    }

    private Long customerId;

    public final void setOwnerType(BookingOwnerType bookingOwnerType) {
        ownerType = bookingOwnerType;
    }

    private BookingOwnerType ownerType;

    public final void setPaymentType(BookingPaymentType bookingPaymentType) {
        paymentType = bookingPaymentType;
    }

    private BookingPaymentType paymentType;

    public final void setCustomerType(CustomerType customerType) {
        this.customerType = customerType;
    }

    private CustomerType customerType;

    public final void setPricingType(PricingType pricingType) {
        this.pricingType = pricingType;
    }

    private PricingType pricingType;

    // Replaces an existing pick-up or drop-off location of the same type, then appends the new one.
    public final void addLocation(BookingLocationRequest bookingLocationRequest) {
        // Creates the list lazily so addLocation works before any setLocations call; a list given
        // to setLocations is changed in place and must support add and remove.
        if (locations == null) {
            locations = new ArrayList<>();
        }
        // A location is never both PickUp and DropOff, so this is still null when the DropOff
        // branch starts from it.
        Integer intValue = null;

        if (bookingLocationRequest.getLocationType() == LocationType.PickUp) {
            List<BookingLocationRequest> locationsList = locations;

            Integer pickUpLocation = null;
            // There is no break, so with several PickUp entries the last one wins; indexOf finds
            // the entry again by equals and yields the first equal entry's position.
            for (BookingLocationRequest it : locationsList) {

                BookingLocationRequest it2 = it;
                if (it2.getLocationType() == LocationType.PickUp) {
                    List<BookingLocationRequest> locationsList2 = locations;

                    pickUpLocation = locationsList2.indexOf(it);
                }

            }
            if ((intValue = pickUpLocation) != null) {
                List<BookingLocationRequest> locationsList3 = locations;

                // Unboxing picks the remove-by-index overload, whereas passing the Integer would
                // call remove(Object). Removing and then appending moves the new entry to the end:
                // [PickUp A, DropOff B] plus PickUp C becomes [DropOff B, PickUp C].
                locationsList3.remove(intValue.intValue());
                List<BookingLocationRequest> locationsList4 = locations;

                locationsList4.add(bookingLocationRequest);

            } else {
                List<BookingLocationRequest> locationsList5 = locations;

                locationsList5.add(bookingLocationRequest);

            }

        }
        if (bookingLocationRequest.getLocationType() == LocationType.DropOff) {
            List<BookingLocationRequest> locationsList6 = locations;

            Integer dropOffLocation = intValue;
            // Same search for DropOff: with [PickUp A, DropOff B], adding DropOff C finds index 1,
            // removes B and appends C, giving [PickUp A, DropOff C].
            for (BookingLocationRequest it3 : locationsList6) {

                BookingLocationRequest it4 = it3;
                if (it4.getLocationType() == LocationType.DropOff) {
                    List<BookingLocationRequest> locationsList7 = locations;

                    dropOffLocation = locationsList7.indexOf(it3);
                }

            }
            if ((intValue = dropOffLocation) != null) {
                List<BookingLocationRequest> locationsList8 = locations;

                locationsList8.remove(intValue.intValue());
                List<BookingLocationRequest> locationsList9 = locations;

                locationsList9.add(bookingLocationRequest);

            } else {
                List<BookingLocationRequest> locationsList10 = locations;

                locationsList10.add(bookingLocationRequest);

            }

        }

    }

    private List<BookingLocationRequest> locations;

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setNotes(String notes) {
        this.notes = notes;
    }

    private String notes;

    public final void setEstimatedPrice(BigDecimal estimatedPrice) {
        this.estimatedPrice = estimatedPrice;
    }

    private BigDecimal estimatedPrice;

    public final void setBookingDateTime(LocalDateTime bookingDateTime) {
        this.bookingDateTime = bookingDateTime;
    }

    private LocalDateTime bookingDateTime;

    public final void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    private Long ownerId;

    public final void setNotesForDriver(String notesForDriver) {
        this.notesForDriver = notesForDriver;
    }

    private String notesForDriver;

    public final void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public final void setBookingVehicleTypeId(Long bookingVehicleTypeId) {
        this.bookingVehicleTypeId = bookingVehicleTypeId;
    }

    private Long bookingVehicleTypeId;
}
