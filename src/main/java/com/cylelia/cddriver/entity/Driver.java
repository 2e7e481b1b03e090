package com.cylelia.cddriver.entity;

/**
 * Read-only driver profile with name, phone, picture URL and id. Only getters are declared and
 * nothing here assigns the private fields, so they stay null unless populated by other means.
 */
public final class Driver {
  private String firstName;
  private String lastName;
  private String phoneNumber;
  private String profilePictureUrl;
  private Long id;

  public final String getFirstName() {
    return this.firstName;
  }

  public final String getLastName() {
    return this.lastName;
  }

  public final String getPhoneNumber() {
    return this.phoneNumber;
  }

  public final String getProfilePictureUrl() {
    return this.profilePictureUrl;
  }

  public final Long getId() {
    return this.id;
  }
}
