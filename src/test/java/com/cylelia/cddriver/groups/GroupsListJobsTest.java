/*
 * Robolectric tests for the groups tab, the new-group form and the four tabs of a group's home
 * screen, plus navigation helpers shared with GroupWallJobsTest. openGroupsTab clicks the
 * action_groups view, and openGroup refreshes the list and taps the named row. waitForChild, child
 * and find search the activity's whole fragment tree for a visible fragment of a given type. Data
 * is created through GroupTestData, and assertions poll with AppTestSupport.waitFor because lists
 * load asynchronously.
 */
package com.cylelia.cddriver.groups;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cylelia.cddriver.AppTestSupport;
import com.cylelia.cddriver.MainActivity;
import com.cylelia.cddriver.R;
import com.cylelia.cddriver.bookings.detail.GroupActivitiesFragment;
import com.cylelia.cddriver.bookings.detail.GroupBookingsFragment;
import com.cylelia.cddriver.bookings.detail.GroupHomeFragment;
import com.cylelia.cddriver.bookings.detail.GroupInfoFragment;
import com.cylelia.cddriver.bookings.detail.GroupMembersFragment;
import com.cylelia.cddriver.fragment.GroupsFragment;
import com.cylelia.cddriver.fragment.HomeFragment;
import com.cylelia.cddriver.fragment.NewGroupFragment;
import com.cylelia.cddriver.entity.group.UpdateGroupRequest;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 1-3 of the group issue: the groups tab, creating a group, the group home's tabs. */
@RunWith(RobolectricTestRunner.class)
public class GroupsListJobsTest {

    static GroupsFragment openGroupsTab(MainActivity activity) {
        HomeFragment home = AppTestSupport.waitForTop(activity, HomeFragment.class);
        activity.findViewById(R.id.action_groups).performClick();
        // The wait result is not asserted, so after up to 5000 ms the groups fragment is returned
        // whether or not it is visible.
        AppTestSupport.waitFor(() -> home.getGroupsFragment().isVisible(), 5000);
        return home.getGroupsFragment();
    }

    /** Opens the groups tab, pulls to refresh and taps the row of the named group. */
    static GroupHomeFragment openGroup(MainActivity activity, String name) {
        GroupsFragment groups = openGroupsTab(activity);
        // The refresh is needed because the groups were created through the API after the list
        // first loaded.
        AppTestSupport.pullToRefresh(groups.binding.swipeRefreshLayout);
        RecyclerView list = groups.binding.rvGroups;
        assertTrue(AppTestSupport.waitFor(() -> rowNamed(list, name) != null, 10000));
        rowNamed(list, name).performClick();
        return waitForChild(activity, GroupHomeFragment.class);
    }

    /**
     * A row's label is looked up as nameText first and then as tvName. Positions where row() gives
     * null are skipped, and a list with no adapter yields null.
     */
    static View rowNamed(RecyclerView list, String name) {
        if (list.getAdapter() == null) {
            return null;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = AppTestSupport.row(list, i);
            TextView text = row == null ? null : row.findViewById(R.id.nameText);
            if (row != null && text == null) {
                text = row.findViewById(R.id.tvName);
            }
            if (text != null && name.contentEquals(text.getText())) {
                return row;
            }
        }
        return null;
    }

    private static int background(View row) {
        // This assumes the row background is a ColorDrawable; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void groupsTabListsMyGroupsWithThoseIRunInGrey() {
        // The other driver is created before the app launches as "me".
        String other = GroupTestData.driver("Olga", "Owner");
        String me = AppTestSupport.newEmail();
        MainActivity activity = AppTestSupport.launchSignedIn(me);
        // The id is read right after launch, while "me" is still the signed-in driver.
        long meId = ApiAuthProvider.INSTANCE.getDriverId();
        GroupsFragment groups = openGroupsTab(activity);
        TextView empty = groups.getView().findViewById(R.id.titleText);
        // With no groups yet, the title shows no_data. The screen dump is the failure message.
        assertTrue(AppTestSupport.screen(activity), AppTestSupport.waitFor(() -> activity.getString(R.string.no_data).contentEquals(empty.getText()), 10000));

        // The other driver creates Night Owls and adds "me", so "me" is only a member there. "me"
        // then creates Harbour Cabs and is its admin.
        AppTestSupport.signInAs(other);
        long night = GroupTestData.createGroup("Night Owls", true, false);
        GroupTestData.addMember(night, meId);
        AppTestSupport.signInAs(me);
        GroupTestData.createGroup("Harbour Cabs", true, true);
        AppTestSupport.pullToRefresh(groups.binding.swipeRefreshLayout);
        RecyclerView list = groups.binding.rvGroups;
        assertTrue(AppTestSupport.screen(activity), AppTestSupport.waitForRows(list, 2));
        // This waits for the refresh indicator to stop before reading backgrounds. The wait result
        // itself is not asserted.
        AppTestSupport.waitFor(() -> !groups.binding.swipeRefreshLayout.isRefreshing(), 5000);
        // A group "me" runs has background 0xFFCCCCCC, and a group "me" only belongs to has
        // 0xFFFFFFFF.
        assertEquals(0xFFCCCCCC, background(rowNamed(list, "Harbour Cabs")));
        assertEquals(0xFFFFFFFF, background(rowNamed(list, "Night Owls")));
        AppTestSupport.screenshot(activity, "10-1-groups-list");

        rowNamed(list, "Night Owls").performClick();
        GroupHomeFragment home = waitForChild(activity, GroupHomeFragment.class);
        assertEquals("Night Owls", home.groupMember.getGroup().getName());
    }

    @Test
    public void theAddButtonCreatesAGroupWithMeAsItsAdmin() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        GroupsFragment groups = openGroupsTab(activity);
        groups.binding.fab.performClick();
        NewGroupFragment form = waitForChild(activity, NewGroupFragment.class);
        form.binding.edtGroupName.setText("Airport Runners");
        form.binding.edtGroupUniqueName.setText("airport-runners");
        form.binding.switchFcfsAvailable.setChecked(true);
        form.binding.switchBidAvailable.setChecked(true);
        // This advances Robolectric's main looper by 500 ms so pending form work runs before the
        // screenshot.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        AppTestSupport.screenshot(activity, "10-2-create-group");
        form.binding.btnCreateGroup.performClick();

        RecyclerView list = groups.binding.rvGroups;
        // Both conditions are needed: the list must be visible again after the form closes, and it
        // must contain the new group.
        assertTrue(AppTestSupport.waitFor(() -> groups.isVisible() && rowNamed(list, "Airport Runners") != null, 10000));
        assertEquals(0xFFCCCCCC, background(rowNamed(list, "Airport Runners")));
        AppTestSupport.screenshot(activity, "10-2-group-created");
        // A fresh driver has only this group, so index 0 is the one just created.
        assertEquals(Boolean.TRUE, groups.getViewModel().getGroupMembers().getValue().get(0).getAdmin());
        UpdateGroupRequest created = groups.getViewModel().getGroupMembers().getValue().get(0).getGroup();
        assertEquals("Airport Runners", created.getName());
        assertEquals(Boolean.TRUE, created.getFcfsAvailable());
        assertEquals(Boolean.TRUE, created.getBidAvailable());
    }

    @Test
    public void groupHomeNavigationSwitchesBetweenItsFourTabs() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        GroupTestData.createGroup("Tab Testers", true, true);
        GroupHomeFragment home = openGroup(activity, "Tab Testers");
        assertTrue(AppTestSupport.waitFor(() -> home.getBookingsFragment().isVisible(), 5000));
        // items and shown are paired by index. Bookings is the starting tab and is clicked last,
        // which checks that the tabs switch back to it.
        int[] items = {R.id.action_history, R.id.action_members, R.id.action_settings, R.id.action_bookings};
        Class<?>[] shown = {GroupActivitiesFragment.class, GroupMembersFragment.class, GroupInfoFragment.class,
                GroupBookingsFragment.class};
        for (int i = 0; i < items.length; i++) {
            home.getView().findViewById(items[i]).performClick();
            // The expected class is copied into a local so the lambda can capture it.
            Class<?> expected = shown[i];
            assertTrue(expected.getSimpleName(), AppTestSupport.waitFor(() -> visibleTab(home) == expected, 5000));
        }
    }

    /**
     * This returns the class of the last visible child, or null if none is visible.
     */
    private static Class<?> visibleTab(GroupHomeFragment home) {
        Class<?> visible = null;
        for (android.support.v4.app.Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f.isVisible()) {
                visible = f.getClass();
            }
        }
        return visible;
    }

    /**
     * The wait result is ignored, and the lookup is repeated so that a miss throws an
     * AssertionError with a screen dump instead of returning null.
     */
    static <T extends android.support.v4.app.Fragment> T waitForChild(MainActivity activity, Class<T> type) {
        AppTestSupport.waitFor(() -> child(activity, type) != null, 10000);
        T found = child(activity, type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName() + "\n" + AppTestSupport.screen(activity));
        }
        return found;
    }

    static <T extends android.support.v4.app.Fragment> T child(MainActivity activity, Class<T> type) {
        T found = null;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // find passes along the current match, so the last visible match in traversal order is
            // kept.
            found = find(f, type, found);
        }
        return found;
    }

    private static <T extends android.support.v4.app.Fragment> T find(android.support.v4.app.Fragment f, Class<T> type, T found) {
        // A fragment matches only if it is both of the type and visible.
        if (type.isInstance(f) && f.isVisible()) {
            found = type.cast(f);
        }
        // Children are walked only for fragments that are added.
        if (f.isAdded()) {
            for (android.support.v4.app.Fragment c : f.getChildFragmentManager().getFragments()) {
                found = find(c, type, found);
            }
        }
        return found;
    }
}
