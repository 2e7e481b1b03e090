/*
 * Returns the booking's vehicle type name as the response provides it, or null for a null
 * response. The singleton backs BookingDetailsViewModel's vehicleType.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.core.util.Function;

import com.cylelia.cddriver.entity.booking.BookingDetailsResponse;

final class VehicleTypeName implements Function {
   public static final VehicleTypeName INSTANCE = new VehicleTypeName();

   @Override
   public Object apply(Object input) {
      return getVehicleTypeName((BookingDetailsResponse) input);
   }

   public final String getVehicleTypeName(BookingDetailsResponse response) {
      return response != null?response.getBookingVehicleTypeName():null;
   }

   VehicleTypeName() {
   }
}
