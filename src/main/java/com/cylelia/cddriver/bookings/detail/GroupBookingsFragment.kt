/*
 * Shows a group's booking wall as a swipe-to-refresh list and runs each chosen booking through the
 * API. The view model owns loading and list data, and the fragment only observes it. Tapping a row
 * fetches full booking details first, then offers a dialog of navigation, SMS and one booking
 * action. That action depends on whether this driver owns the booking and how the allocation is
 * dispatched. Every network call shows a progress dialog, then refreshes the list and shows a
 * result dialog on completion, and it skips the UI if the fragment has lost its context.
 */
package com.cylelia.cddriver.bookings.detail

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cylelia.cddriver.R
import com.cylelia.cddriver.adapters.GroupAllocationAdapter
import com.cylelia.cddriver.binding.FragmentGroupBookingsBinding
import com.cylelia.cddriver.entity.BookingOwnerType
import com.cylelia.cddriver.entity.BookingPaymentType
import com.cylelia.cddriver.entity.GroupAllocationDispatchType
import com.cylelia.cddriver.entity.booking.BookingDetailsResponse
import com.cylelia.cddriver.entity.group.GroupAllocationBasicResponse
import com.cylelia.cddriver.entity.group.GroupMemberBasicResponse
import com.cylelia.cddriver.entity.group.TakeBookingRequest
import com.cylelia.cddriver.extensions.toTaskWithAuth
import com.cylelia.cddriver.fragment.BaseFragment
import com.cylelia.cddriver.helpers.DrawableFactory
import com.cylelia.cddriver.viewmodel.group.GroupBookingsViewModel
import com.cylelia.cddriver.ws.ApiClient
import com.cylelia.cddriver.ws.auth.ApiAuthProvider
import java.text.SimpleDateFormat
import java.util.Locale

class GroupBookingsFragment : BaseFragment() {

    /**
     * Picks the success message in takeBooking, since all three actions go to the same
     * take-booking request.
     */
    enum class BookingAction {
        FCFS_TAKE,
        BID_MAKE,
        BID_REMOVE,
    }

    /**
     * Row taps come back with the tapped allocation and open its options dialog.
     */
    val adapter = GroupAllocationAdapter { b ->
        showAllocationOptions(b)
    }

    /**
     * Must be assigned before the fragment creates its view, because onCreateView reads it without
     * a null check.
     */
    lateinit var groupMember: GroupMemberBasicResponse

    lateinit var viewModel: GroupBookingsViewModel

    lateinit var binding: FragmentGroupBookingsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProviders.of(this).get(GroupBookingsViewModel::class.java)
        // A member with no group falls back to group id 0L instead of failing.
        viewModel.setGroupId(groupMember.group?.id ?: 0L)
        binding = FragmentGroupBookingsBinding.inflate(inflater, container, false)
        // Makes the binding's LiveData expressions follow this fragment's lifecycle.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar?.setTitle(R.string.wall)
        val colorDivider = DrawableFactory.createColorSquare(context!!)
        binding.rvGroupBookings.addItemDecoration(colorDivider)
        binding.rvGroupBookings.adapter = adapter

        // A null loading value counts as not loading, so the refresh spinner stops.
        viewModel.loadingState.observe(this, Observer<Boolean> { isLoading ->
            binding.swipeRefreshLayout.isRefreshing = (isLoading == true)
        })

        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Loading is started before bookingsData is observed; LiveData still delivers the latest
        // value to the new observer.
        viewModel.loadBookings()
        viewModel.bookingsData.observe(this, Observer { data ->
            adapter.submitList(data)
        })
    }

    /**
     * Fetches fresh details before showing options, so each option works on the server's current
     * booking and not on the list row. Nothing happens if the allocation has no booking.
     */
    fun showAllocationOptions(groupAllocation: GroupAllocationBasicResponse) {
        // get booking details
        groupAllocation.booking?.let { booking ->
            showProgressDialog()
            ApiClient.apiService.getBookingDetails(booking.id!!)
                .toTaskWithAuth()
                .addOnCompleteListener { task ->
                    dismissProgressDialog()
                    // The response can arrive after the fragment is detached, so dialogs are built
                    // only while a context exists.
                    val context = context ?: return@addOnCompleteListener
                    if (task.isSuccessful) {
                        // Copies the fetched locations into the list item's own booking object.
                        groupAllocation.booking?.setLocations(task.result?.locations)

                        // Ownership needs all three checks: a non-null owner id, a match with the
                        // signed-in driver, and an owner type of Driver.
                        val isOwnerDriver = booking.ownerId != null &&
                                booking.ownerId == ApiAuthProvider.driverId &&
                                booking.ownerType == BookingOwnerType.Driver

                        // An owner can only retract, whatever the dispatch type. Otherwise a Bid
                        // allocation offers bid or remove bid, depending on whether this member
                        // has already bid, and any other dispatch type offers a direct take.
                        val bookingAction: Pair<String, () -> Unit> = if (isOwnerDriver) {
                            Pair(getString(R.string.retract_booking), {
                                showRetractDialog(task.result!!)
                            })
                        } else {
                            if (groupAllocation.dispatchType == GroupAllocationDispatchType.Bid) {
                                if (groupAllocation.isCurrentGroupMemberBid) {
                                    Pair(getString(R.string.remove_bid), {
                                        showRemoveBidDialog(task.result!!)
                                    })
                                } else {
                                    Pair(getString(R.string.bid_booking), {
                                        showBidDialog(task.result!!)
                                    })
                                }
                            } else {
                                Pair(getString(R.string.take_booking), {
                                    showTakeDialog(task.result!!)
                                })
                            }
                        }

                        // The booking action always comes last, after the two navigation entries
                        // and the SMS entry.
                        val options = arrayListOf<Pair<String, () -> Unit>>(
                            Pair(getString(R.string.navigate_to_pickup_location), {
                                openPickupInMaps(task.result!!)
                            }),
                            Pair(getString(R.string.navigate_to_dropoff_location), {
                                openDropoffInMaps(task.result!!)
                            }),
                            Pair(getString(R.string.copy_to_text_message), {
                                sendBookingSms(task.result!!)
                            }),
                            bookingAction
                        )

                        // The labels and the actions come from the same list, so the tapped index
                        // `which` runs the matching lambda.
                        AlertDialog.Builder(context!!)
                            .setTitle(R.string.select)
                            .setItems(options.map { it.first }.toTypedArray()) { dialog, which ->
                                options[which].second.invoke()
                            }
                            .setNegativeButton(R.string.cancel, null)
                            .show()
                    } else {
                        AlertDialog.Builder(context).setMessage(task.exception?.message)
                            .setPositiveButton(R.string.ok, null).show()
                    }
                }
        }
    }

    /**
     * Confirms before the default first-come take is sent.
     */
    private fun showTakeDialog(b: BookingDetailsResponse) {
        AlertDialog.Builder(context!!)
            .setTitle(getString(R.string.booking_details_title_with_ref, b.id))
            .setMessage(R.string.take_booking_confirmation)
            .setPositiveButton(R.string.take_booking, { dialog, which ->
                takeBooking(b)
            })
            .setNegativeButton(R.string.no, null)
            .show()
    }

    /**
     * Sends the same take request as a plain take, but tagged BID_MAKE for the message.
     */
    private fun showBidDialog(b: BookingDetailsResponse) {
        AlertDialog.Builder(context!!)
            .setTitle(getString(R.string.booking_details_title_with_ref, b.id))
            .setMessage(R.string.bid_booking_confirmation)
            .setPositiveButton(R.string.bid_booking, { dialog, which ->
                takeBooking(b, event = BookingAction.BID_MAKE)
            })
            .setNegativeButton(R.string.no, null)
            .show()
    }

    /**
     * Removing a bid also goes through takeBooking, tagged BID_REMOVE.
     */
    private fun showRemoveBidDialog(b: BookingDetailsResponse) {
        AlertDialog.Builder(context!!)
            .setTitle(getString(R.string.booking_details_title_with_ref, b.id))
            .setMessage(R.string.remove_bid_from_booking)
            .setPositiveButton(R.string.remove_bid, { dialog, which ->
                takeBooking(b, event = BookingAction.BID_REMOVE)
            })
            .setNegativeButton(R.string.no, null)
            .show()
    }

    /**
     * A confirmed retraction hands the booking back through retractBooking.
     */
    private fun showRetractDialog(b: BookingDetailsResponse) {
        AlertDialog.Builder(context!!)
            .setTitle(getString(R.string.booking_details_title_with_ref, b.id))
            .setMessage(R.string.dispatched_booking_take_back)
            .setPositiveButton(R.string.retract_booking, { _, _ ->
                retractBooking(b)
            })
            .setNegativeButton(R.string.no, null)
            .show()
    }

    /**
     * Builds a plain-text booking summary and opens an SMS composer with no recipient set.
     */
    private fun sendBookingSms(b: BookingDetailsResponse) {
        // Matches by enum name to an index in payment_types_array. For example, Card gives index
        // 1, so the text uses paymentTypes[1]. A missing payment or an unlisted type falls back to
        // index 0.
        val paymentKey = when (b.payment?.paymentType?.name) {
            BookingPaymentType.Cash.name -> 0
            BookingPaymentType.Card.name -> 1
            BookingPaymentType.Docket.name -> 2
            BookingPaymentType.CabCharge.name -> 3
            BookingPaymentType.Account.name -> 4
            BookingPaymentType.EftposFivePercent.name -> 5
            BookingPaymentType.EftposTenPercent.name -> 6
            else -> 0
        }
        // The array order has to match the indexes above, or the wrong payment label is shown.
        val paymentTypes = binding.root.context.resources.getStringArray(R.array.payment_types_array)
        // The date uses a fixed English pattern of two-digit day, full month name, four-digit year
        // and 24-hour time, whatever the device locale.
        val messageText = "Pickup: ${b.pickUpLocation?.address}" +
                "\nDropoff: ${b.dropOffLocation?.address}" +
                "\nDate & Time: ${SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.ENGLISH).format(b.bookingDateTime!!.toDate())}" +
                "\nCar Type: ${b.bookingVehicleTypeName}" +
                "\nPayment Type: ${paymentTypes[paymentKey]}" +
                "\nPrice: ${b.estimatedPrice}"

        // The smsto scheme limits the choice to messaging apps, and sms_body pre-fills the text.
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SENDTO
            data = Uri.parse("smsto:")
            putExtra("sms_body", messageText)
        }

        // When no app can handle the intent, the option does nothing.
        if (sendIntent.resolveActivity(context?.packageManager!!) != null) {
            startActivity(sendIntent)
        }
    }

    /**
     * Opens the pickup point through a geo: URI in whatever map app handles ACTION_VIEW.
     */
    private fun openPickupInMaps(b: BookingDetailsResponse) {
        // Locale.ENGLISH keeps a dot as the decimal separator, and %f gives six decimals, so a
        // latitude of -33.8688 becomes -33.868800.
        val geoUri = String.format(Locale.ENGLISH, "geo:%f,%f",
            b.pickUpLocation?.latitude, b.pickUpLocation?.longitude)

        val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(geoUri))
        context!!.startActivity(mapIntent)
    }

    /**
     * Same as the pickup version but uses the drop-off coordinates.
     */
    private fun openDropoffInMaps(b: BookingDetailsResponse) {
        val latLng = String.format(Locale.ENGLISH, "geo:%f,%f",
            b.dropOffLocation?.latitude,  b.dropOffLocation?.longitude)

        val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(latLng))
        context!!.startActivity(mapIntent)
    }

    /**
     * A booking without an id returns without any dialog or request.
     */
    fun retractBooking(booking: BookingDetailsResponse) {
        val bookingId = booking.id
        if (bookingId != null) {
            showProgressDialog()
            // Sends the signed-in driver's id along with the booking id.
            ApiClient.apiService.retractBooking(bookingId, ApiAuthProvider.driverId)
                .toTaskWithAuth()
                .addOnCompleteListener { task ->
                    dismissProgressDialog()
                    val context = context ?: return@addOnCompleteListener
                    if (task.isSuccessful) {
                        // Scrolls to the top before refreshing, so the updated list is seen from
                        // its start.
                        binding.rvGroupBookings.scrollToPosition(0)
                        viewModel.refresh()
                        // Each branch of the if/else evaluates to a builder, and the trailing
                        // setPositiveButton and show apply to whichever one was chosen.
                        AlertDialog.Builder(context!!)
                            .setMessage(getString(R.string.booking_retracted_msg, bookingId))
                    } else {
                        val errorMessage = task.exception?.message
                        AlertDialog.Builder(context!!).setMessage(errorMessage)
                    }.setPositiveButton(R.string.ok, null).show()
                }
        }
    }

    /**
     * Without an event argument this is a first-come take. Bidding and removing a bid send the
     * identical request and differ only in the success message.
     */
    fun takeBooking(booking: BookingDetailsResponse, event: BookingAction = BookingAction.FCFS_TAKE) {
        val bookingId = booking.id
        if (bookingId != null) {
            showProgressDialog()
            val takeBookingRequest = TakeBookingRequest(bookingId, ApiAuthProvider.driverId)
            ApiClient.apiService.takeBooking(takeBookingRequest)
                .toTaskWithAuth()
                .addOnCompleteListener { task ->
                    dismissProgressDialog()
                    val context = context ?: return@addOnCompleteListener
                    if (task.isSuccessful) {
                        binding.rvGroupBookings.scrollToPosition(0)
                        viewModel.refresh()
                        AlertDialog.Builder(context!!)
                            .setMessage(when (event) {
                                BookingAction.BID_MAKE -> "You have made a bid for booking $bookingId"
                                BookingAction.BID_REMOVE -> "You have removed your bid from booking $bookingId"
                                BookingAction.FCFS_TAKE -> getString(R.string.booking_taken_msg, bookingId)
                            })
                    } else {
                        val errorMessage = task.exception?.message
                        AlertDialog.Builder(context!!).setMessage(errorMessage)
                    }.setPositiveButton(R.string.ok, null).show()
                }
        }
    }
}
