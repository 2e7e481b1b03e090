package com.cylelia.cddriver.entity.booking;

/**
 * Pairs a string id and the booking owner's name with the full details of the dispatched booking,
 * and offers only getters for these three values.
 */
public final class DriverRequestResponse {
      public final String getBookingOwnerName() {
          return bookingOwnerName;
      }

      private String bookingOwnerName;
      public final String getId() {
          return id;
      }

      private String id;

      public final BookingDetailsResponse getDispatchedBooking() {
          return dispatchedBooking;
      }

      private BookingDetailsResponse dispatchedBooking;
}
