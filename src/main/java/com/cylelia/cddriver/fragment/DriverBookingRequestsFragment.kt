/*
 * Lists a driver's incoming booking requests and lets the driver accept one, reject one, or open
 * the owner's profile. onCreateView builds the fragment-scoped view model and data binding.
 * onViewCreated wires the RecyclerView and ties the swipe-refresh spinner to the view model's
 * loading state. onActivityCreated starts the load and feeds each new list to the adapter. Tapping
 * a row opens a dialog whose entries are label/action pairs. RequestOptionClickListener runs the
 * chosen action by index, and sendResponse reports the choice to the API and reloads the list on
 * success.
 */
package com.cylelia.cddriver.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.cylelia.cddriver.R
import com.cylelia.cddriver.adapter.DriverRequestAdapter
import com.cylelia.cddriver.binding.DriverBookingRequestsBinding as FragmentDriverBookingRequestsBinding
import com.cylelia.cddriver.bookings.detail.GroupHomeFragment
import com.cylelia.cddriver.bookings.detail.UserProfileFragment
import com.cylelia.cddriver.entity.booking.DriverRequestResponse
import com.cylelia.cddriver.extensions.toTaskWithAuth
import com.cylelia.cddriver.helpers.DrawableFactory
import com.cylelia.cddriver.viewmodel.DriverBookingRequestsViewModel
import com.cylelia.cddriver.ws.ApiClient
import com.cylelia.cddriver.ws.auth.ApiAuthProvider

class DriverBookingRequestsFragment : BaseFragment() {
    lateinit var viewModel: DriverBookingRequestsViewModel
    lateinit var binding: FragmentDriverBookingRequestsBinding
    /**
     * Each row tap hands its DriverRequestResponse to showRequestOptions.
     */
    val adapter = DriverRequestAdapter {
        showRequestOptions(it)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoped to this fragment, so the same view model is returned while the fragment lives,
        // including across view recreation.
        viewModel = ViewModelProviders.of(this).get(DriverBookingRequestsViewModel::class.java)
        binding = FragmentDriverBookingRequestsBinding.inflate(inflater, container, false)
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar?.setTitle(R.string.bookings_request)
        binding.rvGroupBookings.addItemDecoration(DrawableFactory.createColorSquare(context!!))
        binding.rvGroupBookings.adapter = adapter
        // A null loading value counts as not refreshing.
        viewModel.loading.observe(viewLifecycleOwner, Observer { binding.swipeRefreshLayout.isRefreshing = it == true })
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.invalidate() }
    }

    fun showRequestOptions(booking: DriverRequestResponse) {
        // The order added here is the order shown, and the dialog's item index selects the action,
        // so labels and actions must stay paired.
        val options = ArrayList<Pair<String, () -> Unit>>()
        options.add(Pair(getString(R.string.accept_booking), { sendResponse(booking, true) }))
        options.add(Pair(getString(R.string.reject_booking), { sendResponse(booking, false) }))
        options.add(Pair(getString(R.string.show_owner_profile), { openBookingDetail(booking) }))
        AlertDialog.Builder(context!!)
                .setTitle(R.string.select)
                .setItems(options.map { it.first }.toTypedArray(), RequestOptionClickListener(options))
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    private fun sendResponse(response: DriverRequestResponse, accept: Boolean) {
        // Requires a non-null request id, otherwise !! throws before any call is made.
        ApiClient.apiService.directDispatchAction(requestId = response.id!!,
                driverId = ApiAuthProvider.driverId,
                accept = accept).toTaskWithAuth()
                .addOnCompleteListener { task ->
                    val resId = if (task.isSuccessful) {
                        // The list reloads even if the fragment has since lost its context,
                        // because this runs before the context check.
                        viewModel.invalidate()
                        if (accept) {
                            R.string.booking_accepted
                        } else {
                            R.string.booking_rejected
                        }
                    } else {
                        R.string.error_occurred
                    }
                    // The callback can arrive after the fragment is detached; then only the toast
                    // is skipped.
                    if (context == null) return@addOnCompleteListener
                    Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
                }
    }

    private fun openBookingDetail(response: DriverRequestResponse) {
        val userProfile = UserProfileFragment()
        // Both dispatchedBooking and its ownerId must be non-null here, or !! throws.
        userProfile.setUserId(response.dispatchedBooking?.ownerId!!)
        start(userProfile)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Loading starts before observing; LiveData still delivers the latest list to the observer
        // once it attaches.
        viewModel.loadBookings()
        viewModel.getBookingsData().observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
        })
    }

    class RequestOptionClickListener(private val options: ArrayList<Pair<String, () -> Unit>>)
        : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            // which is the tapped item's position, for example 1 runs the reject action.
            options[which].second()
        }
    }
}
