/*
 * Holds one stop of a booking as a mutable bean that callers fill through setters.
 * NewBookingRequest.addLocation keys stops by getLocationType, so a booking built through it keeps
 * at most one stop of each type.
 */
package com.cylelia.cddriver.entity.booking;

import com.cylelia.cddriver.entity.LocationType;

/**
 * One stop of a booking (pick-up or drop-off): a named place with its address and position.
 */
public final class BookingLocationRequest {
    /**
     * addLocation compares this by identity, so two stops that both have no type count as the same
     * type and replace each other.
     */
    private LocationType locationType;
    private String name;
    private String address;
    /**
     * The coordinates are boxed, so a stop with no position yet reads null rather than 0.0.
     */
    private Double latitude;
    private Double longitude;
    /**
     * This is a primitive, so it stays false until setAirport(true) is called.
     */
    private boolean airport;
    private Long regionId;
    private Integer sequence;

    public final LocationType getLocationType() {
        return locationType;
    }

    public final void setLocationType(LocationType locationType) {
        this.locationType = locationType;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    /**
     * The address as shown under the place's name.
     */
    public final String getFullAddress() {
        // Reads the same field as getAddress, so setAddress changes both and no separate full
        // address is stored.
        return address;
    }

    public final Double getLatitude() {
        return latitude;
    }

    public final void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public final Double getLongitude() {
        return longitude;
    }

    public final void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public final boolean isAirport() {
        return airport;
    }

    public final void setAirport(boolean airport) {
        this.airport = airport;
    }

    public final Long getRegionId() {
        return regionId;
    }

    public final void setRegionId(Long regionId) {
        this.regionId = regionId;
    }

    public final Integer getSequence() {
        return sequence;
    }

    public final void setSequence(Integer sequence) {
        this.sequence = sequence;
    }
}
