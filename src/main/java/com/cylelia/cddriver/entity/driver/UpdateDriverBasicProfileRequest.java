/*
 * Carries edits to a driver's basic profile, and it holds the date of birth twice: once as a Date
 * and once as a string produced from that Date. The string has no setter or getter of its own.
 * setDateOfBirthDateObj is therefore the only place it changes, and each call rewrites the Date
 * and the string together.
 */
package com.cylelia.cddriver.entity.driver;

import com.cylelia.cddriver.helpers.DateFormats;

import java.util.Date;

final public class UpdateDriverBasicProfileRequest {
    private Long id;
    private String firstName;
    private String lastName;
    private String phoneNumber;
    private String dateOfBirth;
    private Date dateOfBirth_dateObj;
    /**
     * Can be set but is never read within this class.
     */
    private Integer dispatchedCarBookingPercentage;
    public final String getFirstName() {
        return firstName;
    }

    public final void setDispatchedCarBookingPercentage(Integer dispatchedCarBookingPercentage) {
        this.dispatchedCarBookingPercentage = dispatchedCarBookingPercentage;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final String getLastName() {
        return lastName;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }
    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    public final Date getDateOfBirthDateObj() {
        return dateOfBirth_dateObj;
    }

    // Also keeps the formatted dateOfBirth string in step with the date.
    public final void setDateOfBirthDateObj(Date dateOfBirth_dateObj) {
        this.dateOfBirth_dateObj = dateOfBirth_dateObj;
        // Clearing the string first means that passing null leaves both the Date and the string
        // null, instead of keeping an older formatted value.
        dateOfBirth = null;
        if (dateOfBirth_dateObj != null) {
            dateOfBirth = DateFormats.instance.getIsoDateFormat().format(dateOfBirth_dateObj);
        }
    }

}
