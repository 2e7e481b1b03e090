/*
 * Decides whether a booking counts as unallocated. Only GroupAllocation_Allocated gives false; a
 * null response, a null status, OwnerDriver and GroupAllocation_Pending all give true. apply boxes
 * the boolean for use in BookingDetailsViewModel's LiveData map.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.core.util.Function;

import com.cylelia.cddriver.entity.AllocationStatus;
import com.cylelia.cddriver.entity.booking.BookingDetailsResponse;

final class IsUnallocated implements Function {
   public static final IsUnallocated INSTANCE = new IsUnallocated();

   @Override
   public Object apply(Object input) {
      return isUnallocated((BookingDetailsResponse) input);
   }

   public final boolean isUnallocated(BookingDetailsResponse response) {
      AllocationStatus status;
      if(response != null) {
         status = response.getAllocationStatus();
      } else {
         status = null;
      }

      boolean unallocated;
      if(status != AllocationStatus.GroupAllocation_Allocated) {
         unallocated = true;
      } else {
         unallocated = false;
      }

      return unallocated;
   }

   IsUnallocated() {
   }
}
