/*
 * Formats the booking date time of a response with the time formatter from JodaDateFormats, giving
 * null when the response or its date time is missing. BookingDetailsViewModel exposes the result
 * as endTime.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.core.util.Function;

import com.cylelia.cddriver.entity.booking.BookingDetailsResponse;
import com.cylelia.cddriver.helpers.JodaDateFormats;

import org.joda.time.LocalDateTime;

final class EndTime implements Function {
   public static final EndTime INSTANCE = new EndTime();

   @Override
   public Object apply(Object input) {
      return getEndTime((BookingDetailsResponse) input);
   }

   public final String getEndTime(BookingDetailsResponse response) {
      String result;
      if(response != null) {
         LocalDateTime dt = response.getBookingDateTime();
         if(dt != null) {
            // This reads the same field as StartTime; only the formatter differs.
            result = JodaDateFormats.instance.getTimeFormatter().print(dt);
            return result;
         }
      }

      result = null;
      return result;
   }

   EndTime() {
   }
}
