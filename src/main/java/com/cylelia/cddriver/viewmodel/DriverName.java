/*
 * Extracts the assigned driver's full name from a booking details response, returning null when
 * the response or its driver is absent. The singleton feeds BookingDetailsViewModel's driverName
 * through Transformations.map.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.core.util.Function;

import com.cylelia.cddriver.entity.booking.BookingDetailsResponse;
import com.cylelia.cddriver.entity.driver.DriverBasicResponse;

final class DriverName implements Function {
   public static final DriverName INSTANCE = new DriverName();

   @Override
   public Object apply(Object input) {
      return getDriverName((BookingDetailsResponse) input);
   }

   public final String getDriverName(BookingDetailsResponse response) {
      String result;
      if(response != null) {
         DriverBasicResponse s = response.getDriver();
         if(s != null) {
            result = s.getFullName();
            return result;
         }
      }

      result = null;
      return result;
   }

   DriverName() {
   }
}
