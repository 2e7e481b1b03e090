/*
 * Carries one driver's profile as read from the backend. Only id has a setter, so the Gson
 * converter configured in ApiClient fills the other private fields directly. Each alias getter
 * returns the same field as its main getter, so the alias and the main getter can never disagree.
 */
package com.cylelia.cddriver.entity.driver;

import java.util.Date;

/**
 * A driver's full profile as the backend returns it. Screens read some values under more than one
 * name (name/fullName, phone/phoneNumber/mobileNumber, image/profilePictureUrl,
 * birthDate/dateOfBirth, licenseExpiryDate/licenseExpDate); each is one field here.
 */
public final class DriverDetailsResponse {
    /**
     * Every field is an object type, so a key missing from the response leaves its field null,
     * including the numeric fields.
     */
    private Long id;
    private String firstName;
    private String lastName;
    private String fullName;
    private String email;
    private String phoneNumber;
    private String gender;
    /**
     * The getters return the stored mutable Date instances, so changing a date a caller receives
     * changes this object.
     */
    private Date dateOfBirth;
    private String address;
    private String profilePictureUrl;
    private String licenseNumber;
    private Date licenseIssueDate;
    private Date licenseExpiryDate;
    private String licenseImage;
    private String taxNumber;
    private Integer experience;
    /**
     * No range is checked here, so any value the server sends is kept as it is, including null.
     */
    private Integer dispatchedCarBookingPercentage;

    public final Long getId() {
        return id;
    }

    /**
     * This is the only setter; every other value can change only through deserialization.
     */
    public final void setId(Long id) {
        this.id = id;
    }

    public final String getFirstName() {
        return firstName;
    }

    public final String getLastName() {
        return lastName;
    }

    public final String getFullName() {
        return fullName;
    }

    /**
     * Returns fullName as stored. It is not built from firstName and lastName, so it can be null
     * while those two are set.
     */
    public final String getName() {
        return fullName;
    }

    public final String getEmail() {
        return email;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final String getPhone() {
        return phoneNumber;
    }

    public final String getMobileNumber() {
        return phoneNumber;
    }

    public final String getGender() {
        return gender;
    }

    public final Date getDateOfBirth() {
        return dateOfBirth;
    }

    public final Date getBirthDate() {
        return dateOfBirth;
    }

    public final String getAddress() {
        return address;
    }

    public final String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    public final String getImage() {
        return profilePictureUrl;
    }

    public final String getLicenseNumber() {
        return licenseNumber;
    }

    public final Date getLicenseIssueDate() {
        return licenseIssueDate;
    }

    public final Date getLicenseExpiryDate() {
        return licenseExpiryDate;
    }

    public final Date getLicenseExpDate() {
        return licenseExpiryDate;
    }

    public final String getLicenseImage() {
        return licenseImage;
    }

    public final String getTaxNumber() {
        return taxNumber;
    }

    public final Integer getExperience() {
        return experience;
    }

    public final Integer getDispatchedCarBookingPercentage() {
        return dispatchedCarBookingPercentage;
    }
}
