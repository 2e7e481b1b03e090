/*
 * Collects the fields of a new booking through setters and is sent as the body of
 * ApiService.addBooking. Stops go in only through addLocation, which creates the locations list on
 * first use and keeps one stop per location type. Every other field is a plain value that stays
 * null until its setter runs.
 */
package com.cylelia.cddriver.entity.booking;

import com.cylelia.cddriver.entity.BookingOwnerType;
import com.cylelia.cddriver.entity.BookingPaymentType;
import com.cylelia.cddriver.entity.CustomerType;
import com.cylelia.cddriver.entity.PricingType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;

/**
 * Body for creating a booking, filled field by field by the new-booking form.
 */
public final class NewBookingRequest {
    private CustomerType customerType;
    private Long customerId;
    private Long carTypeId;
    /**
     * Joda LocalDateTime carries no time zone, so this is the wall-clock time exactly as it was
     * set.
     */
    private LocalDateTime bookingDateTime;
    private String notes;
    private String notesForDriver;
    private BookingPaymentType paymentType;
    private BigDecimal price;
    private BookingOwnerType ownerType;
    private Long ownerId;
    private PricingType pricingType;
    /**
     * Stays null until the first addLocation call. There is no setter, so the list changes only
     * through that method.
     */
    private List<BookingLocationRequest> locations;

    public final CustomerType getCustomerType() {
        return customerType;
    }

    public final void setCustomerType(CustomerType customerType) {
        this.customerType = customerType;
    }

    public final Long getCustomerId() {
        return customerId;
    }

    public final void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public final Long getCarTypeId() {
        return carTypeId;
    }

    public final void setCarTypeId(Long carTypeId) {
        this.carTypeId = carTypeId;
    }

    public final LocalDateTime getBookingDateTime() {
        return bookingDateTime;
    }

    public final void setBookingDateTime(LocalDateTime bookingDateTime) {
        this.bookingDateTime = bookingDateTime;
    }

    public final String getNotes() {
        return notes;
    }

    public final void setNotes(String notes) {
        this.notes = notes;
    }

    public final String getNotesForDriver() {
        return notesForDriver;
    }

    public final void setNotesForDriver(String notesForDriver) {
        this.notesForDriver = notesForDriver;
    }

    public final BookingPaymentType getPaymentType() {
        return paymentType;
    }

    public final void setPaymentType(BookingPaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public final BigDecimal getPrice() {
        return price;
    }

    public final void setPrice(BigDecimal price) {
        this.price = price;
    }

    public final BookingOwnerType getOwnerType() {
        return ownerType;
    }

    public final void setOwnerType(BookingOwnerType ownerType) {
        this.ownerType = ownerType;
    }

    public final Long getOwnerId() {
        return ownerId;
    }

    public final void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public final PricingType getPricingType() {
        return pricingType;
    }

    public final void setPricingType(PricingType pricingType) {
        this.pricingType = pricingType;
    }

    // Replaces a location of the same type, then appends; the list is created on the first call.
    public final void addLocation(BookingLocationRequest location) {
        if (locations == null) {
            locations = new ArrayList<>();
        }
        // Walks from the end so that remove(i) shifts only entries already checked. Example: for
        // stops typed [A, B] and a new stop of type A, i=1 keeps B, then i=0 removes A, leaving
        // [B] before the append.
        for (int i = locations.size() - 1; i >= 0; i--) {
            // Enum values are compared by identity. A null location argument throws
            // NullPointerException here, even though the list may already have been created above.
            if (locations.get(i).getLocationType() == location.getLocationType()) {
                locations.remove(i);
            }
        }
        // The new stop always goes last, so replacing a stop moves it to the end: the example
        // above ends as [B, A].
        locations.add(location);
    }
}
