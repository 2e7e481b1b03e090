/*
 * Collects the details for registering a new driver through setters only; the class has no getters
 * and no constructor of its own, so each field stays null until its setter is called.
 */
package com.cylelia.cddriver.entity.driver;

public final class NewDriverRequest {
    /**
     * Boxed Long, so a state id that was never set stays null rather than 0.
     */
    private Long associatedCountryStateId;
    private String firstName;
    private String lastName;
    private String email;
    private String phoneNumber;
    private String password;

    public final void setAssociatedCountryStateId(Long associatedCountryStateId) {
        this.associatedCountryStateId = associatedCountryStateId;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final void setPassword(String password) {
        this.password = password;
    }
}
