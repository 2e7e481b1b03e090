/*
 * Builds test data for the bookings screens through the app's API classes, and drives the place
 * picker from a test. newBooking fills a NewBookingRequest with a fixed car type, cash payment,
 * distance pricing and two locations made by location, sends it, and returns the new booking's id.
 * details reads a booking back, and newCustomer adds an internal customer whose owner is the
 * driver id from me. pickPlace clicks a button, takes the activity that was started for a result,
 * fills in and confirms the picker, then hands the picker's result back to the calling activity.
 */
package com.cylelia.cddriver.bookings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cylelia.cddriver.AppTestSupport;
import com.cylelia.cddriver.entity.BookingOwnerType;
import com.cylelia.cddriver.entity.BookingPaymentType;
import com.cylelia.cddriver.entity.CustomerOwnerType;
import com.cylelia.cddriver.entity.CustomerType;
import com.cylelia.cddriver.entity.LocationType;
import com.cylelia.cddriver.entity.PricingType;
import com.cylelia.cddriver.entity.booking.BookingDetailsResponse;
import com.cylelia.cddriver.entity.booking.BookingLocationRequest;
import com.cylelia.cddriver.entity.booking.NewBookingRequest;
import com.cylelia.cddriver.entity.internalcustomer.NewInternalCustomerRequest;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;
import com.google.android.gms.location.places.ui.PlacePickerActivity;

import org.joda.time.LocalDateTime;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;

import static com.cylelia.cddriver.AppTestSupport.api;
import static com.cylelia.cddriver.AppTestSupport.call;
import static com.cylelia.cddriver.AppTestSupport.id;
import static org.robolectric.Shadows.shadowOf;

/** Data made through the app's own API classes, acting as the signed-in driver; and a few UI steps. */
final class BookingsTestData {
    /**
     * The private constructor stops instances; every member is static.
     */
    private BookingsTestData() {
    }

    /**
     * Reads the driver id that the auth provider singleton holds. It is used as the owner of new
     * customers.
     */
    static long me() {
        return ApiAuthProvider.INSTANCE.getDriverId();
    }

    /** An Active booking owned by the signed-in driver; returns its id. */
    static long newBooking(long ownerId, String pickUp, String notes) {
        // Uses a default price of 25 when the caller gives none.
        return newBooking(ownerId, pickUp, notes, new BigDecimal("25"));
    }

    /** The same with the given price, which may be missing. */
    static long newBooking(long ownerId, String pickUp, String notes, BigDecimal price) {
        NewBookingRequest request = new NewBookingRequest();
        request.setCustomerType(CustomerType.QuickBooking);
        request.setCarTypeId(7L);
        // Sets the booking to one day from now, with seconds and milliseconds cut to zero so the
        // time is a whole minute.
        request.setBookingDateTime(LocalDateTime.now().plusDays(1).withSecondOfMinute(0).withMillisOfSecond(0));
        request.setNotes(notes);
        request.setPaymentType(BookingPaymentType.Cash);
        request.setPrice(price);
        request.setOwnerType(BookingOwnerType.Driver);
        request.setOwnerId(ownerId);
        request.setPricingType(PricingType.Distance);
        // The pick-up takes the caller's name and the drop-off is always "Airport". Both are built
        // by location with the same fixed coordinates and region.
        request.addLocation(location(LocationType.PickUp, pickUp));
        request.addLocation(location(LocationType.DropOff, "Airport"));
        // Sends the request through the app's API, waits for the answer, and returns the id of the
        // new booking.
        return id(call(api().addBooking(request)));
    }

    /**
     * Builds one stop whose address is the name followed by " Street 1", so "Depot" gives "Depot
     * Street 1". Latitude, longitude, region and sequence are fixed.
     */
    private static BookingLocationRequest location(LocationType type, String name) {
        BookingLocationRequest location = new BookingLocationRequest();
        location.setLocationType(type);
        location.setName(name);
        location.setAddress(name + " Street 1");
        location.setLatitude(-33.86);
        location.setLongitude(151.2);
        location.setRegionId(1L);
        location.setSequence(1);
        return location;
    }

    /**
     * Fetches the stored booking so a test can check what the screens saved.
     */
    static BookingDetailsResponse details(long bookingId) {
        return call(api().getBookingDetails(bookingId));
    }

    /**
     * The phone number is fixed, so only the first and last names tell one customer from another.
     */
    static long newCustomer(String firstName, String lastName) {
        NewInternalCustomerRequest request = new NewInternalCustomerRequest();
        request.setOwnerType(CustomerOwnerType.Driver);
        request.setOwnerId(me());
        request.setFirstName(firstName);
        request.setLastName(lastName);
        request.setPhoneNumber("0400999888");
        return id(call(api().addInternalCustomer(request)));
    }

    /**
     * Clicks the pick button, fills the place picker stand-in the fragment opened and hands its
     * result back, as the picker screen does.
     */
    static void pickPlace(Activity activity, View pickButton, String name, String address) {
        pickButton.performClick();
        ShadowActivity shadow = shadowOf(activity);
        // This is null when the click started nothing for a result, and the test then fails with a
        // clear message.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        if (started == null) {
            throw new AssertionError("the place picker was not started");
        }
        // Builds the picker from the same intent the fragment sent, and runs it through setup so
        // its views exist before they are looked up by tag.
        PlacePickerActivity picker = Robolectric.buildActivity(PlacePickerActivity.class, started.intent).setup().get();
        ((EditText) picker.getWindow().getDecorView().findViewWithTag(PlacePickerActivity.EXTRA_NAME)).setText(name);
        ((EditText) picker.getWindow().getDecorView().findViewWithTag(PlacePickerActivity.EXTRA_ADDRESS)).setText(address);
        ((EditText) picker.getWindow().getDecorView().findViewWithTag(PlacePickerActivity.EXTRA_LATITUDE)).setText("-33.9");
        ((EditText) picker.getWindow().getDecorView().findViewWithTag(PlacePickerActivity.EXTRA_LONGITUDE)).setText("151.1");
        // Clicking the view tagged "ok" makes the picker set its result code and result intent.
        picker.getWindow().getDecorView().findViewWithTag("ok").performClick();
        Intent result = shadowOf(picker).getResultIntent();
        // Passes the result back under the original request intent, so the activity's result
        // handling runs as it would when the picker closes.
        shadow.receiveResult(started.intent, shadowOf(picker).getResultCode(), result);
        // The condition never holds, so this call only pauses for the given time to let the result
        // be handled before the caller checks the screen.
        AppTestSupport.waitFor(() -> false, 100);
    }
}
