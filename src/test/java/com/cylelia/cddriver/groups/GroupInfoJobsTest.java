/*
 * Checks the group information screen and the screen that edits a group's settings, both for a
 * plain member and for the group's creator. Groups are seeded with the MINUS and PLUS point
 * tables, and the minus and plus helpers gather the five matching EditText fields from either
 * screen's binding so that shows can compare them index by index. openSettings creates a group as
 * the signed-in driver, waits for its points on the info screen and opens the edit screen from the
 * header; save then expects the success alert. After each save the tests read the values back from
 * the server as well as from the screens.
 */
package com.cylelia.cddriver.groups;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.cylelia.cddriver.AppTestSupport;
import com.cylelia.cddriver.MainActivity;
import com.cylelia.cddriver.R;
import com.cylelia.cddriver.bookings.detail.EditGroupSettingsFragment;
import com.cylelia.cddriver.bookings.detail.GroupHomeFragment;
import com.cylelia.cddriver.bookings.detail.GroupInfoFragment;
import com.cylelia.cddriver.binding.FragmentGroupInfoBinding;
import com.cylelia.cddriver.entity.group.UpdateGroupRequest;
import com.cylelia.cddriver.fragment.GroupsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.cylelia.cddriver.AppTestSupport.latestDialog;
import static com.cylelia.cddriver.AppTestSupport.message;
import static com.cylelia.cddriver.AppTestSupport.dialog;
import static com.cylelia.cddriver.AppTestSupport.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 8 and 9 of the group issue: the group's information and its settings. */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoJobsTest {

    /**
     * Seed values for Point -1 to Point -5 and Point +1 to Point +5; both grow away from zero, as
     * the ordering rule tested below requires.
     */
    private static final int[] MINUS = {1, 2, 3, 4, 5};
    private static final int[] PLUS = {10, 20, 30, 40, 50};

    /**
     * Opens the settings tab of the group home and waits up to 5 s for the info fragment to become
     * visible.
     */
    private static GroupInfoFragment openInfo(GroupHomeFragment home) {
        home.getView().findViewById(R.id.action_settings).performClick();
        GroupInfoFragment info = home.getSettingsFragment();
        AppTestSupport.waitFor(info::isVisible, 5000);
        return info;
    }

    /**
     * The info screen's fields for Point -1 to -5, in the same order as MINUS; the plus overload
     * below does the same for Point +1 to +5.
     */
    private static EditText[] minus(FragmentGroupInfoBinding b) {
        return new EditText[] {b.pointMinus1Input, b.pointMinus2Input, b.pointMinus3Input, b.pointMinus4Input, b.pointMinus5Input};
    }

    private static EditText[] plus(FragmentGroupInfoBinding b) {
        return new EditText[] {b.pointPlus1Input, b.pointPlus2Input, b.pointPlus3Input, b.pointPlus4Input, b.pointPlus5Input};
    }

    /**
     * The edit screen keeps the points in differently named fields; these overloads return them in
     * the same order as the tables.
     */
    private static EditText[] minus(EditGroupSettingsFragment edit) {
        return new EditText[] {edit.binding.pointMinus1, edit.binding.pointMinus2, edit.binding.pointMinus3,
                edit.binding.pointMinus4, edit.binding.pointMinus5};
    }

    private static EditText[] plus(EditGroupSettingsFragment edit) {
        return new EditText[] {edit.binding.pointPlus1, edit.binding.pointPlus2, edit.binding.pointPlus3,
                edit.binding.pointPlus4, edit.binding.pointPlus5};
    }

    /**
     * True only if every field's text equals the table value at the same index, so shows(fields,
     * PLUS) means Point +1 shows "10" and so on; the loop runs over the fields, so values must be
     * at least as long.
     */
    private static boolean shows(EditText[] fields, int[] values) {
        for (int i = 0; i < fields.length; i++) {
            if (!String.valueOf(values[i]).contentEquals(fields[i].getText())) {
                return false;
            }
        }
        return true;
    }

    /**
     * True if any shown dialog is a ProgressDialog still on screen; used to check that a refused
     * save started no progress dialog.
     */
    private static boolean progressShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** The info screen of a group I run (bid on, the points above), and its edit screen opened from the header. */
    private static EditGroupSettingsFragment openSettings(MainActivity activity, String name) {
        // In the member test below, false, true gives FCFS off and bid on; here both are on.
        GroupTestData.createGroup(name, true, true, "Drivers of the north shore", MINUS, PLUS);
        GroupInfoFragment info = openInfo(GroupsListJobsTest.openGroup(activity, name));
        // The points appear only once the group details have loaded, so the header is checked and
        // clicked after them; the header is visible for the creator but gone for a member.
        assertTrue(AppTestSupport.waitFor(() -> shows(plus(info.binding), PLUS), 10000));
        assertEquals(View.VISIBLE, info.binding.headerText.getVisibility());
        info.binding.headerText.performClick();
        EditGroupSettingsFragment edit = GroupsListJobsTest.waitForChild(activity, EditGroupSettingsFragment.class);
        // The edit screen must come up prefilled with all ten seeded points.
        assertTrue(AppTestSupport.waitFor(() -> shows(minus(edit), MINUS) && shows(plus(edit), PLUS), 5000));
        return edit;
    }

    /**
     * Clicks save and requires the next alert to report operation_successful before dismissing it.
     */
    private static void save(EditGroupSettingsFragment edit) {
        AlertDialog before = latestDialog();
        edit.binding.saveButton.performClick();
        AlertDialog done = dialog(before);
        assertEquals(edit.getString(R.string.operation_successful), message(done));
        press(done, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void aMemberSeesTheGroupsInformationAndLeavesIt() {
        String olga = GroupTestData.driver("Olga", "Owner");
        String me = AppTestSupport.newEmail();
        MainActivity activity = AppTestSupport.launchSignedIn(me);
        // The launched driver is signed in again only to learn its id; the sign-in then moves to
        // Olga so that she creates and owns the group.
        long meId = AppTestSupport.signInAs(me);
        AppTestSupport.signInAs(olga);
        long group = GroupTestData.createGroup("Info Leavers", false, true, "Drivers of the north shore", MINUS, PLUS);
        GroupTestData.addMember(group, meId);
        // Back to the launched driver, so the screens load the group as a member.
        AppTestSupport.signInAs(me);
        GroupHomeFragment home = GroupsListJobsTest.openGroup(activity, "Info Leavers");
        GroupInfoFragment info = openInfo(home);
        FragmentGroupInfoBinding b = info.binding;
        assertTrue(AppTestSupport.waitFor(() -> shows(minus(b), MINUS) && shows(plus(b), PLUS), 10000));
        assertEquals("Info Leavers", String.valueOf(b.nameText.getText()));
        assertEquals("Drivers of the north shore", String.valueOf(b.descriptionText.getText()));
        // The group was created with false, true: bid shows on and FCFS off, and the header that
        // opens the editor is hidden for a member.
        assertTrue(b.switchBidAvailable.isChecked());
        assertFalse(b.switchFcfsAvailable.isChecked());
        assertEquals(View.GONE, b.headerText.getVisibility());
        assertEquals(activity.getString(R.string.leave_group), String.valueOf(b.btnLeaveGroup.getText()));
        AppTestSupport.screenshot(activity, "10-8-group-info");

        // Leaving takes two alerts, a confirmation answered positively and then
        // you_have_exited_group; after that the group home must close and the group must drop out
        // of the groups list.
        AlertDialog before = latestDialog();
        b.btnLeaveGroup.performClick();
        AlertDialog confirm = dialog(before);
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        AlertDialog left = dialog(confirm);
        assertEquals(activity.getString(R.string.you_have_exited_group), message(left));
        press(left, DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppTestSupport.waitFor(() -> GroupsListJobsTest.child(activity, GroupHomeFragment.class) == null, 5000));
        GroupsFragment groups = GroupsListJobsTest.waitForChild(activity, GroupsFragment.class);
        assertTrue(AppTestSupport.waitFor(() -> GroupsListJobsTest.rowNamed(groups.binding.rvGroups, "Info Leavers") == null, 10000));
        AppTestSupport.screenshot(activity, "10-8-group-left");
    }

    @Test
    public void anAdminCannotLeaveAndSavesTheSettingsShownOnTheInfoScreen() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        EditGroupSettingsFragment edit = openSettings(activity, "Info Admins");
        AppTestSupport.screenshot(activity, "10-9-edit-settings");
        // Three changes at once: the name, the FCFS switch (the asserts after saving show
        // secondSwitch is that switch) and Point +5 from 50 to 60.
        edit.binding.firstNameInput.setText("Info Admins Renamed");
        edit.binding.secondSwitch.setChecked(false);
        edit.binding.pointPlus5.setText("60");
        save(edit);

        // After saving, the app is back on the group home, whose info screen must show the new
        // name and point within 10 s.
        GroupHomeFragment home = GroupsListJobsTest.waitForChild(activity, GroupHomeFragment.class);
        FragmentGroupInfoBinding b = home.getSettingsFragment().binding;
        assertTrue(AppTestSupport.waitFor(() -> "60".contentEquals(b.pointPlus5Input.getText())
                && "Info Admins Renamed".contentEquals(b.nameText.getText()), 10000));
        assertFalse(b.switchFcfsAvailable.isChecked());
        // The creator gets a leave button that reads admin_cannot_leave_group and cannot be
        // clicked.
        assertEquals(activity.getString(R.string.admin_cannot_leave_group), String.valueOf(b.btnLeaveGroup.getText()));
        assertFalse(b.btnLeaveGroup.isClickable());
        AppTestSupport.screenshot(activity, "10-9-settings-saved");
        UpdateGroupRequest saved = AppTestSupport.call(AppTestSupport.api().getGroupDetails(home.groupMember.getGroup().getId()));
        assertEquals("Info Admins Renamed", saved.getName());
        // The server keeps Point +5 under priority5, as the text "60".
        assertEquals("60", saved.getPriority5());
        assertEquals(Boolean.FALSE, saved.getFcfsAvailable());
    }

    @Test
    public void eachPointMustNotBeBelowTheNextOneTowardsZero() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        EditGroupSettingsFragment edit = openSettings(activity, "Info Checkers");
        // Each case breaks one field against the seeded tables and names the toast expected: -5
        // set to 3 is below -4's 4; an empty -2 is reported as -3 not greater than -2; -1 set to 9
        // exceeds -2's 2; +4 set to 55 exceeds +5's 50; +1 set to 25 exceeds +2's 20.
        String[][] cases = {
                {"pointMinus5", "3", "Point -5 must be greater than Point -4"},
                {"pointMinus2", "", "Point -3 must be greater than Point -2"},
                {"pointMinus1", "9", "Point -2 must be greater than Point -1"},
                {"pointPlus4", "55", "Point +5 must be greater than Point +4"},
                {"pointPlus1", "25", "Point +2 must be greater than Point +1"},
        };
        for (String[] c : cases) {
            EditText field = field(edit, c[0]);
            String kept = String.valueOf(field.getText());
            field.setText(c[1]);
            edit.binding.saveButton.performClick();
            // The condition is never true, so this just lets 300 ms pass for the toast to appear.
            AppTestSupport.waitFor(() -> false, 300);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // A refused save must show no progress dialog and leave the editor open.
            assertFalse(c[2], progressShowing());
            assertTrue(edit.isVisible());
            if (c[0].equals("pointMinus5")) {
                AppTestSupport.screenshot(activity, "10-9-point-error");
            }
            // The old text is put back so the next case breaks only its own field.
            field.setText(kept);
        }
        // Point -4 set equal to Point -5, both 5, is accepted: equal values pass and only a lower
        // one is refused; the server keeps Point -4 under number4.
        edit.binding.pointMinus4.setText("5");
        save(edit);
        UpdateGroupRequest saved = AppTestSupport.call(AppTestSupport.api().getGroupDetails(edit.getRequest().getId()));
        assertEquals("5", saved.getNumber4());
    }

    @Test
    public void turningBidOffIsSaved() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        EditGroupSettingsFragment edit = openSettings(activity, "Info Bid Off");
        // Switching bid off hides the points block at once, before any save.
        edit.binding.switchBidAvailable.setChecked(false);
        assertEquals(View.GONE, edit.binding.llPoints.getVisibility());
        save(edit);
        UpdateGroupRequest saved = AppTestSupport.call(AppTestSupport.api().getGroupDetails(edit.getRequest().getId()));
        assertEquals(Boolean.FALSE, saved.getBidAvailable());
        GroupHomeFragment home = GroupsListJobsTest.waitForChild(activity, GroupHomeFragment.class);
        FragmentGroupInfoBinding b = home.getSettingsFragment().binding;
        // The info screen must then show bid off with its points hidden.
        assertTrue(AppTestSupport.waitFor(() -> b.llPoints.getVisibility() == View.GONE && !b.switchBidAvailable.isChecked(), 10000));
    }

    /**
     * Fetches a public binding field by the name given in the cases table; an unknown name ends in
     * an IllegalStateException wrapping the reflection failure.
     */
    private static EditText field(EditGroupSettingsFragment edit, String name) {
        try {
            return (EditText) edit.binding.getClass().getField(name).get(edit.binding);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
