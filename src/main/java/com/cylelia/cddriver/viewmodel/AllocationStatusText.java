/*
 * Maps a booking details response to a fixed English label for its allocation status.
 * BookingDetailsViewModel passes the singleton INSTANCE to Transformations.map, which calls apply
 * with each new response.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.core.util.Function;

import com.cylelia.cddriver.entity.AllocationStatus;
import com.cylelia.cddriver.entity.booking.BookingDetailsResponse;

final class AllocationStatusText implements Function {
   public static final AllocationStatusText INSTANCE = new AllocationStatusText();

   @Override
   public Object apply(Object input) {
      return getAllocationStatusText((BookingDetailsResponse) input);
   }

   /**
    * Compares the status with OwnerDriver, then GroupAllocation_Allocated, then
    * GroupAllocation_Pending, and returns the label of the first match. A null response gives a
    * null status, so it falls through to "UNKNOWN STATUS", as does any other status value.
    */
   public final String getAllocationStatusText(BookingDetailsResponse response) {
      AllocationStatus status;
      if(response != null) {
         status = response.getAllocationStatus();
      } else {
         status = null;
      }

      String text;
      if(status == AllocationStatus.OwnerDriver) {
         text = "Owner driver";
      } else {
         if(response != null) {
            status = response.getAllocationStatus();
         } else {
            status = null;
         }

         if(status == AllocationStatus.GroupAllocation_Allocated) {
            text = "Allocated to a driver";
         } else {
            if(response != null) {
               status = response.getAllocationStatus();
            } else {
               status = null;
            }

            if(status == AllocationStatus.GroupAllocation_Pending) {
               text = "Pending in group";
            } else {
               text = "UNKNOWN STATUS";
            }
         }
      }

      return text;
   }

   AllocationStatusText() {
   }
}
