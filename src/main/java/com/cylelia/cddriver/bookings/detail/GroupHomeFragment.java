/*
 * Shows a group's screen as four tabs (bookings, activities, members and group info) and switches
 * between them from a bottom navigation bar. Before the view is created, the caller must hand over
 * the driver's membership with setGroupMember. onViewCreated reuses any tab fragment already
 * attached as a child and only creates the missing ones, giving each the membership or, for
 * activities, just the group id. All four are loaded into one container a single time, and the
 * navigation listener then shows one and hides the rest. When the info tab reports that the driver
 * left, leave() closes this screen and runs the onLeft callback.
 */
package com.cylelia.cddriver.bookings.detail;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.FragmentGroupHomeBinding;
import com.cylelia.cddriver.entity.group.GroupMemberBasicResponse;
import com.cylelia.cddriver.entity.group.UpdateGroupRequest;
import com.cylelia.cddriver.fragment.BaseFragment;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Displays details of a group.
 **/
public final class GroupHomeFragment extends BaseFragment {

    public GroupInfoFragment settingsFragment;
    public GroupMembersFragment membersFragment;
    public GroupBookingsFragment bookingsFragment;
    public GroupActivitiesFragment activitiesFragment;
    /**
     * Read only when a tab fragment must be newly created, so it has to be set before
     * onViewCreated on first display; if every tab child already exists, it is never touched.
     */
    public GroupMemberBasicResponse groupMember;
    public FragmentGroupHomeBinding binding;
    /**
     * Lazily created by _$_findCachedViewById, keyed by view id, and emptied in onDestroyView.
     */
    private HashMap viewCache;

    public GroupHomeFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Inflated without attaching to the container, because the fragment machinery adds the
        // returned root itself; the lifecycle owner lets bound values update the layout while this
        // fragment is alive.
        binding = FragmentGroupHomeBinding.inflate(inflater, container, false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "FragmentGroupHomeBinding…flater, container, false)");
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // A child found here is reused as it stands, so its member or group id is not set again
        // and groupMember is not read.
        GroupBookingsFragment existingBookingsFragment = (GroupBookingsFragment) findChildFragment(GroupBookingsFragment.class);

        if (existingBookingsFragment == null) {
            existingBookingsFragment = new GroupBookingsFragment();
            GroupMemberBasicResponse member = this.groupMember;
            if (member == null) {
                // Throws instead of passing null when setGroupMember was never called.
                Intrinsics.throwUninitializedPropertyAccessException("groupMember");
            }
            existingBookingsFragment.setGroupMember(member);
        }

        this.bookingsFragment = existingBookingsFragment;
        GroupActivitiesFragment existingActivitiesFragment = (GroupActivitiesFragment) findChildFragment(GroupActivitiesFragment.class);
        if (existingActivitiesFragment == null) {
            existingActivitiesFragment = new GroupActivitiesFragment();
            GroupMemberBasicResponse member = this.groupMember;
            if (member == null) {
                Intrinsics.throwUninitializedPropertyAccessException("groupMember");
            }
            // Only the group id is handed to the activities tab, so both the group and its id must
            // be non-null or a NullPointerException is thrown here.
            UpdateGroupRequest group = member.getGroup();
            if (group == null) {
                Intrinsics.throwNpe();
            }
            Long groupId = group.getId();
            if (groupId == null) {
                Intrinsics.throwNpe();
            }
            existingActivitiesFragment.setGroupId(groupId);
        }
        activitiesFragment = existingActivitiesFragment;

        GroupMembersFragment existingMembersFragment = (GroupMembersFragment) findChildFragment(GroupMembersFragment.class);
        if (existingMembersFragment == null) {
            existingMembersFragment = new GroupMembersFragment();
            GroupMemberBasicResponse member = this.groupMember;
            if (member == null) {
                Intrinsics.throwUninitializedPropertyAccessException("groupMember");
            }

            existingMembersFragment.setGroupMember(member);
        }
        membersFragment = existingMembersFragment;
        GroupInfoFragment existingSettingsFragment = (GroupInfoFragment) findChildFragment(GroupInfoFragment.class);
        if (existingSettingsFragment == null) {
            existingSettingsFragment = new GroupInfoFragment();
            GroupMemberBasicResponse member = this.groupMember;
            if (member == null) {
                Intrinsics.throwUninitializedPropertyAccessException("groupMember");
            }
            existingSettingsFragment.setGroupMember(member);
        }
        settingsFragment = existingSettingsFragment;
        // The bookings child exists only if the tabs were loaded before, for example when the view
        // is rebuilt, so this guard stops all four from being added to the container a second
        // time.
        if (findChildFragment(GroupBookingsFragment.class) == null) {
            // Index 0 refers to bookingsFragment, the first of the fragments listed after it.
            loadMultipleRootFragment(R.id.fragment_container, 0, bookingsFragment, activitiesFragment, membersFragment, settingsFragment);
        }

        binding.bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public final boolean onNavigationItemSelected(MenuItem it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Each menu id picks one stored tab through its getter; an id not listed changes
                // nothing, yet true is still returned, so the item shows as selected.
                switch (it.getItemId()) {
                    case R.id.action_bookings:
                        showHideFragment(getBookingsFragment());
                        break;
                    case R.id.action_history:
                        showHideFragment(getActivitiesFragment());
                        break;
                    case R.id.action_members:
                        showHideFragment(getMembersFragment());
                        break;
                    case R.id.action_settings:
                        showHideFragment(getSettingsFragment());
                }
                return true;
            }
        });
    }

    /** Runs after the driver has left the group from the info tab and this screen has closed. */
    public kotlin.jvm.functions.Function0<kotlin.Unit> onLeft;

    /**
     * A null value is allowed; leave() then only closes the screen.
     */
    public final void setOnLeft(kotlin.jvm.functions.Function0<kotlin.Unit> onLeft) {
        this.onLeft = onLeft;
    }

    /** Closes this screen after the driver has left the group, then tells whoever opened it. */
    public final void leave() {
        // The screen is popped before the callback runs, so the callback acts after this fragment
        // is gone.
        pop();
        if (onLeft != null) {
            onLeft.invoke();
        }
    }

    public final void setGroupMember(GroupMemberBasicResponse groupMember) {
        Intrinsics.checkParameterIsNotNull(groupMember, "<set-?>");
        this.groupMember = groupMember;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public final GroupBookingsFragment getBookingsFragment() {
        GroupBookingsFragment fragment = this.bookingsFragment;
        if (fragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groupBookingsFragment");
        }
        return fragment;
    }

    public final GroupActivitiesFragment getActivitiesFragment() {
        GroupActivitiesFragment fragment = this.activitiesFragment;
        if (fragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groupActivitiesFragment");
        }
        return fragment;
    }

    public final GroupMembersFragment getMembersFragment() {
        GroupMembersFragment fragment = this.membersFragment;
        if (fragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groupMembersFragment");
        }
        return fragment;
    }

    public final GroupInfoFragment getSettingsFragment() {
        GroupInfoFragment fragment = this.settingsFragment;
        if (fragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groupSettingsFragment");
        }
        return fragment;
    }

    /**
     * Looks a view up under the fragment's root once and serves later calls for the same id from
     * the map. A lookup that found nothing is stored as null and counts as a miss next time, and
     * null is returned while there is no view root.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after the view is destroyed so a later view never gets views from the old
        // layout.
        clearViewCache();
    }
}
