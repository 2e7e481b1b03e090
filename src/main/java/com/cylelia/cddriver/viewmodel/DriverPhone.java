/*
 * Extracts the assigned driver's phone number from a booking details response, returning null when
 * the response or its driver is absent. The singleton feeds BookingDetailsViewModel's driverPhone
 * through Transformations.map.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.core.util.Function;

import com.cylelia.cddriver.entity.booking.BookingDetailsResponse;
import com.cylelia.cddriver.entity.driver.DriverBasicResponse;

final class DriverPhone implements Function {
   public static final DriverPhone INSTANCE = new DriverPhone();

   @Override
   public Object apply(Object input) {
      return getDriverPhone((BookingDetailsResponse) input);
   }

   public final String getDriverPhone(BookingDetailsResponse response) {
      String result;
      if(response != null) {
         DriverBasicResponse s = response.getDriver();
         if(s != null) {
            result = s.getPhoneNumber();
            return result;
         }
      }

      result = null;
      return result;
   }

   DriverPhone() {
   }
}
