/*
 * Drives MainActivity under Robolectric through the group activity log and the dispatched-booking
 * percentage screen, checking both what the screens show and what the server holds afterwards.
 * Each test builds its data through GroupTestData and direct API calls, switching the acting
 * driver with signInAs, then clicks views and polls with waitFor until the screen catches up.
 * openPercentage reaches the percentage screen by way of the contacts tab and the driver's own
 * profile, and save submits one value and hands back the message of the alert that answers it. The
 * last two tests cover a screen started without driver details and one closed before the server
 * replies.
 */
package com.cylelia.cddriver.groups;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cylelia.cddriver.AppTestSupport;
import com.cylelia.cddriver.MainActivity;
import com.cylelia.cddriver.R;
import com.cylelia.cddriver.bookings.detail.GroupActivitiesFragment;
import com.cylelia.cddriver.bookings.detail.GroupHomeFragment;
import com.cylelia.cddriver.entity.driver.DriverDetailsResponse;
import com.cylelia.cddriver.entity.group.TakeBookingRequest;
import com.cylelia.cddriver.fragment.ContactsFragment;
import com.cylelia.cddriver.fragment.HomeFragment;
import com.cylelia.cddriver.fragment.ProfileFragment;
import com.cylelia.cddriver.fragment.UpdateDispatchedBookingPercentageFragment;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.cylelia.cddriver.AppTestSupport.latestDialog;
import static com.cylelia.cddriver.AppTestSupport.message;
import static com.cylelia.cddriver.AppTestSupport.dialog;
import static com.cylelia.cddriver.AppTestSupport.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 5 and 12 of the group issue: the activity log and the dispatched-booking percentage. */
@RunWith(RobolectricTestRunner.class)
public class GroupActivitiesAndPercentageJobsTest {

    @Test
    public void activityLogListsTheGroupsActionsWithTheirDates() {
        // Mia is created and signed in first only to learn her id; the launched driver then
        // creates the group, and the sign-in moves to Mia so that the booking is taken as her.
        String mia = GroupTestData.driver("Mia", "Member");
        long miaId = AppTestSupport.signInAs(mia);
        String me = AppTestSupport.newEmail();
        MainActivity activity = AppTestSupport.launchSignedIn(me);
        long group = GroupTestData.createGroup("Log Keepers", true, false);
        GroupTestData.addMember(group, miaId);
        long booking = GroupTestData.dispatchBooking(group, "FCFS");
        AppTestSupport.signInAs(mia);
        AppTestSupport.call(AppTestSupport.api().takeBooking(new TakeBookingRequest(booking, miaId)));
        // Back to the group's creator, so that the calls the screens make next act as that driver.
        AppTestSupport.signInAs(me);

        GroupHomeFragment home = GroupsListJobsTest.openGroup(activity, "Log Keepers");
        home.getView().findViewById(R.id.action_history).performClick();
        GroupActivitiesFragment log = home.getActivitiesFragment();
        AppTestSupport.waitFor(log::isVisible, 5000);
        // A refresh forces a new fetch, so the rows reflect all three actions made through the
        // API.
        AppTestSupport.pullToRefresh(log.binding.swipeRefreshLayout);
        RecyclerView list = log.binding.rvGroupActivities;
        assertTrue(AppTestSupport.waitForRows(list, 3));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View row = AppTestSupport.row(list, i);
            titles.add(String.valueOf(((TextView) row.findViewById(R.id.tvTitle)).getText()));
            String date = String.valueOf(((TextView) row.findViewById(R.id.tvActivityDate)).getText());
            // Each date must read "On", a two-digit day, a month name in letters of any script, a
            // four-digit year and an hh:mm time; the date text itself is the assertion message.
            assertTrue(date, date.matches("On \\d\\d \\p{L}+ \\d{4} \\d\\d:\\d\\d"));
        }
        // Rows come oldest first: the member added, the booking dispatched, the booking taken. The
        // text is compared exactly, so the capital B in the dispatch line and the lowercase b in
        // the take line both matter. Dana Driver is the name the launched driver shows under.
        assertEquals(Arrays.asList("Dana Driver added Mia Member to the group",
                "Dana Driver dispatched FCFS Booking (Ref#" + booking + ")",
                "Mia Member took FCFS booking (Ref#" + booking + ")"), titles);
        AppTestSupport.screenshot(activity, "10-5-activities");
        // After the activity is recreated, the restored log fragment must reload its three rows on
        // its own.
        GroupActivitiesFragment restored = GroupTestData.recreate(activity, log);
        assertTrue(AppTestSupport.waitForRows(restored.binding.rvGroupActivities, 3));
    }

    /**
     * Reaches the percentage screen as a user would: home, the contacts tab, the button labelled
     * contacts_my_profile_button, then the profile's update button. The profile's view model must
     * hold a loaded profile, waited for up to 10 s, before that button is pressed, so the screen
     * opens with the driver's details.
     */
    private static UpdateDispatchedBookingPercentageFragment openPercentage(MainActivity activity) {
        HomeFragment home = AppTestSupport.waitForTop(activity, HomeFragment.class);
        activity.findViewById(R.id.action_contacts).performClick();
        ContactsFragment contacts = home.getContactsFragment();
        AppTestSupport.waitFor(contacts::isVisible, 5000);
        ArrayList<View> buttons = new ArrayList<>();
        contacts.getView().findViewsWithText(buttons, activity.getString(R.string.contacts_my_profile_button),
                View.FIND_VIEWS_WITH_TEXT);
        // The first view carrying that text is taken; if none matched, get(0) throws and the test
        // fails here.
        buttons.get(0).performClick();
        ProfileFragment profile = AppTestSupport.waitForTop(activity, ProfileFragment.class);
        AppTestSupport.waitFor(() -> profile.getViewModel().getProfile().getValue() != null, 10000);
        profile.binding.btnUpdateDispatchedBookingPercentage.performClick();
        return AppTestSupport.waitForTop(activity, UpdateDispatchedBookingPercentageFragment.class);
    }

    /**
     * Types the value, clicks save and returns the message of the alert that follows, closing it
     * with its positive button. The dialog shown before the click is kept so that dialog(before)
     * picks the newer one; the same path serves refused and accepted values.
     */
    private static String save(UpdateDispatchedBookingPercentageFragment screen, String value) {
        screen.binding.etPercentage.setText(value);
        AlertDialog before = latestDialog();
        screen.binding.btnSave.performClick();
        AlertDialog answer = dialog(before);
        String text = message(answer);
        press(answer, DialogInterface.BUTTON_POSITIVE);
        return text;
    }

    @Test
    public void dispatchedBookingPercentageIsSavedAndShownOnReopening() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        UpdateDispatchedBookingPercentageFragment screen = openPercentage(activity);
        DriverDetailsResponse before = AppTestSupport.call(AppTestSupport.api().getDriverDetails(ApiAuthProvider.INSTANCE.getDriverId()));
        // The screen opens prefilled with the percentage the server holds for this driver.
        assertEquals(String.valueOf(before.getDispatchedCarBookingPercentage()), String.valueOf(screen.binding.etPercentage.getText()));

        // Each of these is refused with please_fill_form while the screen stays open: over 100,
        // negative, a fraction, not a number, and empty.
        for (String wrong : new String[] {"101", "-1", "7.5", "ten", ""}) {
            assertEquals(wrong, activity.getString(R.string.please_fill_form), save(screen, wrong));
            assertTrue(screen.isVisible());
        }
        // 35 is accepted; the screen then returns to the profile, whose view model must hold the
        // new value within 10 s.
        assertEquals(activity.getString(R.string.operation_successful), save(screen, "35"));
        ProfileFragment profile = AppTestSupport.waitForTop(activity, ProfileFragment.class);
        AppTestSupport.waitFor(() -> Integer.valueOf(35).equals(
                profile.getViewModel().getProfile().getValue().getDispatchedCarBookingPercentage()), 10000);
        profile.binding.btnUpdateDispatchedBookingPercentage.performClick();
        UpdateDispatchedBookingPercentageFragment again = AppTestSupport.waitForTop(activity, UpdateDispatchedBookingPercentageFragment.class);
        // Reopening fills the field from the saved value.
        assertEquals("35", String.valueOf(again.binding.etPercentage.getText()));
        AppTestSupport.screenshot(activity, "10-12-percentage");
        // 100 is accepted too, so the upper bound is inclusive, unlike 101 above.
        assertEquals(activity.getString(R.string.operation_successful), save(again, "100"));
    }

    @Test
    public void aPercentageScreenRecreatedWithoutDetailsOpensAndSaves() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        UpdateDispatchedBookingPercentageFragment opened = openPercentage(activity);
        // The normally opened screen is closed so that a bare instance can be started from the
        // profile in its place.
        opened.pop();
        // as the system recreates it: setDriverDetails is never called on the new instance
        AppTestSupport.waitForTop(activity, ProfileFragment.class).start(new UpdateDispatchedBookingPercentageFragment());
        UpdateDispatchedBookingPercentageFragment screen = AppTestSupport.waitForTop(activity, UpdateDispatchedBookingPercentageFragment.class);
        assertEquals(activity.getString(R.string.operation_successful), save(screen, "40"));
        // The value read back from the server shows the save worked without details ever being
        // passed in.
        assertEquals(Integer.valueOf(40), AppTestSupport.call(AppTestSupport.api()
                .getDriverDetails(ApiAuthProvider.INSTANCE.getDriverId())).getDispatchedCarBookingPercentage());
    }

    @Test
    public void leavingThePercentageScreenBeforeTheReplyKeepsTheAppRunning() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        UpdateDispatchedBookingPercentageFragment screen = openPercentage(activity);
        screen.binding.etPercentage.setText("45");
        screen.binding.btnSave.performClick();
        // The progress dialog shown by the click is captured before the screen is popped, while
        // the request is still pending.
        Dialog progress = ShadowDialog.getLatestDialog();
        screen.pop();
        // Within 10 s the progress dialog must be hidden and the profile back on top; no newer
        // dialog may have appeared, so the late reply opens no alert for the screen that is gone.
        assertTrue(AppTestSupport.waitFor(() -> !progress.isShowing(), 10000));
        AppTestSupport.waitForTop(activity, ProfileFragment.class);
        assertEquals(progress, ShadowDialog.getLatestDialog());
    }
}
