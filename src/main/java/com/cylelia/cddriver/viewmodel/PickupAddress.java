/*
 * Builds a two-line pick-up label from a booking details response, returning null when the
 * response or its pick-up location is missing. BookingDetailsViewModel maps each response through
 * the singleton.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.core.util.Function;

import com.cylelia.cddriver.entity.booking.BookingDetailsResponse;
import com.cylelia.cddriver.entity.booking.BookingLocationRequest;

final class PickupAddress implements Function {
   public static final PickupAddress INSTANCE = new PickupAddress();

   @Override
   public Object apply(Object input) {
      return getPickupAddress((BookingDetailsResponse) input);
   }

   public final String getPickupAddress(BookingDetailsResponse response) {
      String result;
      if(response != null) {
         BookingLocationRequest l = response.getPickUpLocation();
         if(l != null) {
            // The location name and full address are joined by a newline. For example, name A and
            // address B give "A", a line break, then "B".
            result = l.getName() + "\n" + l.getFullAddress();
            return result;
         }
      }

      result = null;
      return result;
   }

   PickupAddress() {
   }
}
