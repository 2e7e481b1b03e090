/*
 * Shows one booking, fetched by `bookingId`, and lets the logged-in driver act on it. The buttons
 * it shows depend on three things: the booking status, the allocation status, and whether the
 * driver is the assigned driver, the owning driver, or both. Most actions follow one pattern: show
 * a progress dialog, call `ApiClient` through `toTaskWithAuth`, dismiss the dialog, stop if the
 * fragment is no longer added, then reload the details on success and show a dialog with either a
 * result message or the exception text. `bookingId` must be set before the view is created;
 * `onCreateView` copies it into the view model. Child screens report back through a lambda
 * callback, the payment listener or a fragment result, and most of these paths end in
 * `loadBookingDetails` again.
 */
package com.cylelia.cddriver.fragment

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.cylelia.cddriver.R
import com.cylelia.cddriver.binding.FragmentBookingDetailsBinding
import com.cylelia.cddriver.entity.AllocationStatus
import com.cylelia.cddriver.entity.BookingOwnerType
import com.cylelia.cddriver.entity.BookingPaymentType
import com.cylelia.cddriver.entity.BookingStatus
import com.cylelia.cddriver.entity.Driver
import com.cylelia.cddriver.entity.GroupType
import com.cylelia.cddriver.entity.booking.BookingDetailsResponse
import com.cylelia.cddriver.entity.group.UpdateGroupRequest
import com.cylelia.cddriver.extensions.toTaskWithAuth
import com.cylelia.cddriver.viewmodel.BookingDetailsViewModel
import com.cylelia.cddriver.ws.ApiClient
import com.cylelia.cddriver.ws.auth.ApiAuthProvider
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * Implements `OnPaymentFinalizedListener` so the payment screen it opens can call back into this
 * fragment, which then reloads the booking to show the new payment state.
 */
class BookingDetailsFragment : BaseFragment() , FinalizePaymentFragment.OnPaymentFinalizedListener {

    /**
     * Holds the `loading`, `error` and `bookingResponse` live data that the layout binding reads.
     * It is created in `onCreateView`, so any method that touches it earlier throws because the
     * property is `lateinit`.
     */
    lateinit var viewModel: BookingDetailsViewModel
    lateinit var binding: FragmentBookingDetailsBinding
    /**
     * Must be assigned by whoever creates this fragment, before `onCreateView` runs. Nearly every
     * server call unwraps it with `!!`, so a null id fails at the first call rather than showing
     * an empty screen.
     */
    var bookingId: Long? = null

    /**
     * Sends the booking straight to the chosen driver, using the owner id from the response as the
     * dispatching party. The success message joins first and last name with a space. For example,
     * "Ann" and "Lee" give "Ann Lee", and a missing part is formatted as "null".
     */
    private fun dispatchToDriver(driver: Driver, response: BookingDetailsResponse) {
        showProgressDialog()
        ApiClient.apiService.directDispatchBooking(response.ownerId!!, driver.id!!, bookingId!!)
                .toTaskWithAuth()
                .addOnCompleteListener { it ->
                    dismissProgressDialog()
                    // The reply can arrive after the user has left this screen. Without this
                    // guard, `context!!` and `getString` below would throw on a detached fragment.
                    if (!isAdded) return@addOnCompleteListener
                    val builder: AlertDialog.Builder
                    if (it.isSuccessful) {
                        // The reload starts before the dialog is shown, so the buttons behind the
                        // dialog switch to the booking's new status while the message is still on
                        // screen.
                        loadBookingDetails()
                        val msg = getString(R.string.booking_dispatched_driver_msg, bookingId, String.format("%s %s", driver.firstName, driver.lastName))
                        builder = AlertDialog.Builder(context!!)
                                .setMessage(msg)
                    } else {
                        val msg = it.exception?.message
                        builder = AlertDialog.Builder(context!!)
                                .setMessage(msg)
                    }

                    builder.setPositiveButton(R.string.ok, null)
                            .show()
                }
    }

    /**
     * Makes no server call itself. It opens the group picker with the chosen type and a callback,
     * and the callback passes the picked group to `submitGroupUpdate` along with the same `type`,
     * so the FCFS or Bid choice survives the round trip through the picker.
     */
    private fun dispatchToGroup(type: GroupType) {
        val selectGroupToDisplayFragment = SelectGroupToDisplayFragment()
        selectGroupToDisplayFragment.groupType = type
        selectGroupToDisplayFragment.callback = { request -> submitGroupUpdate(request, type) }
        start(selectGroupToDisplayFragment)
    }

    /**
     * `booking` is the snapshot taken before the call. It is used only for the drop-off
     * coordinates when the user accepts the follow-up navigation prompt.
     */
    private fun markPickedUp(booking: BookingDetailsResponse) {
        showProgressDialog()
        ApiClient.apiService.pickUpBooking(bookingId!!, ApiAuthProvider.driverId)
                .toTaskWithAuth()
                .addOnCompleteListener { it ->
                    dismissProgressDialog()
                    if (!isAdded) return@addOnCompleteListener
                    val builder: AlertDialog.Builder
                    // On success the dialog doubles as a question: OK opens navigation to the
                    // drop-off point, and Cancel just closes the dialog. On failure it only
                    // reports the error.
                    if (it.isSuccessful) {
                        loadBookingDetails()
                        builder = AlertDialog.Builder(context!!)
                                .setMessage(getString(R.string.do_you_want_to_navigate_to_drop_off_location))
                                .setPositiveButton(R.string.ok, { _, _ ->
                                    navigateToDropOff(booking)
                                })
                                .setNegativeButton(R.string.cancel, null)
                    } else {
                        builder = AlertDialog.Builder(context!!)
                                .setMessage(it.exception?.message)
                                .setPositiveButton(R.string.ok, null)
                    }
                    builder.show()
                }
    }

    /**
     * `request.id` identifies the group the user picked. The group type is sent as its
     * `toString()` text. The success message names both the group's description and that same type
     * text.
     */
    private fun submitGroupUpdate(request: UpdateGroupRequest, type: GroupType) {
        showProgressDialog()
        ApiClient.apiService.dispatchToGroup(bookingId!!, request.id!!, ApiAuthProvider.driverId, type.toString())
                .toTaskWithAuth()
                .addOnCompleteListener { it ->
                    dismissProgressDialog()
                    if (!isAdded) return@addOnCompleteListener
                    val builder: AlertDialog.Builder
                    if (it.isSuccessful) {
                        loadBookingDetails()
                        builder = AlertDialog.Builder(context!!)
                                .setMessage(getString(R.string.booking_dispatched_msg, bookingId, request.description, type.toString()))
                    } else {
                        builder = AlertDialog.Builder(context!!)
                                .setMessage(it.exception?.message)
                    }

                    builder.setPositiveButton(R.string.ok, null)
                            .show()
                }
    }

    /**
     * Cancelling takes two steps: the server call runs only if the user answers Yes here, and No
     * closes the dialog without any request.
     */
    private fun showCancelConfirmation() {
        AlertDialog.Builder(context!!)
                .setMessage(R.string.cancel_booking_confirmation)
                .setPositiveButton(R.string.yes, { _, _ -> cancelBooking() })
                .setNegativeButton(R.string.no, null)
                .show()
    }

    private fun cancelBooking() {
        showProgressDialog()
        ApiClient.apiService.cancelBooking(bookingId!!, ApiAuthProvider.driverId)
                .toTaskWithAuth()
                .addOnCompleteListener { it ->
                    dismissProgressDialog()
                    if (!isAdded) return@addOnCompleteListener
                    val builder: AlertDialog.Builder
                    if (it.isSuccessful) {
                        loadBookingDetails()
                        builder = AlertDialog.Builder(context!!)
                                .setMessage(getString(R.string.booking_cancelled_msg, bookingId))
                    } else {
                        builder = AlertDialog.Builder(context!!)
                                .setMessage(it.exception?.message)
                    }

                    builder.setPositiveButton(R.string.ok, null)
                            .show()
                }
    }

    /**
     * Central refresh; every successful action and every child-screen result comes back here.
     * `loading` is cleared first whatever the outcome. On success the method stores the response,
     * clears the error, works out the driver's role, resets the conditional buttons, applies the
     * visibility rules in order and rebinds every click handler to the new response.
     */
    private fun loadBookingDetails() {
        showProgressDialog()

        ApiClient.apiService.getBookingDetails(bookingId!!)
                .toTaskWithAuth()
                .addOnCompleteListener {
                    // Runs before the success check, so the loading state ends on both success and
                    // failure.
                    viewModel.loading.setValue(false)
                    dismissProgressDialog()
                    if (it.isSuccessful) {
                        viewModel.bookingResponse.setValue(it.result)
                        viewModel.error.setValue(null)

                        val loginDriverId = ApiAuthProvider.driverId

                        // The value is read back from the view model rather than from `it.result`,
                        // so the rest of this block works from what the binding now shows.
                        val bookingDetailsResponse = viewModel.bookingResponse.value as BookingDetailsResponse?
                        val assignedDriver = bookingDetailsResponse?.driver?.id == loginDriverId
                        // Ownership needs both checks: the owner type must be `Driver`, and the
                        // owner id must be the logged-in driver. A booking owned by some other
                        // kind of owner with the same numeric id does not count.
                        val bookingOwner = bookingDetailsResponse?.ownerType == BookingOwnerType.Driver && bookingDetailsResponse.ownerId == loginDriverId

                        // `%s` formats a missing price as "null" rather than failing, so the text
                        // is always set.
                        binding.tvPrice.text = String.format("%s", bookingDetailsResponse?.estimatedPrice)
                        binding.tvPaymentType.text = String.format("%s", bookingDetailsResponse?.payment?.paymentType)

                        // The price breakdown is built when the user taps, from the response
                        // captured at load time. Each cost that is null is replaced by a fixed
                        // placeholder line.
                        binding.tvPrice.setOnClickListener {
                            val builder = AlertDialog.Builder(context!!)
                            builder.setTitle(R.string.booking_price)
                            val additionalOrParkingCost = "Additional Cost : NF"
                            val parkingCost = "Parking Cost : NF"
                            val tollCost = "Toll Cost : NF"
                            val totalCost = String.format("Estimated Price : %s", bookingDetailsResponse?.estimatedPrice)
                            // For example, an `additionalCost` of 12.5 gives "Additional Cost :
                            // 12.5", and null gives the placeholder. The parking and toll lines
                            // below follow the same rule.
                            val additionalCost : String = if(bookingDetailsResponse?.additionalCost != null){
                                String.format("Additional Cost : %s", bookingDetailsResponse.additionalCost)
                            } else {
                                additionalOrParkingCost
                            }
                            val parkingCost1 : String = if(bookingDetailsResponse?.parkingCost != null){
                                String.format("Parking Cost : %s", bookingDetailsResponse.parkingCost)
                            } else {parkingCost}
                            val tollCost1 : String= if(bookingDetailsResponse?.tollCost != null){
                                String.format("Toll Cost : %s", bookingDetailsResponse.tollCost)
                            } else {tollCost}
                            val totalPrice  = String.format("Total Price : %s", bookingDetailsResponse?.totalCost)

                            // The items have no click listener; they only list the five lines,
                            // with the estimated price first and the total price last.
                            builder.setItems(arrayOf(totalCost, additionalCost,parkingCost1, tollCost1, totalPrice),null)
                            builder.setNegativeButton(R.string.ok, null)
                            builder.create().show()
                        }

                        // These five start hidden on every load, and the rules below only ever
                        // turn them on. Without this reset, a button shown for an earlier status
                        // would stay visible after the status changed.
                        binding.tvFinalize.visibility = View.GONE
                        binding.tvReturn.visibility = View.GONE
                        binding.tvRetract.visibility = View.GONE
                        binding.tvCancel.visibility = View.GONE
                        binding.tvDelete.visibility = View.GONE

                        // Start is offered only while the booking is `Active` and this driver is
                        // the one assigned to it.
                        if (bookingDetailsResponse?.status == BookingStatus.Active && assignedDriver) {
                            binding.tvStartBooking.visibility = View.VISIBLE
                            binding.tvStartBooking.setOnClickListener { _ ->
                                showStartConfirmation(bookingDetailsResponse)
                            }
                        } else {
                            binding.tvStartBooking.visibility = View.GONE
                        }

                        // The three blocks from here each tie one progress control to one status
                        // for the assigned driver: `DriverOnWay` shows the arrived button,
                        // `PickedUp` shows complete, and `Arrived` shows the active-booking panel.
                        if (bookingDetailsResponse?.status == BookingStatus.DriverOnWay && assignedDriver) {
                            binding.tvMarkDriverArrived.visibility = View.VISIBLE
                        } else {
                            binding.tvMarkDriverArrived.visibility = View.GONE
                        }

                        if (bookingDetailsResponse?.status == BookingStatus.PickedUp && assignedDriver) {
                            binding.tvCompleteBooking.visibility = View.VISIBLE
                        } else {
                            binding.tvCompleteBooking.visibility = View.GONE
                        }

                        if (bookingDetailsResponse?.status == BookingStatus.Arrived && assignedDriver) {
                            binding.llActiveBooking.visibility = View.VISIBLE
                        } else {
                            binding.llActiveBooking.visibility = View.GONE
                        }

                        // The dispatch panel appears only for an `Active` booking that this driver
                        // owns and still holds with `OwnerDriver` allocation, meaning it has not
                        // yet been sent to a group or another driver.
                        if (bookingDetailsResponse?.status == BookingStatus.Active && bookingOwner && bookingDetailsResponse.allocationStatus == AllocationStatus.OwnerDriver) {
                            binding.llDispatch.visibility = View.VISIBLE

                            binding.tvDispatchToGroup.setOnClickListener { _ ->
                                val choiceList = ArrayList<Pair<String, () -> Unit>>()

                                choiceList.add(Pair(getString(R.string.dispatch_to_group_fcfs), { dispatchToGroup(GroupType.FCFS) }))
                                choiceList.add(Pair(getString(R.string.dispatch_to_group_bid), { dispatchToGroup(GroupType.Bid) }))

                                AlertDialog.Builder(context!!)
                                        .setTitle(getString(R.string.booking_actions_dialog_title, bookingId))
                                        .setItems(choiceList.map { it.first }.toTypedArray(), { _, i ->
                                            choiceList[i].second()
                                        })
                                        .setNegativeButton(R.string.cancel, null)
                                        .show()
                            }

                            binding.tvDispatchToDriver.setOnClickListener { _ ->
                                showDriverSelection(bookingDetailsResponse)
                            }
                        } else {
                            binding.llDispatch.visibility = View.GONE
                        }

                        if (bookingDetailsResponse?.status == BookingStatus.Completed && bookingOwner && bookingDetailsResponse.allocationStatus == AllocationStatus.OwnerDriver) {
                            binding.tvFinalize.visibility = View.GONE
                        }

                        // Edit depends only on status, not on role. It is available while the
                        // booking is `Active`, `DriverOnWay` or `PickedUp`.
                        if (bookingDetailsResponse?.status == BookingStatus.Active || bookingDetailsResponse?.status == BookingStatus.DriverOnWay || bookingDetailsResponse?.status == BookingStatus.PickedUp) {
                            binding.tvEdit.visibility = View.VISIBLE
                        } else {
                            binding.tvEdit.visibility = View.GONE
                        }

                        // Once a booking is pending or allocated through a group or a direct
                        // dispatch, the owner may retract it and the assigned driver may return
                        // it. Because of the `else if`, a driver who is both owner and assignee
                        // sees only Retract.
                        if (bookingDetailsResponse?.status == BookingStatus.Active &&
                                (bookingDetailsResponse.allocationStatus == AllocationStatus.GroupAllocation_Pending
                                        || bookingDetailsResponse.allocationStatus == AllocationStatus.GroupAllocation_Allocated
                                        || bookingDetailsResponse.allocationStatus == AllocationStatus.DirectDispatch_Allocated
                                        || bookingDetailsResponse.allocationStatus == AllocationStatus.DirectDispatch_Pending)) {
                            if (bookingOwner) {
                                binding.tvRetract.visibility = View.VISIBLE
                            } else if (assignedDriver) {
                                binding.tvReturn.visibility = View.VISIBLE
                            }
                        }

                        // Cancel is offered to the assigned driver in any of these five statuses,
                        // including `Completed`.
                        if ((bookingDetailsResponse?.status == BookingStatus.Active
                                        || bookingDetailsResponse?.status == BookingStatus.PickedUp
                                        || bookingDetailsResponse?.status == BookingStatus.DriverOnWay
                                        || bookingDetailsResponse?.status == BookingStatus.Arrived
                                        || bookingDetailsResponse?.status == BookingStatus.Completed)
                                && assignedDriver) {
                            binding.tvCancel.visibility = View.VISIBLE
                        }


                        // Delete uses the same condition as the dispatch panel: an `Active`
                        // booking still held by its owning driver.
                        if (bookingDetailsResponse?.status == BookingStatus.Active && bookingOwner && bookingDetailsResponse.allocationStatus == AllocationStatus.OwnerDriver) {
                            binding.tvDelete.visibility = View.VISIBLE
                        }

                        // Finalize needs `customerPaid` to be exactly false. A booking with no
                        // payment object compares null to false, so the button stays hidden.
                        if (bookingDetailsResponse?.status == BookingStatus.Completed && bookingDetailsResponse.payment?.customerPaid == false) {
                            binding.tvFinalize.visibility = View.VISIBLE
                        }

                        // All handlers from here down are bound on every load, whatever the
                        // visibility. Whether a button is visible is what decides whether its
                        // action can be reached, and the handlers unwrap the captured response
                        // with `!!`.
                        binding.tvStartBooking.setOnClickListener { _ -> showStartConfirmation(bookingDetailsResponse!!) }

                        binding.tvDispatchToGroup.setOnClickListener { _ ->
                            val choiceList = ArrayList<Pair<String, () -> Unit>>()

                            choiceList.add(Pair(getString(R.string.dispatch_to_group_fcfs), { dispatchToGroup(GroupType.FCFS) }))
                            choiceList.add(Pair(getString(R.string.dispatch_to_group_bid), { dispatchToGroup(GroupType.Bid) }))

                            AlertDialog.Builder(context!!)
                                    .setTitle(getString(R.string.booking_actions_dialog_title, bookingId))
                                    .setItems(choiceList.map { it.first }.toTypedArray(), { _, i ->
                                        choiceList[i].second()
                                    })
                                    .setNegativeButton(R.string.cancel, null)
                                    .show()
                        }

                        binding.tvDispatchToDriver.setOnClickListener { _ ->
                            showDriverSelection(bookingDetailsResponse!!)
                        }

                        binding.tvRetract.setOnClickListener { _ -> showRetractConfirmation() }

                        binding.tvReturn.setOnClickListener { _ -> showReturnConfirmation() }

                        binding.tvMarkDriverArrived.setOnClickListener { _ -> markDriverArrived(bookingDetailsResponse!!) }

                        binding.tvCompleteBooking.setOnClickListener { _ ->
                            showCompleteConfirmation(bookingDetailsResponse!!)
                        }

                        binding.tvCancel.setOnClickListener { _ ->
                            showCancelConfirmation()
                        }

                        binding.tvPickedUp.setOnClickListener { _ ->
                            markPickedUp(bookingDetailsResponse!!)
                        }

                        // Opens payment finalization using the estimated price converted with
                        // `toLong()`. This fragment registers itself as the listener, so finishing
                        // payment reloads the details through `onPaymentFinalized`.
                        binding.tvFinalize.setOnClickListener { _ ->
                            val finalizePaymentFragment = FinalizePaymentFragment.FACTORY.newInstance(bookingId!!, bookingDetailsResponse?.estimatedPrice!!.toLong())
                            finalizePaymentFragment.iFinalizePayment = this
                            start(finalizePaymentFragment)
                        }

                        binding.tvNoShow.setOnClickListener { _ ->
                            markNoShow()
                        }

                        binding.tvDelete.setOnClickListener { _ ->
                            showDeleteConfirmation(bookingDetailsResponse!!)
                        }

                        binding.tvEdit.setOnClickListener { _ -> openEditBooking() }

                        binding.tvShare.setOnClickListener { _ ->
                            shareBookingDetails(bookingDetailsResponse!!)
                        }

                        binding.tvPickUpLocation.setOnClickListener { _ -> navigateToPickUp(bookingDetailsResponse!!) }

                        binding.tvDropOffLocation.setOnClickListener { _ -> navigateToDropOff(bookingDetailsResponse!!) }

                        // The summary screen receives the response captured by this load, not a
                        // fresh fetch.
                        binding.tvSummary.setOnClickListener { _ ->
                            val summaryFragment = SummaryFragment.Companion.newInstance(bookingDetailsResponse!!)
                            start(summaryFragment)
                        }
                    } else {
                        // On failure the response is cleared and the error text is published for
                        // the bound layout. The button visibilities and handlers from the previous
                        // successful load are left as they were.
                        viewModel.bookingResponse.setValue(null)

                        viewModel.error.setValue(it.exception?.message)
                    }
                }
    }

    /**
     * Asks for confirmation before calling the server. It reads the id from the view model, which
     * `onCreateView` filled from `bookingId`, so both refer to the same booking. On success it
     * only reloads, with no message; on failure it shows the error.
     */
    private fun markNoShow() {
        AlertDialog.Builder(context!!)
                .setMessage(R.string.can_no_show)
                .setPositiveButton(R.string.yes, { _, _ ->
                    showProgressDialog()
                    ApiClient.apiService.markNoShow(viewModel.bookingId!!)
                            .toTaskWithAuth()
                            .addOnCompleteListener {
                                dismissProgressDialog()
                                if (!isAdded) return@addOnCompleteListener
                                if (it.isSuccessful) {
                                    loadBookingDetails()
                                } else {
                                    AlertDialog.Builder(context!!)
                                            .setMessage(it.exception?.message)
                                            .setPositiveButton(R.string.ok, null)
                                            .show()
                                }
                            }
                })
                .setNegativeButton(R.string.no, null)
                .show()
    }

    private fun openEditBooking() {
        // The request code is 0, but `onFragmentResult` does not check the code, so any
        // `RESULT_OK` from the edit screen triggers a reload.
        startForResult(EditBookingFragment.newInstance(bookingId!!), 0)
    }

    /**
     * Retract runs only after a Yes. It is reachable when the owner has already dispatched the
     * booking to a group or a driver.
     */
    private fun showRetractConfirmation() {
        AlertDialog.Builder(context!!)
                .setMessage(R.string.retract_booking_confirmation)
                .setPositiveButton(R.string.yes, { _, _ -> retractBooking() })
                .setNegativeButton(R.string.no, null)
                .show()
    }

    /**
     * Withdraws the booking from its current group or direct allocation on the owner's behalf. On
     * success it reloads and confirms with the booking id; otherwise it shows the server's error
     * text.
     */
    private fun retractBooking() {
        showProgressDialog()
        ApiClient.apiService.retractBooking(bookingId!!, ApiAuthProvider.driverId)
                .toTaskWithAuth()
                .addOnCompleteListener { it ->
                    dismissProgressDialog()
                    if (!isAdded) return@addOnCompleteListener
                    val builder: AlertDialog.Builder
                    if (it.isSuccessful) {
                        loadBookingDetails()
                        builder = AlertDialog.Builder(context!!)
                                .setMessage(getString(R.string.booking_retracted_msg, bookingId))
                    } else {
                        builder = AlertDialog.Builder(context!!)
                                .setMessage(it.exception?.message)
                    }

                    builder.setPositiveButton(R.string.ok, null)
                            .show()
                }
    }

    /**
     * Return runs only after a Yes. It is offered to the assigned driver of a dispatched booking
     * that the driver does not own.
     */
    private fun showReturnConfirmation() {
        AlertDialog.Builder(context!!)
                .setMessage(R.string.return_booking_confirmation)
                .setPositiveButton(R.string.yes, { _, _ -> returnBooking() })
                .setNegativeButton(R.string.no, null)
                .show()
    }

    /**
     * Hands the booking back from the assigned driver. The reload after success updates the
     * visibility rules, so Return disappears once the allocation changes.
     */
    private fun returnBooking() {
        showProgressDialog()
        ApiClient.apiService.returnBooking(bookingId!!, ApiAuthProvider.driverId)
                .toTaskWithAuth()
                .addOnCompleteListener { it ->
                    dismissProgressDialog()
                    if (!isAdded) return@addOnCompleteListener
                    val builder: AlertDialog.Builder
                    if (it.isSuccessful) {
                        loadBookingDetails()
                        builder = AlertDialog.Builder(context!!)
                                .setMessage(getString(R.string.booking_returned_msg, bookingId))
                    } else {
                        builder = AlertDialog.Builder(context!!)
                                .setMessage(it.exception?.message)
                    }

                    builder.setPositiveButton(R.string.ok, null)
                            .show()
                }
    }

    /**
     * Builds a plain-text summary and opens an SMS composer with it. The payment type is matched
     * by enum name to a fixed index into `payment_types_array`, so that array's order must follow
     * 0 to 6 as listed here. For example, `Card` gives index 1 and the array's second entry.
     */
    private fun shareBookingDetails(booking: BookingDetailsResponse) {
        // Starts at 0, so a missing payment or a name not listed below is shared using the first
        // entry of the array.
        var paymentTypeIndex = 0
        val paymentTypeName = booking.payment?.paymentType?.name

        when (paymentTypeName) {
            BookingPaymentType.Cash.name -> paymentTypeIndex = 0
            BookingPaymentType.Card.name -> paymentTypeIndex = 1
            BookingPaymentType.Docket.name -> paymentTypeIndex = 2
            BookingPaymentType.CabCharge.name -> paymentTypeIndex = 3
            BookingPaymentType.Account.name -> paymentTypeIndex = 4
            BookingPaymentType.EftposFivePercent.name -> paymentTypeIndex = 5
            BookingPaymentType.EftposTenPercent.name -> paymentTypeIndex = 6
        }

        // Index 6 is used for `EftposTenPercent`, so the resource array needs at least seven
        // entries.
        val paymentTypes = binding.root.context.resources.getStringArray(R.array.payment_types_array)

        // The date line uses a fixed English pattern: two-digit day, full month name, four-digit
        // year and 24-hour time, whatever the device language. It requires `bookingDateTime` to be
        // present.
        val shareBody = StringBuilder()
                .append("Ref #: ")
                .append(booking.id)
                .append("\n")
                .append("Pickup: ")
                .append(booking.pickUpLocation?.address)
                .append("\n")
                .append("Dropoff: ")
                .append(booking.dropOffLocation?.address)
                .append("\n")
                .append("Date & Time: ")
                .append(SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.ENGLISH).format(booking.bookingDateTime!!.toDate()))
                .append("\n")
                .append("Car Type: ")
                .append(booking.bookingVehicleTypeName)
                .append("\n")
                .append("Payment Type: ")
                .append(paymentTypes[paymentTypeIndex])
                .append("\n")
                .append("Price: ")
                .append(booking.estimatedPrice)
                .append("\n\n")
                .append(" Download CD Driver - (https://share.example/driver)")
                .toString()

        val intent = Intent()
        // `ACTION_SENDTO` with a bare `smsto:` has no recipient, so the SMS app opens with the
        // body filled in and the user picks who receives it.
        intent.action = Intent.ACTION_SENDTO
        intent.data = Uri.parse("smsto:")
        intent.putExtra("sms_body", shareBody)

        // When no installed app can handle the intent, the method returns without showing
        // anything.
        if (intent.resolveActivity(context?.packageManager!!) != null) {
            startActivity(intent)
        }
    }

    private fun navigateToPickUp(booking: BookingDetailsResponse) {
        // `Locale.ENGLISH` keeps the decimal separator a dot in the geo URI. `%f` prints six
        // decimals, so latitude -33.86 and longitude 151.2 give "geo:-33.860000,151.200000". A
        // missing coordinate is formatted as "null".
        val pickUpLocationUri = String.format(Locale.ENGLISH, "geo:%f,%f", booking.pickUpLocation?.latitude, booking.pickUpLocation?.longitude)

        val uri = Uri.parse(pickUpLocationUri)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        context!!.startActivity(intent)
    }

    private fun navigateToDropOff(booking: BookingDetailsResponse) {
        // Same formatting as the pick-up link, using the drop-off coordinates. Several success
        // dialogs call this when the user accepts navigation.
        val dropOffLocationUri = String.format(Locale.ENGLISH, "geo:%f,%f", booking.dropOffLocation?.latitude, booking.dropOffLocation?.longitude)

        val uri = Uri.parse(dropOffLocationUri)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        context!!.startActivity(intent)
    }

    private fun showDriverSelection(booking: BookingDetailsResponse) {
        // The callback starts the dispatch request first and then pops the picker. The request's
        // reply is handled by `dispatchToDriver`, which checks `isAdded` before touching the UI.
        val selectDriverFragment = SelectDriverFragment()
        selectDriverFragment.driverSelectedCallback = { it ->
            dispatchToDriver(it, booking)
            pop()
        }
        start(selectDriverFragment)
    }

    /**
     * Delete runs only after a Yes, and the confirmed `booking` is passed straight through to the
     * server call.
     */
    private fun showDeleteConfirmation(booking: BookingDetailsResponse) {
        AlertDialog.Builder(context!!)
                .setMessage(R.string.delete_booking)
                .setPositiveButton(R.string.yes, { _, _ -> deleteBooking(booking) })
                .setNegativeButton(R.string.no, null)
                .show()
    }

    private fun deleteBooking(booking: BookingDetailsResponse) {
        // Unlike the other actions, this one shows no progress dialog. Success leaves the screen
        // instead of reloading it, and failure shows a short toast.
        ApiClient.apiService.deleteBooking(booking.id!!, ApiAuthProvider.driverId)
                .toTaskWithAuth()
                .addOnCompleteListener { it ->
                    if (it.isSuccessful) {
                        // The list this screen was opened from reloads, so the deleted row goes.
                        setFragmentResult(android.app.Activity.RESULT_OK, null)
                        pop()
                    } else {
                        // This checks for a null context instead of `isAdded`; without it, a reply
                        // that arrives after the screen is gone would have no context for the
                        // toast.
                        if (context == null) return@addOnCompleteListener
                        Toast.makeText(context, R.string.unable_to_delete_booking, Toast.LENGTH_SHORT)
                                .show()
                    }
                }
    }

    /**
     * Start runs only after a Yes. The confirmed snapshot is passed on so the follow-up prompt can
     * offer navigation to its pick-up point.
     */
    private fun showStartConfirmation(booking: BookingDetailsResponse) {
        AlertDialog.Builder(context!!)
                .setMessage(R.string.start_booking_confirmation)
                .setPositiveButton(R.string.yes, { _, _ -> startBooking(booking) })
                .setNegativeButton(R.string.no, null)
                .show()
    }

    /**
     * On success it reloads, then offers to open navigation to the pick-up point taken from the
     * snapshot. On failure it shows only the error with an OK button.
     */
    private fun startBooking(booking: BookingDetailsResponse) {
        showProgressDialog()
        ApiClient.apiService.startBooking(bookingId!!, ApiAuthProvider.driverId)
                .toTaskWithAuth()
                .addOnCompleteListener { it ->
                    dismissProgressDialog()
                    if (!isAdded) return@addOnCompleteListener
                    val builder: AlertDialog.Builder
                    if (it.isSuccessful) {
                        loadBookingDetails()
                        builder = AlertDialog.Builder(context!!)
                                .setMessage(getString(R.string.do_you_want_to_navigate_to_pick_up_location))
                                .setPositiveButton(R.string.ok, { _, _ ->
                                    navigateToPickUp(booking)
                                })
                                .setNegativeButton(R.string.cancel, null)
                    } else {
                        builder = AlertDialog.Builder(context!!)
                                .setMessage(it.exception?.message)
                                .setPositiveButton(R.string.ok, null)
                    }
                    builder.show()
                }
    }

    /**
     * Marks arrival without asking first. On success it reloads and offers navigation to the
     * drop-off point from the snapshot, the same prompt that `markPickedUp` uses.
     */
    private fun markDriverArrived(booking: BookingDetailsResponse) {
        showProgressDialog()
        ApiClient.apiService.markDriverArrived(bookingId!!, ApiAuthProvider.driverId)
                .toTaskWithAuth()
                .addOnCompleteListener { it ->
                    dismissProgressDialog()
                    if (!isAdded) return@addOnCompleteListener
                    val builder: AlertDialog.Builder
                    if (it.isSuccessful) {
                        loadBookingDetails()
                        builder = AlertDialog.Builder(context!!)
                                .setMessage(getString(R.string.do_you_want_to_navigate_to_drop_off_location))
                                .setPositiveButton(R.string.ok, { _, _ ->
                                    navigateToDropOff(booking)
                                })
                                .setNegativeButton(R.string.cancel, null)
                    } else {
                        builder = AlertDialog.Builder(context!!)
                                .setMessage(it.exception?.message)
                                .setPositiveButton(R.string.ok, null)
                    }
                    builder.show()
                }
    }

    /**
     * Complete runs only after a Yes, and the snapshot is passed on for the finalize step that may
     * follow.
     */
    private fun showCompleteConfirmation(booking: BookingDetailsResponse) {
        AlertDialog.Builder(context!!)
                .setMessage(R.string.complete_booking_confirmation)
                .setPositiveButton(R.string.yes, { _, _ -> completeBooking(booking) })
                .setNegativeButton(R.string.no, null)
                .show()
    }

    /**
     * On success the dialog offers two paths: "finalize now" opens payment at once, and "finalize
     * later" leaves it for the Finalize button, which the reload shows for a completed booking
     * whose customer has not paid.
     */
    private fun completeBooking(booking: BookingDetailsResponse) {
        showProgressDialog()
        ApiClient.apiService.completeBooking(bookingId!!, ApiAuthProvider.driverId)
                .toTaskWithAuth()
                .addOnCompleteListener { it ->
                    dismissProgressDialog()
                    if (!isAdded) return@addOnCompleteListener
                    val builder: AlertDialog.Builder
                    if (it.isSuccessful) {
                        loadBookingDetails()
                        builder = AlertDialog.Builder(context!!)
                                .setTitle(R.string.completed)
                                .setMessage(getString(R.string.booking_completed_msg, bookingId))
                                .setPositiveButton(R.string.finalize_now, { _, _ ->
                                    val finalizePaymentFragment = FinalizePaymentFragment.FACTORY.newInstance(bookingId!!, booking.estimatedPrice!!.toLong())
                                    finalizePaymentFragment.iFinalizePayment = this
                                    start(finalizePaymentFragment)
                                })
                                .setNegativeButton(R.string.finalize_later, null)
                    } else {
                        builder = AlertDialog.Builder(context!!)
                                .setMessage(it.exception?.message)
                                .setPositiveButton(R.string.ok, null)
                    }
                    builder.show()
                }
    }

    /**
     * `ViewModelProviders.of(this)` scopes the view model to this fragment. Copying `bookingId`
     * into it here is what lets `markNoShow` read the id from the view model.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProviders.of(this).get(BookingDetailsViewModel::class.java)
        viewModel.bookingId = bookingId
        binding = FragmentBookingDetailsBinding.inflate(inflater, container, false)
        // Setting the lifecycle owner lets the layout observe the live data, so changes to
        // `loading`, `error` and `bookingResponse` update the view.
        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)
        return binding.root
    }

    /**
     * Sets the toolbar title with the booking reference, marks the screen as loading, clears any
     * old error, and then starts the first load. `loadBookingDetails` clears `loading` when its
     * call completes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar?.setTitle(getString(R.string.booking_details_title_with_ref, bookingId))
        viewModel.loading.setValue(true)
        viewModel.error.setValue(null)
        loadBookingDetails()
    }

    /**
     * Called by the payment screen this fragment registered with. The reload hides Finalize once
     * `customerPaid` is no longer false.
     */
    override fun onPaymentFinalized() {
        loadBookingDetails()
    }

    /**
     * Any `RESULT_OK` from a child screen started for a result reloads the booking, whatever the
     * request code; every other result code is ignored.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        if (resultCode == android.app.Activity.RESULT_OK) loadBookingDetails()
    }
}
