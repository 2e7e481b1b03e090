/*
 * Turns a booking details response into the declared name of its status enum constant, returning
 * null when the response or its status is missing. BookingDetailsViewModel uses the singleton
 * through Transformations.map.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.core.util.Function;

import com.cylelia.cddriver.entity.BookingStatus;
import com.cylelia.cddriver.entity.booking.BookingDetailsResponse;

final class BookingStatusName implements Function {
   public static final BookingStatusName INSTANCE = new BookingStatusName();

   @Override
   public Object apply(Object input) {
      return getBookingStatusName((BookingDetailsResponse) input);
   }

   public final String getBookingStatusName(BookingDetailsResponse response) {
      String result;
      if(response != null) {
         BookingStatus st = response.getStatus();
         if(st != null) {
            result = st.name();
            return result;
         }
      }

      result = null;
      return result;
   }

   BookingStatusName() {
   }
}
