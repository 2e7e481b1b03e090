/*
 * Exercises the members tab of a group: the member list and its per-member options dialog, the
 * picker for adding a driver, and another member's profile with its call and message buttons.
 * openMembers opens and refreshes the list, options taps a member's row and returns the dialog it
 * opens, and confirm picks an option, checks the confirmation question and accepts it. Because
 * each change goes to the server first, rowShows polls a row's text for up to 10 s rather than
 * reading it once. Sign-ins are switched between drivers so that each test runs the screens either
 * as the group's creator or as a plain member.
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
import com.cylelia.cddriver.bookings.detail.GroupAddMemberFragment;
import com.cylelia.cddriver.bookings.detail.GroupHomeFragment;
import com.cylelia.cddriver.bookings.detail.GroupMembersFragment;
import com.cylelia.cddriver.bookings.detail.UserProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static com.cylelia.cddriver.AppTestSupport.choose;
import static com.cylelia.cddriver.AppTestSupport.latestDialog;
import static com.cylelia.cddriver.AppTestSupport.message;
import static com.cylelia.cddriver.AppTestSupport.dialog;
import static com.cylelia.cddriver.AppTestSupport.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6, 7 and 10 of the group issue: members, adding a member, a member's profile. */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersJobsTest {

    /**
     * The tab is refreshed after opening so members added through the API are listed; rows is 2
     * when one driver joined the creator and 1 for the creator alone.
     */
    private static GroupMembersFragment openMembers(GroupHomeFragment home, int rows) {
        home.getView().findViewById(R.id.action_members).performClick();
        GroupMembersFragment members = home.getMembersFragment();
        AppTestSupport.waitFor(members::isVisible, 5000);
        AppTestSupport.pullToRefresh(members.binding.swipeRefreshLayout);
        assertTrue(AppTestSupport.waitForRows(members.binding.rvGroupMembers, rows));
        return members;
    }

    /**
     * Reads the text of a child view, which must be a TextView.
     */
    private static String text(View row, int id) {
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    /** Taps the member's row and returns the options dialog. */
    private static AlertDialog options(RecyclerView list, String name) {
        // The dialog shown before the tap lets dialog(before) return the one the tap opens.
        AlertDialog before = latestDialog();
        GroupsListJobsTest.rowNamed(list, name).performClick();
        return dialog(before);
    }

    /** Chooses the option and answers its confirmation with the positive button. */
    private static AlertDialog confirm(RecyclerView list, String name, String option, String question) {
        AlertDialog options = options(list, name);
        choose(options, option);
        // The confirmation is the dialog opened after the options dialog; its question is asserted
        // before it is accepted, and it is returned so callers can wait for the alert that follows
        // it.
        AlertDialog confirmation = dialog(options);
        assertEquals(question, message(confirmation));
        press(confirmation, DialogInterface.BUTTON_POSITIVE);
        return confirmation;
    }

    private static boolean rowShows(RecyclerView list, String name, int id, String text) {
        // The row is looked up by name on each poll, since the list may rebind it after the server
        // replies.
        return AppTestSupport.waitFor(() -> text.equals(text(GroupsListJobsTest.rowNamed(list, name), id)), 10000);
    }

    @Test
    public void anAdminMakesAndUnmakesAdminsAndBlocksAndUnblocksMembers() {
        String mia = GroupTestData.driver("Mia", "Member");
        long miaId = AppTestSupport.signInAs(mia);
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        long group = GroupTestData.createGroup("Member Admins", true, true);
        GroupTestData.addMember(group, miaId);
        GroupMembersFragment members = openMembers(GroupsListJobsTest.openGroup(activity, "Member Admins"), 2);
        RecyclerView list = members.binding.rvGroupMembers;
        View miaRow = GroupsListJobsTest.rowNamed(list, "Mia Member");
        // A newly added member starts with 0 points, of type Group Member and status Active; the
        // creator is Admin and sees the add button.
        assertEquals("0 points", text(miaRow, R.id.tvMemberPoints));
        assertTrue(rowShows(list, "Mia Member", R.id.tv_type, "Group Member"));
        assertTrue(rowShows(list, "Mia Member", R.id.tv_status, "Active"));
        assertTrue(rowShows(list, "Dana Driver", R.id.tv_type, "Admin"));
        assertEquals(View.VISIBLE, members.binding.fab.getVisibility());
        AppTestSupport.screenshot(activity, "10-6-members");

        // As seen by an admin, a plain member's options are these four, in this order.
        assertEquals(Arrays.asList(activity.getString(R.string.remove_member_from_group),
                activity.getString(R.string.make_an_admin), activity.getString(R.string.block_temp),
                activity.getString(R.string.view_profile)), AppTestSupport.items(options(list, "Mia Member")));
        // Closed unanswered so the next options call starts from a fresh dialog.
        latestDialog().dismiss();
        confirm(list, "Mia Member", activity.getString(R.string.make_an_admin),
                activity.getString(R.string.add_admin_privileges_for, "Mia Member"));
        // The toast is polled for because it appears only after the server answers.
        assertTrue(AppTestSupport.waitFor(() -> activity.getString(R.string.admin_privileges_add_success)
                .equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(rowShows(list, "Mia Member", R.id.tv_type, "Admin"));

        // Once Mia is an admin her options offer remove_admin_privileges in place of
        // make_an_admin; after demotion the row must read Group Member again.
        confirm(list, "Mia Member", activity.getString(R.string.remove_admin_privileges),
                activity.getString(R.string.remove_admin_privileges_for, "Mia Member"));
        assertTrue(rowShows(list, "Mia Member", R.id.tv_type, "Group Member"));
        // rowShows has already waited, so the toast can be read at once.
        assertEquals(activity.getString(R.string.admin_privileges_removed_success), ShadowToast.getTextOfLatestToast());

        // Blocking turns her status into Temp.Blocked and the option into unblock, used below to
        // make her Active again.
        confirm(list, "Mia Member", activity.getString(R.string.block_temp), activity.getString(R.string.block_user, "Mia Member"));
        assertTrue(rowShows(list, "Mia Member", R.id.tv_status, "Temp.Blocked"));
        assertEquals(activity.getString(R.string.user_blocked_successfully), ShadowToast.getTextOfLatestToast());
        AppTestSupport.screenshot(activity, "10-6-member-blocked");

        confirm(list, "Mia Member", activity.getString(R.string.unblock), activity.getString(R.string.unblock_user, "Mia Member"));
        assertTrue(rowShows(list, "Mia Member", R.id.tv_status, "Active"));
        assertEquals(activity.getString(R.string.user_unblocked_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAdminAddsADriverFromThePickerAndRemovesAMember() {
        // Abby exists as a driver but belongs to no group, so the picker should offer her.
        GroupTestData.driver("Abby", "Adder");
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        GroupTestData.createGroup("Member Adders", true, false);
        GroupHomeFragment home = GroupsListJobsTest.openGroup(activity, "Member Adders");
        GroupMembersFragment members = openMembers(home, 1);
        members.binding.fab.performClick();
        GroupAddMemberFragment picker = GroupsListJobsTest.waitForChild(activity, GroupAddMemberFragment.class);
        RecyclerView drivers = picker.binding.rvGroupMembers;
        assertTrue(AppTestSupport.waitFor(() -> GroupsListJobsTest.rowNamed(drivers, "Abby Adder") != null, 10000));
        AppTestSupport.screenshot(activity, "10-7-add-member");

        AlertDialog before = latestDialog();
        // A tap while the list is being re-laid out, when the row has no position, does nothing.
        View abby = GroupsListJobsTest.rowNamed(drivers, "Abby Adder");
        // This leaves the row held in abby without an adapter position until the next layout.
        drivers.getAdapter().notifyDataSetChanged();
        abby.performClick();
        // No new dialog may have opened.
        assertEquals(before, latestDialog());
        // Looked up again after the re-layout, the row opens the add confirmation.
        GroupsListJobsTest.rowNamed(drivers, "Abby Adder").performClick();
        AlertDialog confirmation = dialog(before);
        assertEquals(activity.getString(R.string.add_driver_to_group_confirm_msg, "Abby Adder"), message(confirmation));
        press(confirmation, DialogInterface.BUTTON_POSITIVE);
        // Accepting shows member_added_msg; once it is closed the app returns to the members list,
        // which must list Abby within 10 s.
        AlertDialog added = dialog(confirmation);
        assertEquals(activity.getString(R.string.member_added_msg, "Abby Adder"), message(added));
        press(added, DialogInterface.BUTTON_POSITIVE);
        RecyclerView list = members.binding.rvGroupMembers;
        assertTrue(AppTestSupport.waitFor(() -> members.isVisible() && GroupsListJobsTest.rowNamed(list, "Abby Adder") != null, 10000));

        AlertDialog removeConfirmation = confirm(list, "Abby Adder", activity.getString(R.string.remove_member_from_group),
                activity.getString(R.string.remove_member_confirm_msg, "Abby Adder"));
        // Removal also ends in a result alert, opened after the accepted confirmation.
        AlertDialog removed = dialog(removeConfirmation);
        assertEquals(activity.getString(R.string.member_removed_msg, "Abby Adder"), message(removed));
        press(removed, DialogInterface.BUTTON_POSITIVE);
        // Back to the creator alone.
        assertTrue(AppTestSupport.waitForRows(list, 1));
        // A recreated picker must load the drivers again, and Abby, no longer a member, is offered
        // once more.
        GroupAddMemberFragment restored = GroupTestData.recreate(activity, picker);
        assertTrue(AppTestSupport.waitFor(() -> GroupsListJobsTest.rowNamed(restored.binding.rvGroupMembers, "Abby Adder") != null, 10000));
    }

    @Test
    public void aMemberSeesNoAddButtonAndOpensAProfileToCallAndMessage() {
        String olga = GroupTestData.driver("Olga", "Owner");
        String me = AppTestSupport.newEmail();
        MainActivity activity = AppTestSupport.launchSignedIn(me);
        long meId = AppTestSupport.signInAs(me);
        AppTestSupport.signInAs(olga);
        long group = GroupTestData.createGroup("Member Profiles", true, false);
        GroupTestData.addMember(group, meId);
        AppTestSupport.signInAs(me);
        GroupMembersFragment members = openMembers(GroupsListJobsTest.openGroup(activity, "Member Profiles"), 2);
        RecyclerView list = members.binding.rvGroupMembers;
        // A member sees no add button, and on Dana Driver's row, which is the launched driver's
        // own, the only option is view_profile.
        assertEquals(View.GONE, members.binding.fab.getVisibility());
        assertEquals(Collections.singletonList(activity.getString(R.string.view_profile)),
                AppTestSupport.items(options(list, "Dana Driver")));
        latestDialog().dismiss();

        choose(options(list, "Olga Owner"), activity.getString(R.string.view_profile));
        UserProfileFragment profile = GroupsListJobsTest.waitForChild(activity, UserProfileFragment.class);
        assertTrue(AppTestSupport.waitFor(() -> "Olga Owner".contentEquals(profile.binding.tvName.getText()), 10000));
        String phone = String.valueOf(profile.binding.tvPhone.getText());
        // The seeded driver's number begins with 0400; the number itself is the assertion message.
        assertTrue(phone, phone.startsWith("0400"));
        // The profile shows the email Olga was created with.
        assertTrue(String.valueOf(profile.binding.tvEmail.getText()).equals(olga));
        AppTestSupport.screenshot(activity, "10-10-user-profile");

        // With no dialer on the device, Call does nothing; with one, it dials.
        shadowOf(activity.getApplication()).checkActivities(true);
        // Cleared so the null check below sees only what this click started.
        shadowOf(activity).clearNextStartedActivities();
        profile.binding.btnCall.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        GroupTestData.installMessagingAndDialer(activity);
        profile.binding.btnCall.performClick();
        // Calling uses ACTION_DIAL with a tel: URI of the shown number, which opens the dialer
        // without placing the call.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
        // Message starts an smsto: intent for the same number, with a greeting that names Olga
        // under sms_body.
        profile.binding.btnMessage.performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sms);
        assertEquals("smsto:" + phone, sms.getDataString());
        assertEquals("Hi Olga Owner, ", sms.getStringExtra("sms_body"));
        // A recreated profile fragment must load Olga's details again.
        UserProfileFragment restored = GroupTestData.recreate(activity, profile);
        assertTrue(AppTestSupport.waitFor(() -> "Olga Owner".contentEquals(restored.binding.tvName.getText()), 10000));
    }
}
