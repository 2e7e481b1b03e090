package com.cylelia.cddriver.bookingdetails;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cylelia.cddriver.AppTestSupport;
import com.cylelia.cddriver.MainActivity;
import com.cylelia.cddriver.R;
import com.cylelia.cddriver.entity.group.GroupAllocationBasicResponse;
import com.cylelia.cddriver.entity.booking.DriverRequestResponse;
import com.cylelia.cddriver.fragment.BookingDetailsFragment;
import com.cylelia.cddriver.fragment.FinalizePaymentFragment;
import com.cylelia.cddriver.fragment.SelectDriverFragment;
import com.cylelia.cddriver.fragment.SelectGroupToDisplayFragment;
import com.cylelia.cddriver.fragment.SummaryFragment;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.cylelia.cddriver.AppTestSupport.*;
import static com.cylelia.cddriver.bookingdetails.DetailsSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: each job of the booking details screen, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class BookingDetailsJobsTest {

    @Test
    public void detailsShowTheBookingItsPricesAndShareAndNavigate() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        long id = addBooking();
        BookingDetailsFragment details = open(activity, id);
        String screen = AppTestSupport.screen(activity);
        AppTestSupport.screenshot(activity, "8-1-details");
        screenshotActions(activity, details, "8-1-details-actions");
        // Quoted values must match a view's whole text as screen prints it, "#tvPrice" ties the
        // price to that view, and the two place strings contain a newline because each view shows
        // a name above an address.
        for (String shown : new String[]{"Booking #" + id, "\"Active\"", "\"Owner driver\"", "14 May 2031", "09:30",
                "Central Station\n1 Station St, Sydney", "Airport\nAirport Dr, Mascot", "\"Sedan\"", "#tvPrice \"45\"",
                "\"Cash\"", "\"Two suitcases\"", "\"Ring at the gate\"", "\"Carla Customer\"", "\"0411222333\""}) {
            assertTrue(shown + " in\n" + screen, screen.contains(shown));
        }
        // An owner's active booking that is not yet dispatched offers start, the dispatch group,
        // cancel, delete and edit.
        assertEquals("tvStartBooking llDispatch tvCancel tvDelete tvEdit", actions(details));

        details.binding.tvPrice.performClick();
        // Before finalizing, the three extra costs show NF and the total equals the estimate.
        AlertDialog price = dialog("Estimated Price : 45");
        assertEquals("Booking price\nEstimated Price : 45\nAdditional Cost : NF\nParking Cost : NF\nToll Cost : NF\n"
                + "Total Price : 45\nOK\n", dump(price.getWindow().getDecorView()));
        screenshot(activity, price, "8-1-price");
        // The price dialog is closed with its negative button; its only visible button reads OK.
        press(price, DialogInterface.BUTTON_NEGATIVE);

        // Registering an activity for a smsto: intent gives the share action an SMS app to resolve
        // to; the intent the app starts is then checked.
        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        ResolveInfo messages = new ResolveInfo();
        messages.activityInfo = new ActivityInfo();
        messages.activityInfo.packageName = "com.example.sms";
        messages.activityInfo.name = "Compose";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(sms, messages);
        details.binding.tvShare.performClick();
        Intent shared = lastStarted(activity);
        assertEquals("smsto:", shared.getDataString());
        assertEquals("Ref #: " + id + "\nPickup: 1 Station St, Sydney\nDropoff: Airport Dr, Mascot\n"
                + "Date & Time: 14 May 2031 09:30\nCar Type: Sedan\nPayment Type: Cash\nPrice: 45\n\n"
                + " Download CD Driver - (https://share.example/driver)", shared.getStringExtra("sms_body"));

        details.binding.tvPickUpLocation.performClick();
        // Each place opens as a geo: URI with its latitude and longitude printed to six decimals.
        assertEquals("geo:-33.883200,151.207000", lastStarted(activity).getDataString());
        details.binding.tvDropOffLocation.performClick();
        assertEquals("geo:-33.939900,151.175300", lastStarted(activity).getDataString());
    }

    @Test
    public void tripStepsRunFromStartToCompleteAndTheSummaryShowsTheirTimes() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        long id = addBooking();
        BookingDetailsFragment details = open(activity, id);

        // Start asks for a confirmation, then offers navigation to pickup; the state reload is
        // checked while that offer is still open.
        details.binding.tvStartBooking.performClick();
        yes(activity.getString(R.string.start_booking_confirmation));
        AlertDialog navigate = dialog(activity.getString(R.string.do_you_want_to_navigate_to_pick_up_location));
        reloaded(details, "tvMarkDriverArrived tvCancel tvEdit");
        assertEquals("DriverOnWay", details.binding.tvBookingStatus.getText().toString());
        screenshot(activity, navigate, "8-2-started");
        // Accepting the offer starts the same geo: intent as tapping the pickup place.
        press(navigate, DialogInterface.BUTTON_POSITIVE);
        assertEquals("geo:-33.883200,151.207000", lastStarted(activity).getDataString());

        // Marking arrival has no confirmation and goes straight to the drop-off navigation offer,
        // which is declined here.
        details.binding.tvMarkDriverArrived.performClick();
        press(dialog(activity.getString(R.string.do_you_want_to_navigate_to_drop_off_location)), DialogInterface.BUTTON_NEGATIVE);
        // While arrived, edit is no longer offered; pick-up and no-show are tapped next.
        reloaded(details, "llActiveBooking tvCancel");
        assertEquals("Arrived", details.binding.tvBookingStatus.getText().toString());
        screenshotActions(activity, details, "8-2-arrived");

        details.binding.tvPickedUp.performClick();
        press(dialog(activity.getString(R.string.do_you_want_to_navigate_to_drop_off_location)), DialogInterface.BUTTON_NEGATIVE);
        reloaded(details, "tvCompleteBooking tvCancel tvEdit");
        assertEquals("PickedUp", details.binding.tvBookingStatus.getText().toString());
        screenshotActions(activity, details, "8-2-picked-up");

        details.binding.tvCompleteBooking.performClick();
        // Completing needs a confirmation and then reports the booking completed; answering that
        // report with the negative button keeps the details on top, unlike the finalize test,
        // which presses positive.
        yes(activity.getString(R.string.complete_booking_confirmation));
        AlertDialog completed = dialog("Booking #" + id + " has been completed.");
        screenshot(activity, completed, "8-2-completed");
        press(completed, DialogInterface.BUTTON_NEGATIVE);
        // A completed booking offers finalize and cancel until payment is finalized.
        reloaded(details, "tvFinalize tvCancel");
        assertEquals("Completed", details.binding.tvBookingStatus.getText().toString());

        details.binding.tvSummary.performClick();
        AppTestSupport.waitForTop(activity, SummaryFragment.class);
        String summary = AppTestSupport.screen(activity);
        AppTestSupport.screenshot(activity, "8-1-summary");
        // No N/A anywhere on the summary means every field it shows has a value after a full trip.
        assertFalse(summary, summary.contains("N/A"));
        assertTrue(summary, summary.contains("#tv_pick_up_location \"1 Station St, Sydney\""));
        assertTrue(summary, summary.contains("#tv_drop_off_location \"Airport Dr, Mascot\""));
        assertTrue(summary, summary.contains("#tv_status \"Completed\""));
    }

    @Test
    public void finalizePaymentSendsTheCostsAndTheDetailsNoLongerOfferIt() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        long id = addBooking();
        long me = ApiAuthProvider.INSTANCE.getDriverId();
        // Earlier trip steps go through the API, so only completing is done through the screen.
        call(api().startBooking(id, me));
        call(api().markDriverArrived(id, me));
        call(api().pickUpBooking(id, me));
        BookingDetailsFragment details = open(activity, id);
        details.binding.tvCompleteBooking.performClick();
        yes(activity.getString(R.string.complete_booking_confirmation));
        // Pressing the positive button of the completion report leads to the payment form rather
        // than staying on the details.
        press(dialog("Booking #" + id + " has been completed."), DialogInterface.BUTTON_POSITIVE);

        FinalizePaymentFragment finalize = AppTestSupport.waitForTop(activity, FinalizePaymentFragment.class);
        View screen = finalize.getView();
        TextView total = screen.findViewById(R.id.tv_total_amount);
        assertEquals("45", ((EditText) screen.findViewById(R.id.et_price)).getText().toString());
        assertEquals("$45", total.getText().toString());
        ((EditText) screen.findViewById(R.id.et_additional_cost)).setText("2.50");
        ((EditText) screen.findViewById(R.id.et_toll_cost)).setText("3");
        // 45 + 2.50 + 3 gives $50.50, the total being recomputed as each field's text changes.
        assertEquals("$50.50", total.getText().toString());
        ((EditText) screen.findViewById(R.id.et_parking_lot)).setText(".");
        // A lone "." in parking is not a number, adds nothing and later shows as 0 on the price
        // dialog.
        assertEquals("$50.50", total.getText().toString());
        ((Spinner) screen.findViewById(R.id.spinner_payment)).setSelection(1);
        AppTestSupport.screenshot(activity, "8-3-finalize");
        screen.findViewById(R.id.btn_finalize_payment).performClick();

        AppTestSupport.waitForTop(activity, BookingDetailsFragment.class);
        // Finalize and the other actions are gone; only cancel remains.
        reloaded(details, "tvCancel");
        assertEquals("Card", details.binding.tvPaymentType.getText().toString());
        details.binding.tvPrice.performClick();
        AlertDialog price = dialog("Total Price : 50.50");
        screenshot(activity, price, "8-3-finalized-price");
        assertEquals("Booking price\nEstimated Price : 45\nAdditional Cost : 2.50\nParking Cost : 0\nToll Cost : 3\n"
                + "Total Price : 50.50\nOK\n", dump(price.getWindow().getDecorView()));
    }

    @Test
    public void dispatchToADriverFoundBySearchAfterScrollingSendsThemARequest() {
        String surname = "Scrollson" + AppTestSupport.newEmail().substring(7, 13);
        // 23 drivers share one unique surname, three more than the first page of 20 the search
        // list loads.
        String[] emails = new String[23];
        for (int i = 0; i < emails.length; i++) {
            emails[i] = signUpDriver(String.format("Driver%02d", i), surname);
        }
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        long id = addBooking();
        BookingDetailsFragment details = open(activity, id);
        details.binding.tvDispatchToDriver.performClick();
        SelectDriverFragment select = AppTestSupport.waitForTop(activity, SelectDriverFragment.class);
        RecyclerView list = select.getView().findViewById(R.id.rv_drivers);
        ((EditText) select.getView().findViewById(R.id.et_search)).setText(surname);
        // Advancing the main looper clock by 500 ms runs work that typing the search text posted
        // with a delay.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        AppTestSupport.waitFor(() -> list.getChildCount() > 0 && name(list.getChildAt(0)).endsWith(surname), 15000);
        assertEquals("Driver00 " + surname, name(list.getChildAt(0)));
        // The first page stops at 20 of the 23 matches.
        assertEquals(20, list.getAdapter().getItemCount());
        AppTestSupport.screenshot(activity, "8-4-select-driver");

        // Scrolling far past the end reaches the bottom of the 20 rows, which brings in the last
        // three drivers.
        list.scrollBy(0, 10000);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 23, 15000);
        assertEquals(23, list.getAdapter().getItemCount());
        list.scrollToPosition(22);
        AppTestSupport.waitFor(() -> false, 200);
        // Driver%02d numbering makes the last row, position 22, Driver22.
        View last = list.findViewHolderForAdapterPosition(22).itemView;
        assertEquals("Driver22 " + surname, name(last));
        last.performClick();

        AlertDialog sent = dialog("Booking #" + id + " has been dispatched to Driver22 " + surname + ".");
        screenshot(activity, sent, "8-4-dispatched");
        press(sent, DialogInterface.BUTTON_POSITIVE);
        // After dispatch the owner can only retract or edit, the same as after a group dispatch.
        reloaded(details, "tvRetract tvEdit");

        // As the chosen driver, their dispatch requests hold exactly this booking.
        signInAs(emails[22]);
        List<DriverRequestResponse> requests = call(api().getDispatchRequests(ApiAuthProvider.INSTANCE.getDriverId(), 0, 20));
        assertEquals(1, requests.size());
        assertEquals(Long.valueOf(id), requests.get(0).getDispatchedBooking().getId());
    }

    @Test
    public void dispatchToAnFcfsGroupPutsTheBookingOnItsWall() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        long fcfsGroup = createGroup("Night crew", true, false);
        // Of the two groups only one is offered after picking the first dispatch choice, which
        // checks that the list is filtered.
        createGroup("Bidders", false, true);
        long id = addBooking();
        BookingDetailsFragment details = open(activity, id);

        details.binding.tvDispatchToGroup.performClick();
        // Item 0 of the dispatch-to-group choice dialog leads to the FCFS group list.
        choose(dialog(activity.getString(R.string.dispatch_to_group_bid)), 0);
        SelectGroupToDisplayFragment select = AppTestSupport.waitForTop(activity, SelectGroupToDisplayFragment.class);
        RecyclerView list = select.getView().findViewById(R.id.rvGroups);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0, 15000);
        String shown = AppTestSupport.screen(activity);
        AppTestSupport.screenshot(activity, "8-5-select-group");
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(shown, shown.contains(activity.getString(R.string.fcfs_available_groups)));
        assertTrue(shown, shown.contains("Night crew"));
        list.getChildAt(0).performClick();

        AlertDialog sent = dialog("Booking #" + id + " has been dispatched to Night crew drivers as FCFS.");
        // The details come back on top underneath the result dialog before it is dismissed.
        AppTestSupport.waitForTop(activity, BookingDetailsFragment.class);
        screenshot(activity, sent, "8-5-dispatched");
        press(sent, DialogInterface.BUTTON_POSITIVE);
        reloaded(details, "tvRetract tvEdit");
        assertEquals("Pending in group", details.binding.tvAllocationStatus.getText().toString());
        // The group's wall, read through the API, holds just this booking.
        List<GroupAllocationBasicResponse> wall = call(api().getGroupAllocations(fcfsGroup,
                ApiAuthProvider.INSTANCE.getDriverId(), "booking.id", true, 0, 15));
        assertEquals(1, wall.size());
        assertEquals(Long.valueOf(id), wall.get(0).getBooking().getId());
    }

    @Test
    public void noShowAfterItsConfirmationEndsTheArrivedTrip() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        long id = addBooking();
        // Started through the API so the screen opens with mark arrived available.
        call(api().startBooking(id, ApiAuthProvider.INSTANCE.getDriverId()));
        BookingDetailsFragment details = open(activity, id);
        details.binding.tvMarkDriverArrived.performClick();
        press(dialog(activity.getString(R.string.do_you_want_to_navigate_to_drop_off_location)), DialogInterface.BUTTON_NEGATIVE);
        // Mark arrived is driven through the screen here because no-show is first offered once
        // arrived.
        reloaded(details, "llActiveBooking tvCancel");
        details.binding.tvNoShow.performClick();
        yes(activity.getString(R.string.can_no_show));
        // A no-show leaves the booking CustomerCancelled with no action.
        reloaded(details, "");
        assertEquals("CustomerCancelled", details.binding.tvBookingStatus.getText().toString());
        screenshotActions(activity, details, "8-2-no-show");
    }

    /**
     * The driver name shown in a row of the select-driver list.
     */
    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }
}
