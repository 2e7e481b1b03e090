/*
 * Builds booking-details test state through the app's API client and drives the booking screens of
 * a running activity. The data helpers wrap each api() request in call(), turn responses into ids
 * with id(), and read the acting driver from ApiAuthProvider at call time, so the driver must be
 * signed in and its id set before they run. The screen helpers open the Bookings tab and walk the
 * view tree for the row whose tvId text equals the booking id. They then wait for the details view
 * model to finish loading and report the visible action views as a space-separated string of
 * resource entry names. The dialog helpers poll the latest dialog until its visible texts contain
 * a wanted string.
 */
package com.cylelia.cddriver.bookingdetails;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylelia.cddriver.AppTestSupport;
import com.cylelia.cddriver.R;
import com.cylelia.cddriver.entity.BookingOwnerType;
import com.cylelia.cddriver.entity.BookingPaymentType;
import com.cylelia.cddriver.entity.CustomerType;
import com.cylelia.cddriver.entity.LocationType;
import com.cylelia.cddriver.entity.PricingType;
import com.cylelia.cddriver.entity.booking.BookingLocationRequest;
import com.cylelia.cddriver.entity.booking.NewBookingRequest;
import com.cylelia.cddriver.entity.internalcustomer.NewInternalCustomerRequest;
import com.cylelia.cddriver.entity.CustomerOwnerType;
import com.cylelia.cddriver.entity.group.UpdateGroupRequest;
import com.cylelia.cddriver.fragment.BookingDetailsFragment;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;

import org.joda.time.LocalDateTime;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import static com.cylelia.cddriver.AppTestSupport.api;
import static com.cylelia.cddriver.AppTestSupport.call;
import static com.cylelia.cddriver.AppTestSupport.id;
import static com.cylelia.cddriver.AppTestSupport.press;
import static org.robolectric.Shadows.shadowOf;

/** Steps the booking-details tests share: data made through the app's API classes, and screen taps. */
final class DetailsSteps {
    private DetailsSteps() {
    }

    /** A booking owned by the acting driver for one of their customers, filled as NewBookingFragment fills it. */
    static long addBooking() {
        // The customer is made first because the booking below points at its id; both the customer
        // and the booking are owned by the driver id ApiAuthProvider holds at this moment.
        NewInternalCustomerRequest customer = new NewInternalCustomerRequest();
        customer.setOwnerType(CustomerOwnerType.Driver);
        customer.setOwnerId(ApiAuthProvider.INSTANCE.getDriverId());
        customer.setFirstName("Carla");
        customer.setLastName("Customer");
        customer.setPhoneNumber("0411222333");
        // The customer's id comes back through call and id, and the booking is tied to it with
        // CustomerType.Internal.
        long customerId = id(call(api().addInternalCustomer(customer)));
        NewBookingRequest request = new NewBookingRequest();
        request.setCustomerType(CustomerType.Internal);
        request.setCustomerId(customerId);
        request.setCarTypeId(7L);
        request.setBookingDateTime(new LocalDateTime(2031, 5, 14, 9, 30));
        request.setNotes("Two suitcases");
        request.setNotesForDriver("Ring at the gate");
        request.setPaymentType(BookingPaymentType.Cash);
        request.setPrice(new BigDecimal("45"));
        request.setOwnerType(BookingOwnerType.Driver);
        request.setOwnerId(ApiAuthProvider.INSTANCE.getDriverId());
        request.setPricingType(PricingType.Distance);
        // Pick-up is added before drop-off, each with its own latitude and longitude.
        request.addLocation(location(LocationType.PickUp, "Central Station", "1 Station St, Sydney", -33.8832, 151.2070));
        request.addLocation(location(LocationType.DropOff, "Airport", "Airport Dr, Mascot", -33.9399, 151.1753));
        // Returns the new booking's id, which open, accept and the tests use to find the booking
        // again.
        return id(call(api().addBooking(request)));
    }

    /**
     * Every location made here gets region id 1; only the type, name, address and coordinates
     * differ.
     */
    private static BookingLocationRequest location(LocationType type, String name, String address, double lat, double lng) {
        BookingLocationRequest location = new BookingLocationRequest();
        location.setLocationType(type);
        location.setName(name);
        location.setAddress(address);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setRegionId(1L);
        return location;
    }

    /** Makes a driver with the given name, as signing up does; returns the email. */
    static String signUpDriver(String firstName, String lastName) {
        // A new email from newEmail names the account; the phone number and password are the same
        // for every driver made here, and callers sign in with the returned email.
        String email = AppTestSupport.newEmail();
        AppTestSupport.createDriver(firstName, lastName, email, "0400999888", AppTestSupport.PASSWORD);
        return email;
    }

    /** A group of the acting driver (its admin) that takes FCFS or bid bookings; returns its id. */
    static long createGroup(String name, boolean fcfs, boolean bid) {
        // The constructor is positional with seventeen arguments: the name goes third, the
        // description (name plus " drivers") fourth, fcfs fifteenth and bid sixteenth, and all the
        // others are null.
        UpdateGroupRequest request = new UpdateGroupRequest(null, null, name, name + " drivers", null, null, null, null,
                null, null, null, null, null, null, fcfs, bid, null);
        return id(call(api().createGroup(request)));
    }

    /** The id of the one active driver with this last name, found as the acting driver. */
    static long idOf(String lastName) {
        // Searches page 0, size 20, of active drivers other than the acting one, by the last name.
        java.util.List<com.cylelia.cddriver.entity.Driver> found = call(api().searchActiveDriversExceptMe(lastName,
                ApiAuthProvider.INSTANCE.getDriverId(), 0, 20));
        // Takes the first hit, so if several drivers share the name the first one wins; with no
        // hit, get(0) throws instead of returning an id.
        return found.get(0).getId();
    }

    /** The acting driver accepts the open dispatch request for the booking. */
    static void accept(long bookingId) {
        long me = ApiAuthProvider.INSTANCE.getDriverId();
        // Only the first page of 20 requests is searched, so a booking whose request falls beyond
        // it ends in the AssertionError below.
        java.util.List<com.cylelia.cddriver.entity.booking.DriverRequestResponse> requests = call(api().getDispatchRequests(me, 0, 20));
        for (com.cylelia.cddriver.entity.booking.DriverRequestResponse request : requests) {
            if (request.getDispatchedBooking().getId() == bookingId) {
                // The request's own id, not the booking id, is answered, with true as the accept
                // flag, and the loop stops at the first match.
                call(api().directDispatchAction(request.getId(), me, true));
                return;
            }
        }
        throw new AssertionError("no request for booking " + bookingId);
    }

    /** A screenshot of the details screen scrolled down to its actions. */
    static void screenshotActions(Activity activity, BookingDetailsFragment details, String name) {
        // Relies on tvShare's grandparent being the screen's ScrollView; a change in the layout
        // nesting makes this cast throw ClassCastException.
        android.widget.ScrollView scroll = (android.widget.ScrollView) details.binding.tvShare.getParent().getParent();
        // Scrolling by the whole content height reaches the bottom because ScrollView clamps
        // scrollTo to its range; the scroll back to 0 afterwards leaves later steps starting from
        // the top.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        AppTestSupport.screenshot(activity, name);
        scroll.scrollTo(0, 0);
    }

    /** The latest activity the app started; the older ones are dropped. */
    static Intent lastStarted(Activity activity) {
        // Each call takes the most recently started intent off Robolectric's queue, so the first
        // one is the latest; it is null if nothing was started.
        Intent latest = shadowOf(activity).getNextStartedActivity();
        // Drains the rest so a later call here sees only intents started after this one.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // older intents, such as the location permission request at launch
        }
        return latest;
    }

    /** Bookings tab, Upcoming, tap the row of the booking: the details screen, loaded. */
    static BookingDetailsFragment open(Activity activity, long bookingId) {
        activity.findViewById(R.id.action_bookings).performClick();
        // A one-element array lets the lambda hand out the row it found, since a lambda may only
        // capture effectively final locals.
        View[] row = new View[1];
        // Polls the whole window until the row appears, with a limit of 15000, because the list
        // loads asynchronously after the tab click.
        boolean found = AppTestSupport.waitFor(() -> (row[0] = row(activity.getWindow().getDecorView(), bookingId)) != null, 15000);
        if (!found) {
            throw new AssertionError("booking " + bookingId + " not in Upcoming\n" + AppTestSupport.screen(activity));
        }
        row[0].performClick();
        // First waits for the details fragment to be on top, then waitLoaded waits for its data,
        // so callers get a filled screen.
        BookingDetailsFragment details = AppTestSupport.waitForTop(activity, BookingDetailsFragment.class);
        waitLoaded(details);
        return details;
    }

    /** Whether the booking's row is on the screen (the Upcoming list). */
    static boolean listed(Activity activity, long bookingId) {
        // Checks once without waiting, so a caller expecting a row to vanish or appear must wait
        // for it first.
        return row(activity.getWindow().getDecorView(), bookingId) != null;
    }

    /** Waits for the reload after an action: until these actions show and the bound texts are up to date. */
    static void reloaded(BookingDetailsFragment details, String expectedActions) {
        // The result of waitFor is ignored; the assertion after it makes a timeout fail with the
        // expected and actual action strings side by side.
        AppTestSupport.waitFor(() -> expectedActions.equals(actions(details)) && !details.binding.hasPendingBindings(), 15000);
        org.junit.Assert.assertEquals(expectedActions, actions(details));
    }

    static void waitLoaded(BookingDetailsFragment details) {
        // All three must hold: a response is present, loading is not TRUE (null counts as done),
        // and data binding has no pending updates, so texts read afterwards are current.
        AppTestSupport.waitFor(() -> details.viewModel.getBookingResponse().getValue() != null
                && !Boolean.TRUE.equals(details.viewModel.getLoading().getValue()) && !details.binding.hasPendingBindings(), 15000);
    }

    private static View row(View view, long bookingId) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only direct children of a RecyclerView count as rows; the tvId view itself is excluded
        // because findViewById also matches the view it is called on.
        if (view.getParent() instanceof RecyclerView && view.getId() != R.id.tvId) {
            TextView id = view.findViewById(R.id.tvId);
            // contentEquals compares the whole text, so booking 12 does not match a row showing
            // 123.
            if (id != null && String.valueOf(bookingId).contentEquals(id.getText())) {
                return view;
            }
        }
        // Depth-first in child order; the first matching row is returned.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = row(group.getChildAt(i), bookingId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The newest support AlertDialog that is showing, waiting for one with the given text. */
    static AlertDialog dialog(String text) {
        AlertDialog[] shown = new AlertDialog[1];
        boolean found = AppTestSupport.waitFor(() -> {
            // Only the newest dialog is checked, so an older dialog still showing behind it is
            // never matched.
            android.app.Dialog latest = ShadowDialog.getLatestDialog();
            if (latest instanceof AlertDialog && latest.isShowing() && contains(latest.getWindow().getDecorView(), text)) {
                shown[0] = (AlertDialog) latest;
                return true;
            }
            return false;
        }, 15000);
        if (!found) {
            // On timeout the message lists the visible texts of the latest dialog, or null if none
            // was ever shown.
            android.app.Dialog latest = ShadowDialog.getLatestDialog();
            throw new AssertionError("no dialog with \"" + text + "\"; latest: "
                    + (latest == null ? null : dump(latest.getWindow().getDecorView())));
        }
        return shown[0];
    }

    static void yes(String text) {
        // Waits for the dialog showing this text, then presses its positive button.
        press(dialog(text), DialogInterface.BUTTON_POSITIVE);
    }

    static boolean contains(View view, String text) {
        // A substring match over the newline-joined texts, so the text may match part of a longer
        // label.
        return dump(view).contains(text);
    }

    static String dump(View view) {
        StringBuilder out = new StringBuilder();
        dump(view, out);
        return out.toString();
    }

    private static void dump(View view, StringBuilder out) {
        // Hidden views and their children are left out, matching what a user can see.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Every visible TextView, buttons included since they extend TextView, adds its text
            // and a newline, in pre-order.
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The visible action views of the details screen, by id name, in layout order. */
    static String actions(BookingDetailsFragment details) {
        // The order of this array sets the order of the output, so the expected strings in the
        // tests follow it.
        int[] ids = {R.id.tvStartBooking, R.id.tvMarkDriverArrived, R.id.llActiveBooking, R.id.tvCompleteBooking,
                R.id.tvFinalize, R.id.llDispatch, R.id.tvRetract, R.id.tvReturn, R.id.tvCancel, R.id.tvDelete, R.id.tvEdit};
        StringBuilder out = new StringBuilder();
        View root = details.getView();
        for (int id : ids) {
            // Each id must be in the fragment's layout; a missing one makes findViewById return
            // null and this line throw.
            if (root.findViewById(id).getVisibility() == View.VISIBLE) {
                // Names are joined by single spaces, none leading: with only start and edit
                // visible the result is "tvStartBooking tvEdit"; with none visible it is empty.
                out.append(out.length() == 0 ? "" : " ").append(root.getResources().getResourceEntryName(id));
            }
        }
        return out.toString();
    }
}
