/*
 * Holds a booking's payment type and a boxed paid flag, which can be null as well as true or
 * false.
 */
package com.cylelia.cddriver.entity.booking;

import com.cylelia.cddriver.entity.BookingPaymentType;

public final class BookingPaymentResponse {
  public final BookingPaymentType getPaymentType() {
      return paymentType;
  }

  private BookingPaymentType paymentType;

  public final Boolean getCustomerPaid() {
      return this.customerPaid;
  }

  private Boolean customerPaid;
}
