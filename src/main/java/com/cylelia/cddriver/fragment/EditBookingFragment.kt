/*
 * Lets a driver edit an existing booking. The fragment loads the booking by id, fills the form and
 * a shared UpdateBookingRequest from it, and sends that request back to the API on submit.
 * onViewCreated wires every listener, sets today's date and a time ten minutes ahead as defaults,
 * then fetches the booking and overwrites those defaults. Place picker results come back through
 * onActivityResult and add locations to the same request. The customer picker sets its customer
 * fields, and the submit handler writes the remaining form values. bookingDate and bookingTime
 * carry the chosen date and time to the submit step.
 */
package com.cylelia.cddriver.fragment

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.cylelia.cddriver.R
import com.cylelia.cddriver.binding.BookingFragmentBinding
import com.cylelia.cddriver.entity.BookingOwnerType
import com.cylelia.cddriver.entity.BookingPaymentType
import com.cylelia.cddriver.entity.CustomerType
import com.cylelia.cddriver.entity.LocationType
import com.cylelia.cddriver.entity.PricingType
import com.cylelia.cddriver.entity.booking.BookingLocationRequest
import com.cylelia.cddriver.entity.booking.UpdateBookingRequest
import com.cylelia.cddriver.extensions.toTaskWithAuth
import com.cylelia.cddriver.helpers.DateFormats
import com.cylelia.cddriver.ws.ApiClient
import com.cylelia.cddriver.ws.auth.ApiAuthProvider
import com.google.android.gms.location.places.Place
import com.google.android.gms.location.places.ui.PlacePicker
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import android.support.v7.app.AlertDialog as AppCompatAlertDialog

class EditBookingFragment: BaseFragment() {
    /**
     * Assigned in onCreateView, which the fragment lifecycle runs before onViewCreated attaches
     * any handler that reads it.
     */
    lateinit var binding: BookingFragmentBinding
    /**
     * The fragment must be created with arguments, as newInstance does. With none, this stays null
     * and the load in onViewCreated throws at the !! operator.
     */
    var bookingId: Long? = null; private set
    private lateinit var customerSwitch: SwitchCompat
    /**
     * Date part that the submit step uses. It is set to today when the view is created, then by
     * the date picker and by the loaded booking.
     */
    var bookingDate: Date? = null
    /**
     * Time text that the submit step appends to the date. The time picker writes an unpadded hour,
     * so 9 and 5 give "9:05".
     */
    var bookingTime: String? = null
    /**
     * Request codes passed to startActivityForResult, so onActivityResult can tell the pick-up and
     * drop-off place pickers apart.
     */
    private val pickUpRequestCode = 1
    private val dropOffRequestCode = 2
    /**
     * One request is reused for the fragment's whole life. The load seeds it, the pickers and the
     * customer selection update it, and submit fills in the rest before sending.
     */
    val updateRequest = UpdateBookingRequest()
    /**
     * Indexed by car type spinner position on submit and by position in R.array.car_types_array on
     * load, so its order must match those names; position 2 gives id 19.
     */
    val carTypeIds = longArrayOf(7L,8L,19L,31L,20L,28L)
    /**
     * Indexed by payment spinner position on submit and searched by value on load, so its order
     * must match the spinner entries.
     */
    val paymentTypes = arrayListOf(BookingPaymentType.Cash,
            BookingPaymentType.Card,
            BookingPaymentType.Docket,
            BookingPaymentType.CabCharge,
            BookingPaymentType.Account,
            BookingPaymentType.EftposFivePercent,
            BookingPaymentType.EftposTenPercent)

    companion object {
        val bookingIdKey = "BOOKING_ID"
        // Stores the id in the fragment arguments, which Android keeps across recreation, so
        // onCreateView can read it back.
        fun newInstance(bookingId: Long): EditBookingFragment {
            val fragment = EditBookingFragment()
            val bundle = Bundle()
            bundle.putLong(EditBookingFragment.bookingIdKey, bookingId)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<BookingFragmentBinding>(inflater, R.layout.fragment_new_booking, container, false)
        binding.setLifecycleOwner(this)

        bookingId = this.arguments?.getLong(bookingIdKey)

        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled picker returns here without touching the form or the request.
        if (resultCode != Activity.RESULT_OK) return

        if (requestCode == pickUpRequestCode) {
            val place = PlacePicker.getPlace(this.context, data)
            // A place without an address is rejected with a dialog, and the field and the request
            // stay as they were.
            if (place.address.isNullOrEmpty()) {
                val errorDialog = AlertDialog.Builder(this.context)
                errorDialog.setMessage(this.getString(R.string.select_valid_location))
                errorDialog.setNegativeButton(R.string.ok, PickUpErrorDismissListener)
                errorDialog.create().show()
                return
            }
            // The field shows "(name) - address"; isFormValid only checks that it is not empty.
            binding.pickUpAddressEditText.setText("(${place.name}) - ${place.address}", TextView.BufferType.NORMAL)
            // Each accepted pick adds a new location to the request. The airport flag comes from
            // the place types.
            val location = BookingLocationRequest()
            location.setLocationType(LocationType.PickUp)
            location.setName(place.name.toString())
            location.setAddress("${place.address}")
            location.setLatitude(place.latLng.latitude)
            location.setLongitude(place.latLng.longitude)
            location.setAirport(place.placeTypes.contains(Place.TYPE_AIRPORT))
            location.setSequence(1)
            updateRequest.addLocation(location)
        }

        // Same steps as pick-up, but the location is tagged DropOff and the error dialog uses
        // DropOffErrorDismissListener.
        if (requestCode == dropOffRequestCode) {
            val place = PlacePicker.getPlace(this.context, data)
            if (place.address.isNullOrEmpty()) {
                val errorDialog = AlertDialog.Builder(this.context)
                errorDialog.setMessage(this.getString(R.string.select_valid_location))
                errorDialog.setNegativeButton(R.string.ok, DropOffErrorDismissListener)
                errorDialog.create().show()
                return
            }
            binding.dropOffAddressEditText.setText("(${place.name}) - ${place.address}", TextView.BufferType.NORMAL)
            val location = BookingLocationRequest()
            location.setLocationType(LocationType.DropOff)
            location.setName(place.name.toString())
            location.setAddress("${place.address}")
            location.setLatitude(place.latLng.latitude)
            location.setLongitude(place.latLng.longitude)
            location.setAirport(place.placeTypes.contains(Place.TYPE_AIRPORT))
            location.setSequence(1)
            updateRequest.addLocation(location)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar?.setTitle(R.string.edit_booking)
        // The progress dialog stays up until the booking load at the end of this method completes,
        // whether it succeeds or fails.
        this.showProgressDialog()

        customerSwitch = view.findViewById<SwitchCompat>(R.id.sc_select_customer)
        val customerSelectLayout = view.findViewById<LinearLayout>(R.id.ll_select_customer)
        // Toggling the switch shows or hides the customer chooser; the booking load sets the
        // switch, which also drives this listener.
        customerSwitch.setOnCheckedChangeListener(CustomerSwitchListener(customerSelectLayout))

        binding.selectCustomerButton.setOnClickListener {
            val selectCustomerFragment = BookingInternalCustomerFragment()
            // Choosing a customer marks the request Internal with that id, so submit will not fall
            // back to QuickBooking.
            selectCustomerFragment.setOnCustomerSelectedListener { customer ->
                updateRequest.setCustomerType(CustomerType.Internal)
                updateRequest.setCustomerId(customer.getId())

                val customerNameText = binding.tvCustomerName
                customerNameText.text = customer.getFullName()
            }

            this.start(selectCustomerFragment)
        }

        binding.btnSelectPickUp.setOnClickListener {
            val builder = PlacePicker.IntentBuilder()
            // The result arrives in onActivityResult under pickUpRequestCode.
            this.startActivityForResult(builder.build(this.activity), pickUpRequestCode)
        }

        binding.btnSelectDropOff.setOnClickListener {
            val builder = PlacePicker.IntentBuilder()
            this.startActivityForResult(builder.build(this.activity), dropOffRequestCode)
        }

        // Defaults before the load: today's date, shown as dd MMMM yyyy, and below it the time ten
        // minutes from now.
        val todayDate = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("dd MMMM yyyy")
        binding.bookingDateEditText.setText(dateFormat.format(todayDate.time))
        bookingDate = todayDate.time
        binding.bookingDateEditText.setOnClickListener {
            val date = Calendar.getInstance()
            // The picker opens on the date currently in the field, parsed as dd MMMM yyyy, or on
            // now when the field is empty.
            date.time = if (binding.bookingDateEditText.text!!.toString().isEmpty())
                Date() else SimpleDateFormat("dd MMMM yyyy").parse(binding.bookingDateEditText.text.toString())


            DatePickerDialog(this.context!!, DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                val datePickerDate = Calendar.getInstance()
                datePickerDate.set(year, monthOfYear, dayOfMonth)
                // Only bookingDate feeds the submit step; the field text serves display and the
                // emptiness check.
                bookingDate = datePickerDate.time
                binding.bookingDateEditText.setText(DateFormats.instance.longDateFormat.format(bookingDate!!), TextView.BufferType.NORMAL)
            },date.get(Calendar.YEAR),date.get(Calendar.MONTH),date.get(Calendar.DAY_OF_MONTH)).show()
        }

        // Shifts the same Calendar, so the default time is ten minutes ahead: 14:55 becomes 15:05.
        todayDate.add(Calendar.MINUTE,10)
        val timeFormat = SimpleDateFormat("HH:mm")
        val timeText = timeFormat.format(todayDate.time)
        binding.bookingTimeEditText.setText(timeText)
        bookingTime = timeText
        binding.bookingTimeEditText.setOnClickListener {
            val time = Calendar.getInstance()
            time.time = if (binding.bookingTimeEditText.text!!.toString().isEmpty())
                Date() else SimpleDateFormat("HH:mm").parse(binding.bookingTimeEditText.text.toString())

            // Passing false asks for a 12-hour picker display; the callback still receives the
            // hour as 0..23.
            TimePickerDialog(this.context!!,TimePickerDialog.OnTimeSetListener { _, h, m ->
                val min = if (m < 10) "0$m" else m.toString()
                bookingTime = "$h:$min"
                binding.bookingTimeEditText.setText(bookingTime!!)
            }, time.get(Calendar.HOUR_OF_DAY),time.get(Calendar.MINUTE),false).show()
        }

        binding.btnCreateBooking.setOnClickListener {
            // An invalid form only shows a dialog; nothing is written to the request.
            if (!isFormValid()) {
                val alertDialog = AlertDialog.Builder(this.context!!)
                alertDialog.setTitle("Missing Information")
                alertDialog.setMessage("Fill all the fields with correct information to create a new booking")
                alertDialog.setPositiveButton("OK", null)
                alertDialog.create().show()
            }
            else {
                // Re-applies the id read from the arguments, overwriting the one the load set.
                updateRequest.setId(bookingId)

                // The spinner's selected item id is used as an index into carTypeIds; position 3
                // gives 31.
                updateRequest.setBookingVehicleTypeId(this@EditBookingFragment.carTypeIds[binding.carTypeSpinner.selectedItemId.toInt()])

                val c = Calendar.getInstance()
                c.time = bookingDate!!
                // Calendar.MONTH is zero-based, so March (2) is written as 3. The joined string is
                // then parsed together with bookingTime using the yyyy-MM-dd HH:mm pattern.
                val dateComponent = "${c.get(Calendar.YEAR)}-${c.get(Calendar.MONTH)+1}-${c.get(Calendar.DAY_OF_MONTH)}"
                val dateTimeStr = "$dateComponent $bookingTime"
                val formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm")
                val bookingDateTime = LocalDateTime.parse(dateTimeStr, formatter)
                updateRequest.setBookingDateTime(bookingDateTime)

                val notes = binding.notesEditText.text.toString()
                updateRequest.setNotes(notes.trim())

                val notesForDriver = binding.notesForDriverEditText.text.toString()
                updateRequest.setNotesForDriver(notesForDriver.trim())

                // Same position lookup as the car type; position 1 gives Card.
                updateRequest.setPaymentType(this@EditBookingFragment.paymentTypes[binding.paymentTypeSpinner.selectedItemId.toInt()])

                val priceStr = binding.priceEditText.text.toString()
                val price = BigDecimal(priceStr)
                updateRequest.setEstimatedPrice(price)

                // The owner is always the logged-in driver and pricing is always Distance,
                // whatever the loaded booking had.
                updateRequest.setOwnerType(BookingOwnerType.Driver)
                updateRequest.setOwnerId(ApiAuthProvider.driverId)
                updateRequest.setPricingType(PricingType.Distance)

                // If neither the load nor the customer picker supplied a customer id, the booking
                // is sent as a quick booking.
                if (updateRequest.customerId == null) {
                    updateRequest.setCustomerType(CustomerType.QuickBooking)
                }

                this.showProgressDialog()
                // The completion callback runs once the call finishes, whether it succeeded or
                // failed.
                ApiClient.apiService.updateBooking(updateRequest).toTaskWithAuth().addOnCompleteListener { task ->
                    this.dismissProgressDialog()
                    // The fragment may have been removed in the meantime; its context and views
                    // must not be touched then.
                    if (!isAdded) return@addOnCompleteListener
                    val dialog: AppCompatAlertDialog.Builder
                    if (task.isSuccessful) {
                        // Reports RESULT_OK to the caller before showing the dialog; the fragment
                        // closes only when OK is tapped.
                        this.setFragmentResult(Activity.RESULT_OK, null)
                        dialog = AppCompatAlertDialog.Builder(this.context!!)
                                .setMessage(R.string.booking_update_successfully)
                                .setPositiveButton(R.string.ok, DialogInterface.OnClickListener { _, _ ->
                                    this.pop()
                                })
                                .setCancelable(true)
                    } else {
                        // A failure keeps the fragment open and shows the exception message, so
                        // the driver can submit the same request again.
                        val errorMessage = task.exception?.message
                        dialog = AppCompatAlertDialog.Builder(this.context!!)
                                .setMessage(errorMessage)
                                .setPositiveButton(R.string.ok, null)
                    }

                    dialog.show()
                }
            }
        }

        val apiService = ApiClient.apiService
        // Runs after all listeners are attached, so setting the switch below fires
        // CustomerSwitchListener. Its result overwrites the defaults set above.
        apiService.getBookingDetails(bookingId!!).toTaskWithAuth().addOnCompleteListener { task ->
            this.dismissProgressDialog()
            if (!isAdded) return@addOnCompleteListener
            val booking = if (task.isSuccessful) task.result else null
            if (task.isSuccessful && booking != null) {
                // Quick bookings hide the customer chooser; any other type shows it with the
                // customer's first and last name.
                if (booking.customerType == CustomerType.QuickBooking) {
                    customerSwitch.isChecked = false
                } else {
                    binding.tvCustomerName.text = String.format("%s %s", booking.customer?.firstName, booking?.customer?.lastName)

                    customerSwitch.isChecked = true
                }

                val carTypeNames = this.resources.getStringArray(R.array.car_types_array)
                // Matches by display name. An unknown name gives -1, and getOrNull below then sets
                // a null vehicle type id.
                val carTypeIndex = carTypeNames.indexOf(booking.bookingVehicleTypeName)
                binding.carTypeSpinner.setSelection(carTypeIndex)

                binding.bookingDateEditText.setText(SimpleDateFormat("dd MMMM yyyy").format(booking.bookingDateTime?.toDate()))
                binding.bookingTimeEditText.setText(SimpleDateFormat("HH:mm").format(booking.bookingDateTime?.toDate()))
                // The submit reads these, not the fields: they must hold the loaded date and time.
                bookingDate = booking.bookingDateTime?.toDate()
                bookingTime = binding.bookingTimeEditText.text.toString()

                binding.pickUpAddressEditText.setText("(${booking.pickUpLocation?.name}) - ${booking.pickUpLocation?.address}", TextView.BufferType.NORMAL)
                binding.dropOffAddressEditText.setText("(${booking.dropOffLocation?.name}) - ${booking.dropOffLocation?.address}", TextView.BufferType.NORMAL)

                binding.notesEditText.setText(booking.notes)
                binding.notesForDriverEditText.setText(booking.notesForDriver)

                // Index lookup by value; it gives -1 when the payment type is not in paymentTypes.
                val paymentTypeIndex = paymentTypes.indexOf(booking.payment?.paymentType)
                binding.paymentTypeSpinner.setSelection(paymentTypeIndex)

                binding.priceEditText.setText("${booking.estimatedPrice}")

                // Seeds the request with the stored values, so a submit that changes nothing else
                // still sends them.
                updateRequest.setId(booking.id)
                updateRequest.setCustomerId(booking.customerId)
                updateRequest.setCustomerType(booking.customerType)
                updateRequest.setBookingVehicleTypeId(carTypeIds.getOrNull(carTypeIndex))
                updateRequest.setBookingDateTime(booking.bookingDateTime)
                // Copies the loaded locations into a mutable list, which the place pickers then
                // add to.
                updateRequest.setLocations(booking.locations?.toMutableList())
                updateRequest.setNotes(booking.notes)
                updateRequest.setNotesForDriver(booking.notesForDriver)
                updateRequest.setPaymentType(booking.payment?.paymentType)
                updateRequest.setEstimatedPrice(booking.estimatedPrice)
            } else {
                // A failed or empty load shows the error and closes the fragment on OK, since
                // there is nothing to edit.
                val message = task.exception?.message
                AppCompatAlertDialog.Builder(this@EditBookingFragment.context!!)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, DialogInterface.OnClickListener { _, _ ->
                            this@EditBookingFragment.pop()
                        })
                        .show()
            }
        }
    }

    /**
     * Checks only that the date, time and both address fields have text and that the price is
     * valid; the customer, car type and payment are not checked.
     */
    private fun isFormValid(): Boolean {
        val bookingDate = binding.bookingDateEditText
        if (bookingDate.text.toString().isEmpty()) return false

        val bookingTime = binding.bookingTimeEditText
        if (bookingTime.text.toString().isEmpty()) return false

        val pickUpAddress = binding.pickUpAddressEditText
        if (pickUpAddress.text.toString().isEmpty()) return false

        val dropOffAddress = binding.dropOffAddressEditText
        if (dropOffAddress.text.toString().isEmpty()) return false

        if (!this.isPriceValid()) return false

        return true
    }

    /**
     * Accepts only a number strictly above 1. "1.50" passes, while "1" and "1.00" fail because the
     * comparison uses compareTo. Text that is not a number throws and returns false.
     */
    private fun isPriceValid(): Boolean {
        val priceText = binding.priceEditText.text.trim().toString()
        try {
            val price = BigDecimal(priceText)
            if (price > BigDecimal.ONE) return true
        } catch (ignored: Exception) { }

        return false
    }
}
