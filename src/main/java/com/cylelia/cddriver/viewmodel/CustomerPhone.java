/*
 * Extracts the customer's phone number from a booking details response, returning null when either
 * the response or its customer is absent. The singleton is the mapping function behind
 * BookingDetailsViewModel's customerPhone.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.core.util.Function;

import com.cylelia.cddriver.entity.InternalCustomerResponse;
import com.cylelia.cddriver.entity.booking.BookingDetailsResponse;

final class CustomerPhone implements Function {
   public static final CustomerPhone INSTANCE = new CustomerPhone();

   @Override
   public Object apply(Object input) {
      return getCustomerPhone((BookingDetailsResponse) input);
   }

   public final String getCustomerPhone(BookingDetailsResponse response) {
      String result;
      if(response != null) {
         InternalCustomerResponse s = response.getCustomer();
         if(s != null) {
            result = s.getPhoneNumber();
            return result;
         }
      }

      result = null;
      return result;
   }

   CustomerPhone() {
   }
}
