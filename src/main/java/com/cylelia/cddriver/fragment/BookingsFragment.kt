/*
 * Shows the bookings screen: a toolbar, a tab strip bound to a ViewPager of booking lists, and two
 * entry points that open other screens through the parent HomeFragment. The tab pages are created
 * by TabPagerAdapter on childFragmentManager, so they are child fragments of this one. A new
 * booking is started for a result, and when that result comes back as RESULT_OK, any
 * upcoming-bookings page among those children reloads its list.
 */
package com.cylelia.cddriver.fragment

import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.cylelia.cddriver.R
import com.cylelia.cddriver.adapter.TabPagerAdapter

class BookingsFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bookings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.menu_bookings)
        toolbar.setTitleTextColor(Color.WHITE)
        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        val viewPager = view.findViewById<ViewPager>(R.id.viewPager)
        // Keeps pages within two of the current one attached, so a hidden upcoming page can still
        // be found among the child fragments when a result arrives.
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = TabPagerAdapter(context!!, childFragmentManager)
        tabLayout.setupWithViewPager(viewPager)
        // Request code 0 is never checked in onFragmentResult; if the parent is not a HomeFragment
        // the safe cast yields null and the tap does nothing.
        view.findViewById<FloatingActionButton>(R.id.btnAddBooking)
                .setOnClickListener { (parentFragment as? HomeFragment)?.startForResult(NewBookingFragment(), 0) }
        view.findViewById<ImageView>(R.id.iv_requests).setOnClickListener {
            (parentFragment as? HomeFragment)?.start(DriverBookingRequestsFragment())
        }
    }

    // HomeFragment hands on the new booking result: a created booking reloads the upcoming list.
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        // Any other result code is ignored, and if no UpcomingBookingsFragment is attached the
        // filtered list is empty and nothing reloads.
        if (resultCode == android.app.Activity.RESULT_OK) childFragmentManager.fragments.filterIsInstance<com.cylelia.cddriver.bookings.UpcomingBookingsFragment>().forEach { it.viewModel.invalidate() }
    }
}
