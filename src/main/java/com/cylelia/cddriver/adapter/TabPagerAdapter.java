/*
 * Supplies the three booking tabs of a ViewPager, upcoming, completed and cancelled, each as its
 * own fragment with a title from string resources. getItem and getPageTitle map the same positions
 * 0 to 2, and getCount limits the pager to those three.
 */
package com.cylelia.cddriver.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.fragment.BaseFragment;
import com.cylelia.cddriver.bookings.CancelledBookingsFragment;
import com.cylelia.cddriver.bookings.CompletedBookingsFragment;
import com.cylelia.cddriver.bookings.UpcomingBookingsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Used only to read the tab title strings.
     */
    private final Context context;

    public TabPagerAdapter(Context context, FragmentManager fm) {
        super(fm);

        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(fm, "fm");

        this.context = context;
    }

    /**
     * FragmentPagerAdapter calls this only when a page's fragment hasn't been created yet, so each
     * call builds a new instance. Positions past 2 give a plain BaseFragment, which isn't reached
     * while getCount is 3.
     */
    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        BaseFragment fragment;
        switch (position) {
            case 0:
                fragment = new UpcomingBookingsFragment();
                break;
            case 1:
                fragment = new CompletedBookingsFragment();
                break;
            case 2:
                fragment = new CancelledBookingsFragment();
                break;
            default:
                fragment = new BaseFragment();
                break;
        }
        return fragment;
    }

    /**
     * The tab count must match the cases handled in getItem() and getPageTitle().
     */
    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.upcoming);
            case 1:
                return context.getString(R.string.completed);
            case 2:
                return context.getString(R.string.cancelled);
        }
        // Positions outside 0 to 2 have no title.
        return null;
    }
}
