package com.cylelia.cddriver.entity.internalcustomer;

import com.cylelia.cddriver.entity.CustomerOwnerType;

/*
 * Bean to be used for holding new internal customer details
 *
 * @property ownerType type of owner this customer belongs to
 * @property ownerId the id of the owner that the customer should belong to
 * @property firstName the customer's first name
 * @property lastName the customer's last name
 * @property phoneNumber the customer's phone number
 * @property email the customer's email
 */
public final class NewInternalCustomerRequest {
   /**
    * Only the name, phone and email fields have getters. ownerType and ownerId can be set but are
    * not readable through this class.
    */
   private CustomerOwnerType ownerType;
   private Long ownerId;
   private String firstName;
   private String lastName;
   private String phoneNumber;
   private String email;

   public final String getFirstName() {
      return firstName;
   }

   public final void setOwnerType(CustomerOwnerType ownerType) {
      this.ownerType = ownerType;
   }

   public final void setOwnerId(Long ownerId) {
      this.ownerId = ownerId;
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

   public final String getEmail() {
      return email;
   }

   public final void setEmail(String email) {
      this.email = email;
   }
}
