/*
 * Returns the booking's general notes, or null for a null response. The singleton backs
 * BookingDetailsViewModel's notes through Transformations.map.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.core.util.Function;

import com.cylelia.cddriver.entity.booking.BookingDetailsResponse;

final class Notes implements Function {
   public static final Notes INSTANCE = new Notes();

   @Override
   public Object apply(Object input) {
      return getNotes((BookingDetailsResponse) input);
   }

   public final String getNotes(BookingDetailsResponse response) {
      return response != null?response.getNotes():null;
   }

   Notes() {
   }
}
