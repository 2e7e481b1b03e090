/*
 * Builds a driver-created booking from a form and sends it to the server. Pick-up and drop-off
 * come from the Places picker through onActivityResult, a customer comes from a child fragment,
 * and the date and time come from picker dialogs. Places and customer are written straight into
 * one shared NewBookingRequest as each choice arrives. Date and time wait in bookingDate and
 * bookingTime and are merged into the request only when the create button passes isFormComplete.
 * Then the other fields are read from the views, the request goes to addBooking, and a dialog
 * reports the outcome.
 */
package com.cylelia.cddriver.fragment

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.v7.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.cylelia.cddriver.R
import com.cylelia.cddriver.binding.BookingFragmentBinding
import com.cylelia.cddriver.entity.BookingOwnerType
import com.cylelia.cddriver.entity.BookingPaymentType
import com.cylelia.cddriver.entity.CustomerType
import com.cylelia.cddriver.entity.LocationType
import com.cylelia.cddriver.entity.PricingType
import com.cylelia.cddriver.entity.booking.BookingLocationRequest
import com.cylelia.cddriver.entity.booking.NewBookingRequest
import com.cylelia.cddriver.extensions.toTaskWithAuth
import com.cylelia.cddriver.helpers.DateFormats
import com.cylelia.cddriver.ws.ApiClient
import com.cylelia.cddriver.ws.auth.ApiAuthProvider
import com.google.android.gms.location.places.Place
import com.google.android.gms.location.places.ui.PlacePicker
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class NewBookingFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so any use before the view is created throws because the property
     * is not initialised.
     */
    lateinit var binding: BookingFragmentBinding
    private lateinit var customerSwitch: SwitchCompat

    /**
     * Only the year, month and day of this value are used when the booking is sent; any
     * time-of-day it carries is ignored.
     */
    var bookingDate: Date? = null
    /**
     * Holds an "hour:minute" string; the default is zero-padded, but a time chosen in the dialog
     * leaves the hour unpadded, for example "9:05".
     */
    var bookingTime: String? = null

    /**
     * The two codes tell onActivityResult which address field and LocationType a returned place
     * belongs to.
     */
    private val pickUpRequestCode = 1
    private val dropOffRequestCode = 2

    /**
     * Shared for the fragment's lifetime, so locations and customer choices build up across
     * interactions and are resent as they are if creation is retried after a failure.
     */
    val request: NewBookingRequest = NewBookingRequest()
    /**
     * Indexed by the car type spinner's selected item id, so the order and count (six) must match
     * that spinner's entries; an id of 6 or more throws.
     */
    val carTypeIds = longArrayOf(7,8,19,31,20,28)

    /**
     * Indexed the same way by the payment type spinner, so its seven entries must stay in the
     * spinner's order.
     */
    val paymentTypes = arrayListOf(
        BookingPaymentType.Cash,
        BookingPaymentType.Card,
        BookingPaymentType.Docket,
        BookingPaymentType.CabCharge,
        BookingPaymentType.Account,
        BookingPaymentType.EftposFivePercent,
        BookingPaymentType.EftposTenPercent
    )

    /**
     * Checks only that the date, time and both address fields are non-empty and that the price
     * passes isPriceValid; customer, car type and notes are not checked.
     */
    private fun isFormComplete(): Boolean {
        val bookingDate = view!!.findViewById<TextInputEditText>(R.id.bookingDateEditText)
        if (bookingDate.text.toString().isEmpty()) {
            return false
        }

        val bookingTime = view!!.findViewById<TextInputEditText>(R.id.bookingTimeEditText)
        if (bookingTime.text.toString().isEmpty()) {
            return false
        }

        val pickUpAddressEditText = view!!.findViewById<EditText>(R.id.pickUpAddressEditText)
        if (pickUpAddressEditText.text.toString().isEmpty()) {
            return false
        }

        val dropOffAddressEditText = view!!.findViewById<TextInputEditText>(R.id.dropOffAddressEditText)
        if (dropOffAddressEditText.text.toString().isEmpty()) {
            return false
        }

        if (!isPriceValid()) {
            return false
        }

        return true
    }

    /**
     * The price must parse as a decimal strictly greater than one: "1" and "0.50" fail, "1.01"
     * passes. Empty or non-numeric text throws while parsing and ends in false.
     */
    private fun isPriceValid(): Boolean {
        val priceEditText = view!!.findViewById<EditText>(R.id.priceEditText)
        val price = priceEditText.text.toString().trim()
        try {
            val priceDecimal = price.toBigDecimal()

            return priceDecimal > BigDecimal.ONE
        } catch (e: Exception) {
        }

        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        // The inflated binding is kept in the field so the listeners in onViewCreated can reach
        // the views; setting the lifecycle owner lets bound data follow this fragment's lifecycle.
        val binding: BookingFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_new_booking, container, false)
        binding.setLifecycleOwner(this)
        this.binding = binding
        return this.binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled picker returns a result other than RESULT_OK and changes nothing.
        if (resultCode != Activity.RESULT_OK) return

        if (requestCode == pickUpRequestCode) {
            // Places - Pickup
            val place = PlacePicker.getPlace(context, data)

            // A place without an address only shows a warning, so neither the field nor the
            // request is updated.
            if (place.address == null || place.address.length == 0) {
                val builder = AlertDialog.Builder(context)
                builder.setMessage(getString(R.string.select_valid_location))
                builder.setNegativeButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                }
                val dialog = builder.create()
                dialog.show()
                return
            }

            // The field shows the place as "(name) - address"; isFormComplete only checks that
            // this text is non-empty.
            binding.pickUpAddressEditText.setText("(${place.name}) - ${place.address}", TextView.BufferType.NORMAL)

            val pickUp = BookingLocationRequest()
            with(pickUp) {
                locationType = LocationType.PickUp
                name = place.name.toString()
                address = place.address.toString()
                latitude = place.latLng.latitude
                longitude = place.latLng.longitude
                isAirport = place.placeTypes.contains(Place.TYPE_AIRPORT)
                // Every location is sent with region id 1, whatever place was picked.
                regionId = 1
            }

            // Each successful pick calls addLocation, so choosing a pick-up twice calls it twice
            // on the same request.
            request.addLocation(pickUp)
        } else if (requestCode == dropOffRequestCode) {
            // Places - Drop-off
            val place = PlacePicker.getPlace(context, data)

            if (place.address == null || place.address.length == 0) {
                val builder = AlertDialog.Builder(context)
                builder.setMessage(getString(R.string.select_valid_location))
                builder.setNegativeButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                }
                val dialog = builder.create()
                dialog.show()
                return
            }

            binding.dropOffAddressEditText.setText("(${place.name}) - ${place.address}", TextView.BufferType.NORMAL)

            val dropOff = BookingLocationRequest()
            with(dropOff) {
                locationType = LocationType.DropOff
                name = place.name.toString()
                address = place.address.toString()
                latitude = place.latLng.latitude
                longitude = place.latLng.longitude
                isAirport = place.placeTypes.contains(Place.TYPE_AIRPORT)
                regionId = 1
            }

            // Same as the pick-up branch, but tagged DropOff and shown in the drop-off field.
            request.addLocation(dropOff)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar?.setTitle(R.string.add_new_booking)

        customerSwitch = view.findViewById(R.id.sc_select_customer)
        val customerLayout = view.findViewById<LinearLayout>(R.id.ll_select_customer)

        // The switch only shows or hides the customer controls; turning it off leaves any customer
        // already chosen on the request.
        customerSwitch.setOnCheckedChangeListener { _, isChecked ->
            customerLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        binding.selectCustomerButton.setOnClickListener {
            val fragment = BookingInternalCustomerFragment()

            // A chosen customer marks the booking as Internal with that customer's id; with no
            // choice, customerType stays null until the create handler sets QuickBooking.
            fragment.setOnCustomerSelectedListener {
                request.customerType = CustomerType.Internal
                request.customerId = it.id

                binding.tvCustomerName.setText(it.fullName)
            }

            start(fragment)
        }

        binding.btnSelectPickUp.setOnClickListener {
            val builder =  PlacePicker.IntentBuilder()

            startActivityForResult(builder.build(activity), pickUpRequestCode)
        }

        binding.btnSelectDropOff.setOnClickListener {
            val builder =  PlacePicker.IntentBuilder()

            startActivityForResult(builder.build(activity), dropOffRequestCode)
        }

        val calendar = Calendar.getInstance()
        val viewDateFormat = SimpleDateFormat("dd MMMM yyyy")
        binding.bookingDateEditText.setText(viewDateFormat.format(calendar.time))
        // The field and bookingDate start at today; the ten-minute shift further down sets both
        // again.
        bookingDate = calendar.time

        binding.bookingDateEditText.setOnClickListener {
            val cal = Calendar.getInstance()
            val dateStr = binding.bookingDateEditText.text!!.toString()

            // Seeds the dialog from the field using the same "dd MMMM yyyy" pattern used for the
            // default text; an empty field falls back to now.
            if (!dateStr.isEmpty()) {
                val date = SimpleDateFormat("dd MMMM yyyy").parse(dateStr)
                cal.time = date
            } else {
                cal.time = Date()
            }

            val dialog = DatePickerDialog(context!!,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    val chosenCal = Calendar.getInstance()
                    // Only the date is set; the hour and minute stay those of the moment the date
                    // is picked.
                    chosenCal.set(year, monthOfYear, dayOfMonth)
                    bookingDate = chosenCal.time

                    binding.bookingDateEditText.setText(DateFormats.instance.longDateFormat.format(bookingDate!!), TextView.BufferType.NORMAL)
                },
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
            )

            dialog.show()
        }

        // The default booking time is ten minutes from now; this mutates the same calendar whose
        // date was shown above, so near midnight the date is set again to the next day here.
        calendar.add(Calendar.MINUTE, 10)
        binding.bookingDateEditText.setText(viewDateFormat.format(calendar.time))
        bookingDate = calendar.time
        // The default time is the shifted calendar as 24-hour "HH:mm", for example 14:07, and it
        // is stored in bookingTime as well as shown.
        val bookingTimeFormat = SimpleDateFormat("HH:mm")
        var timeString = bookingTimeFormat.format(calendar.time)
        binding.bookingTimeEditText.setText(timeString)
        bookingTime = timeString

        binding.bookingTimeEditText.setOnClickListener {
            val cal = Calendar.getInstance()
            val dateStr = binding.bookingTimeEditText.text!!.toString()

            if (!dateStr.isEmpty()) {
                val date = SimpleDateFormat("HH:mm").parse(dateStr)
                cal.time = date
            } else {
                cal.time = Date()
            }

            // The dialog shows a 12-hour clock because the last argument is false, but the
            // callback still receives hourOfDay from 0 to 23.
            val pickTimeDialog = TimePickerDialog(context!!,
                TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                    val min = if (minute < 10) "0${minute}" else minute.toString()

                    bookingTime = "${hourOfDay}:${min}"
                    binding.bookingTimeEditText.setText(bookingTime!!)
                },
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE),
                false
            )

            pickTimeDialog.show()
        }

        binding.btnCreateBooking.setOnClickListener {
            if (!isFormComplete()) {
                val builder = AlertDialog.Builder(context!!)
                builder.setTitle("Missing Information")
                builder.setMessage("Fill all the fields with correct information to create a new booking")
                builder.setPositiveButton("OK", null)
                val dialog = builder.create()
                dialog.show()
            } else {
                val carTypeSpinner = view!!.findViewById<Spinner>(R.id.carTypeSpinner)
                // For a spinner built from an array adapter, the selected item id is its position,
                // which is then used as an index into carTypeIds.
                request.carTypeId = carTypeIds[carTypeSpinner.selectedItemId.toInt()]

                val calendar = Calendar.getInstance()
                calendar.time = bookingDate!!
                // Calendar months start at zero, hence the +1; month and day are not zero-padded,
                // and the time is appended exactly as bookingTime holds it.
                val dateTimeString = "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(Calendar.DAY_OF_MONTH)} $bookingTime"
                request.bookingDateTime = org.joda.time.LocalDateTime.parse(dateTimeString, org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd HH:mm"))

                val notes = binding.notesEditText.text.toString().trim()
                request.notes = notes

                val driverNotes = binding.notesForDriverEditText.text.toString().trim()
                request.notesForDriver = driverNotes

                val paymentTypeSpinner = view!!.findViewById<Spinner>(
                    R.id.paymentTypeSpinner
                )
                request.paymentType = paymentTypes[paymentTypeSpinner.selectedItemId.toInt()]
                // isFormComplete has already passed isPriceValid, so this parse succeeds; like
                // that check it trims surrounding spaces first.
                request.price = binding.priceEditText.text.toString().trim().toBigDecimal()
                // Bookings made here are always owned by the signed-in driver and priced by
                // distance.
                request.ownerType = BookingOwnerType.Driver
                request.ownerId = ApiAuthProvider.driverId
                request.pricingType = PricingType.Distance

                // Reached only when no internal customer was selected, so the booking goes out as
                // a quick booking.
                if (request.customerType == null) {
                    request.customerType = CustomerType.QuickBooking
                }

                // The progress dialog stays up until the completion listener below dismisses it.
                showProgressDialog()

                val call = ApiClient.apiService.addBooking(request).toTaskWithAuth()

                call.addOnCompleteListener { task ->
                    dismissProgressDialog()
                    // The progress dialog is dismissed first, then the handler stops if the
                    // fragment is no longer attached, because building a dialog needs its context.
                    if (!isAdded) return@addOnCompleteListener

                    val dialogBuilder: android.support.v7.app.AlertDialog.Builder

                    if (task.isSuccessful) {
                        // Success returns RESULT_OK to the fragment that started this one, and
                        // tapping OK pops this fragment.
                        setFragmentResult(android.app.Activity.RESULT_OK, null);

                        dialogBuilder = android.support.v7.app.AlertDialog.Builder(context!!)
                        dialogBuilder.setMessage(R.string.new_booking_create_successful)
                            .setPositiveButton(R.string.ok, {_,_ -> pop()})
                            .setCancelable(true)

                    } else {
                        val exception = task.exception
                        // The error dialog shows the exception's message, which may be null; the
                        // form stays open so the driver can retry.
                        val message = exception?.message

                        dialogBuilder = android.support.v7.app.AlertDialog.Builder(context!!)
                        dialogBuilder.setMessage(message)
                            .setPositiveButton(R.string.ok, null)
                    }

                    dialogBuilder.show()
                }
            }
        }
    }
}
