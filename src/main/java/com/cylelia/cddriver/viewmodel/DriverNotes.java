/*
 * Returns the booking's notes for the driver, or null for a null response. The singleton is the
 * map function behind BookingDetailsViewModel's driverNotes.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.core.util.Function;

import com.cylelia.cddriver.entity.booking.BookingDetailsResponse;

final class DriverNotes implements Function {
   public static final DriverNotes INSTANCE = new DriverNotes();

   @Override
   public Object apply(Object input) {
      return getDriverNotes((BookingDetailsResponse) input);
   }

   public final String getDriverNotes(BookingDetailsResponse response) {
      return response != null?response.getNotesForDriver():null;
   }

   DriverNotes() {
   }
}
