/*
 * Extracts the customer's full name from a booking details response, returning null when either
 * the response or its customer is absent. The singleton is the mapping function behind
 * BookingDetailsViewModel's customerName.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.core.util.Function;

import com.cylelia.cddriver.entity.InternalCustomerResponse;
import com.cylelia.cddriver.entity.booking.BookingDetailsResponse;

final class CustomerName implements Function {
   public static final CustomerName INSTANCE = new CustomerName();

   @Override
   public Object apply(Object input) {
      return getCustomerName((BookingDetailsResponse) input);
   }

   public final String getCustomerName(BookingDetailsResponse response) {
      String result;
      if(response != null) {
         InternalCustomerResponse s = response.getCustomer();
         if(s != null) {
            result = s.getFullName();
            return result;
         }
      }

      result = null;
      return result;
   }

   CustomerName() {
   }
}
