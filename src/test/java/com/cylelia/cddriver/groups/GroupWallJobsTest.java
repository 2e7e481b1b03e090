/*
 * Robolectric tests for a group's wall, the bookings list in the group home. Each test launches a
 * fresh driver, builds a group and its bookings through GroupTestData, opens the group through
 * GroupsListJobsTest.openGroup, and works a booking row's options dialog. The helpers find a row
 * by the booking id it shows, read its bidders label, open the four-item options dialog, and run
 * the last option through its confirmation dialog and result dialog. Each dialog is awaited as the
 * one that follows the previous one, so these steps have to run in this order.
 */
package com.cylelia.cddriver.groups;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cylelia.cddriver.AppTestSupport;
import com.cylelia.cddriver.MainActivity;
import com.cylelia.cddriver.R;
import com.cylelia.cddriver.bookings.detail.GroupHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.cylelia.cddriver.AppTestSupport.choose;
import static com.cylelia.cddriver.AppTestSupport.latestDialog;
import static com.cylelia.cddriver.AppTestSupport.message;
import static com.cylelia.cddriver.AppTestSupport.dialog;
import static com.cylelia.cddriver.AppTestSupport.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4 of the group issue: the group's wall. */
@RunWith(RobolectricTestRunner.class)
public class GroupWallJobsTest {

    /**
     * The adapter check sits in the loop condition, so a list with no adapter yields null at once.
     * A null result also means no row shows the id, which the tests use to confirm that a booking
     * has left the wall.
     */
    private static View rowOf(RecyclerView wall, long bookingId) {
        for (int i = 0; wall.getAdapter() != null && i < wall.getAdapter().getItemCount(); i++) {
            View row = AppTestSupport.row(wall, i);
            if (String.valueOf(bookingId).contentEquals(((TextView) row.findViewById(R.id.tvId)).getText())) {
                return row;
            }
        }
        return null;
    }

    private static String bidders(RecyclerView wall, long bookingId) {
        // The booking must be on the wall, because rowOf returns null otherwise.
        return String.valueOf(((TextView) rowOf(wall, bookingId).findViewById(R.id.btnBidders)).getText());
    }

    /** Taps the booking's row and returns the options dialog. */
    private static AlertDialog options(RecyclerView wall, long bookingId) {
        // The dialog shown before the click is passed to dialog(...) as the one to look past, so
        // the result is the new options dialog.
        AlertDialog before = latestDialog();
        rowOf(wall, bookingId).performClick();
        AlertDialog dialog = dialog(before);
        // Every booking row offers exactly four options, and the last one is the action the tests
        // confirm.
        assertEquals(4, AppTestSupport.items(dialog).size());
        return dialog;
    }

    /** Chooses the last option, confirms it and returns the message that follows. */
    private static String confirmLastOption(AlertDialog options, String label, String question) {
        choose(options, label);
        // The chain is options, then confirmation, then result. Each step waits for the dialog
        // after the one it was given.
        AlertDialog confirm = dialog(options);
        assertEquals(question, message(confirm));
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        AlertDialog done = dialog(confirm);
        String text = message(done);
        press(done, DialogInterface.BUTTON_POSITIVE);
        return text;
    }

    /** Another driver runs a group with me in it and dispatches one FCFS and one Bid booking. */
    private static long[] groupWithTwoBookings(String me, String name) {
        // The owner is created first. Then "me" signs in so its driver id can be read, and the
        // owner signs back in so that the owner creates and runs the group while "me" is an
        // ordinary member.
        String owner = GroupTestData.driver("Omar", "Owner");
        long meId = AppTestSupport.signInAs(me);
        AppTestSupport.signInAs(owner);
        long group = GroupTestData.createGroup(name, true, true);
        GroupTestData.addMember(group, meId);
        // The FCFS booking is returned at index 0 and the Bid booking at index 1.
        long fcfs = GroupTestData.dispatchBooking(group, "FCFS");
        long bid = GroupTestData.dispatchBooking(group, "Bid");
        // This signs back in as "me", so the wall is seen from the member's side.
        AppTestSupport.signInAs(me);
        return new long[] {fcfs, bid};
    }

    @Test
    public void wallOffersMapsTextMessageAndTakesAnFcfsBooking() {
        String me = AppTestSupport.newEmail();
        // The launch has to come first, because groupWithTwoBookings signs in as this email.
        MainActivity activity = AppTestSupport.launchSignedIn(me);
        long[] bookings = groupWithTwoBookings(me, "Wall Takers");
        // These activities are installed before "copy to text message" is chosen, so its SENDTO
        // smsto: intent has a target.
        GroupTestData.installMessagingAndDialer(activity);
        GroupHomeFragment home = GroupsListJobsTest.openGroup(activity, "Wall Takers");
        RecyclerView wall = home.getBookingsFragment().binding.rvGroupBookings;
        assertTrue(AppTestSupport.waitForRows(wall, 2));
        // A fresh Bid booking shows a count of zero.
        assertEquals("0 Bidders", bidders(wall, bookings[1]));
        AppTestSupport.screenshot(activity, "10-4-wall");

        AlertDialog options = options(wall, bookings[0]);
        assertEquals(Arrays.asList(activity.getString(R.string.navigate_to_pickup_location),
                activity.getString(R.string.navigate_to_dropoff_location),
                activity.getString(R.string.copy_to_text_message), activity.getString(R.string.take_booking)),
                AppTestSupport.items(options));
        AppTestSupport.screenshot(activity, "10-4-wall-options");
        choose(options, activity.getString(R.string.navigate_to_pickup_location));
        // getNextStartedActivity returns the intent that choosing the option launched. The geo URI
        // carries the pickup latitude and longitude with six decimals each.
        Intent maps = shadowOf(activity).getNextStartedActivity();
        assertEquals("geo:-33.860000,151.210000", maps.getDataString());
        choose(options(wall, bookings[0]), activity.getString(R.string.copy_to_text_message));
        Intent sms = shadowOf(activity).getNextStartedActivity();
        // The SMS intent has no recipient, and its body opens with the pickup line and then the
        // dropoff line.
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("Pickup: 1 George St, Sydney\nDropoff: Sydney Airport"));

        String taken = confirmLastOption(options(wall, bookings[0]), activity.getString(R.string.take_booking),
                activity.getString(R.string.take_booking_confirmation));
        assertEquals(activity.getString(R.string.booking_taken_msg, bookings[0]), taken);
        // Once the FCFS booking is taken it leaves the wall, so one row (the Bid booking) remains.
        // The wait is up to 10000 ms.
        assertTrue(AppTestSupport.waitFor(() -> rowOf(wall, bookings[0]) == null && wall.getAdapter().getItemCount() == 1, 10000));
    }

    @Test
    public void aBidBookingTakesAndRemovesMyBid() {
        String me = AppTestSupport.newEmail();
        MainActivity activity = AppTestSupport.launchSignedIn(me);
        // Only the Bid booking, at index 1, is used here.
        long bid = groupWithTwoBookings(me, "Wall Bidders")[1];
        GroupHomeFragment home = GroupsListJobsTest.openGroup(activity, "Wall Bidders");
        RecyclerView wall = home.getBookingsFragment().binding.rvGroupBookings;
        assertTrue(AppTestSupport.waitForRows(wall, 2));

        // On a Bid booking the fourth option is bid_booking instead of take_booking.
        String made = confirmLastOption(options(wall, bid), activity.getString(R.string.bid_booking),
                activity.getString(R.string.bid_booking_confirmation));
        assertEquals("You have made a bid for booking " + bid, made);
        // After the bid the label gains " (You Bid)" and the count rises to 1. The fourth option
        // then turns into remove_bid.
        assertTrue(AppTestSupport.waitFor(() -> "1 Bidders (You Bid)".equals(bidders(wall, bid)), 10000));
        AppTestSupport.screenshot(activity, "10-4-wall-bid");

        String removed = confirmLastOption(options(wall, bid), activity.getString(R.string.remove_bid),
                activity.getString(R.string.remove_bid_from_booking));
        assertEquals("You have removed your bid from booking " + bid, removed);
        assertTrue(AppTestSupport.waitFor(() -> "0 Bidders".equals(bidders(wall, bid)), 10000));
    }

    @Test
    public void myOwnBookingIsGreyAndCanBeRetracted() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        // The signed-in driver creates the group, so that driver is its admin, and the group
        // allows FCFS only. The same driver then dispatches both bookings.
        long group = GroupTestData.createGroup("Wall Owners", true, false);
        long mine = GroupTestData.dispatchBooking(group, "FCFS");
        // A null price is shown as an empty price label.
        long unpriced = GroupTestData.dispatchBooking(group, "FCFS", null);
        GroupHomeFragment home = GroupsListJobsTest.openGroup(activity, "Wall Owners");
        RecyclerView wall = home.getBookingsFragment().binding.rvGroupBookings;
        assertTrue(AppTestSupport.waitForRows(wall, 2));
        assertEquals("", ((TextView) rowOf(wall, unpriced).findViewById(R.id.tvPrice)).getText().toString());
        // The driver's own booking row has the same 0xFFCCCCCC background that the groups list
        // uses for groups the driver runs.
        assertEquals(0xFFCCCCCC, ((android.graphics.drawable.ColorDrawable) rowOf(wall, mine).findViewById(R.id.rootLayout)
                .getBackground()).getColor());

        // On the driver's own booking the fourth option is retract_booking.
        String retracted = confirmLastOption(options(wall, mine), activity.getString(R.string.retract_booking),
                activity.getString(R.string.dispatched_booking_take_back));
        assertEquals(activity.getString(R.string.booking_retracted_msg, mine), retracted);
        assertTrue(AppTestSupport.waitFor(() -> wall.getAdapter().getItemCount() == 1, 10000));
        // This checks that the row that went is the retracted booking and not the unpriced one.
        assertNull(rowOf(wall, mine));
    }
}
