/*
 * Formats the booking date time with the long date formatter from JodaDateFormats for
 * BookingDetailsViewModel's startTime. It returns null when the response or its date time is
 * absent. EndTime reads the same field with the time formatter.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.core.util.Function;

import com.cylelia.cddriver.entity.booking.BookingDetailsResponse;
import com.cylelia.cddriver.helpers.JodaDateFormats;

import org.joda.time.LocalDateTime;

final class StartTime implements Function {
   public static final StartTime INSTANCE = new StartTime();

   @Override
   public Object apply(Object input) {
      return getStartTime((BookingDetailsResponse) input);
   }

   public final String getStartTime(BookingDetailsResponse response) {
      String result;
      if(response != null) {
         LocalDateTime dt = response.getBookingDateTime();
         if(dt != null) {
            result = JodaDateFormats.instance.getLongDateFormatter().print(dt);
            return result;
         }
      }

      result = null;
      return result;
   }

   StartTime() {
   }
}
