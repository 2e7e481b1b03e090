package com.cylelia.cddriver.bookingdetails;

import android.content.DialogInterface;

import com.cylelia.cddriver.AppTestSupport;
import com.cylelia.cddriver.MainActivity;
import com.cylelia.cddriver.R;
import com.cylelia.cddriver.entity.group.TakeBookingRequest;
import com.cylelia.cddriver.fragment.BookingDetailsFragment;
import com.cylelia.cddriver.fragment.HomeFragment;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.cylelia.cddriver.AppTestSupport.*;
import static com.cylelia.cddriver.bookingdetails.DetailsSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 8: retract, return, cancel, delete, a refused action, and which actions show for whom. */
@RunWith(RobolectricTestRunner.class)
public class BookingActionsTest {

    @Test
    public void ownerRetractsCancelsAndDeletesEachAfterItsConfirmation() {
        // newEmail begins with the seven characters "driver-", so characters 7 to 12 are the first
        // six of its random UUID, giving a surname such as "Retake3f9a0c" that no other test
        // shares.
        String surname = "Retake" + AppTestSupport.newEmail().substring(7, 13);
        signUpDriver("Rita", surname);
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        long me = ApiAuthProvider.INSTANCE.getDriverId();
        long dispatched = addBooking();
        long deleted = addBooking();
        long fresh = addBooking();
        // Dispatching straight to the other driver is what makes a retract possible on the first
        // booking.
        call(api().directDispatchBooking(me, idOf(surname), dispatched));

        BookingDetailsFragment details = open(activity, dispatched);
        details.binding.tvRetract.performClick();
        yes(activity.getString(R.string.retract_booking_confirmation));
        android.support.v7.app.AlertDialog retractedMsg = dialog("Booking #" + dispatched + " has been retracted.");
        screenshot(activity, retractedMsg, "8-6-retracted");
        press(retractedMsg, DialogInterface.BUTTON_POSITIVE);
        // After the retract the owner gets back the same actions an undispatched booking offers.
        reloaded(details, "tvStartBooking llDispatch tvCancel tvDelete tvEdit");
        assertEquals("Owner driver", details.binding.tvAllocationStatus.getText().toString());

        details.binding.tvCancel.performClick();
        yes(activity.getString(R.string.cancel_booking_confirmation));
        android.support.v7.app.AlertDialog cancelled = dialog("Booking #" + dispatched + " has been cancelled.");
        screenshot(activity, cancelled, "8-6-cancelled");
        press(cancelled, DialogInterface.BUTTON_POSITIVE);
        // An empty list: a cancelled booking offers no action.
        reloaded(details, "");
        assertEquals("DriverCancelled", details.binding.tvBookingStatus.getText().toString());

        activity.onBackPressed();
        AppTestSupport.waitForTop(activity, HomeFragment.class);
        details = open(activity, deleted);
        details.binding.tvDelete.performClick();
        yes(activity.getString(R.string.delete_booking));
        AppTestSupport.waitForTop(activity, HomeFragment.class);
        // Waiting for the fresh booking as well as for the deleted one's absence ensures the home
        // list has reloaded rather than merely being empty.
        AppTestSupport.waitFor(() -> !listed(activity, deleted) && listed(activity, fresh), 15000);
        assertFalse(listed(activity, deleted));
        assertTrue(listed(activity, fresh));
        AppTestSupport.screenshot(activity, "8-6-deleted");
    }

    @Test
    public void assignedDriverReturnsABookingAndAStaleActionShowsTheServersRefusal() {
        String owner = signUpDriver("Olga", "Owner");
        String myEmail = AppTestSupport.newEmail();
        MainActivity activity = AppTestSupport.launchSignedIn(myEmail);
        long me = ApiAuthProvider.INSTANCE.getDriverId();
        // signInAs switches the Firebase user and driver id without signing out, so the open app
        // stays put while the following calls run as the owner.
        long ownerId = signInAs(owner);
        long returned = addBooking();
        long retracted = addBooking();
        call(api().directDispatchBooking(ownerId, me, returned));
        call(api().directDispatchBooking(ownerId, me, retracted));
        // Switching back first makes the accept calls come from the assigned driver.
        signInAs(myEmail);
        accept(returned);
        accept(retracted);

        BookingDetailsFragment details = open(activity, returned);
        // The assigned driver can return the booking but is offered no dispatch or delete.
        assertEquals("tvStartBooking tvReturn tvCancel tvEdit", actions(details));
        details.binding.tvReturn.performClick();
        yes(activity.getString(R.string.return_booking_confirmation));
        android.support.v7.app.AlertDialog returnedMsg = dialog("Booking #" + returned + " has been returned.");
        screenshot(activity, returnedMsg, "8-6-returned");
        press(returnedMsg, DialogInterface.BUTTON_POSITIVE);
        reloaded(details, "tvEdit");

        activity.onBackPressed();
        AppTestSupport.waitForTop(activity, HomeFragment.class);
        details = open(activity, retracted);
        // The owner retracts behind the open screen, so its start button now acts on a stale state
        // and the server's refusal is what the dialog shows.
        signInAs(owner);
        call(api().retractBooking(retracted, ownerId));
        signInAs(myEmail);
        details.binding.tvStartBooking.performClick();
        yes(activity.getString(R.string.start_booking_confirmation));
        screenshot(activity, dialog("Only the driver assigned to booking " + retracted + " can do this"), "8-6-refused");
    }

    @Test
    public void actionsFollowOwnerAssignedDriverAndGroupAllocation() {
        String taker = signUpDriver("Theo", "Taker" + AppTestSupport.newEmail().substring(7, 13));
        String myEmail = AppTestSupport.newEmail();
        MainActivity activity = AppTestSupport.launchSignedIn(myEmail);
        long me = ApiAuthProvider.INSTANCE.getDriverId();
        long group = createGroup("Day crew", true, false);
        long takerId = signInAs(taker);
        signInAs(myEmail);
        // The taker must be a group member before the FCFS dispatch, and takeBooking runs as the
        // taker, allocating the booking to them.
        call(api().addGroupMember(me, group, takerId));
        long id = addBooking();
        call(api().dispatchToGroup(id, group, me, "FCFS"));
        signInAs(taker);
        call(api().takeBooking(new TakeBookingRequest(id, takerId)));
        signInAs(myEmail);

        BookingDetailsFragment details = open(activity, id);
        String screen = AppTestSupport.screen(activity);
        AppTestSupport.screenshot(activity, "8-6-group-allocated");
        screenshotActions(activity, details, "8-6-group-allocated-actions");
        assertTrue(screen, screen.contains("#tvAllocationStatus \"Allocated to a driver\""));
        assertTrue(screen, screen.contains("#tvDriverName \"Theo "));
        // Once a member holds the booking, its owner keeps only retract and edit.
        assertEquals("tvRetract tvEdit", actions(details));
    }
}
