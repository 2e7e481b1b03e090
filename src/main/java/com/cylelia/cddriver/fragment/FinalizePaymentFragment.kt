/*
 * Lets a driver enter the fare, extra cost, parking and toll for one booking, shows their running
 * sum, and submits them with a chosen payment type. The companion stores the booking id and price
 * in the fragment's arguments. onCreateView reads them back before inflating, and onViewCreated
 * seeds the price field from them. The fragment is itself the TextWatcher for all four fields, so
 * any edit recomputes the total label. The button posts the amounts; on success it pops the
 * fragment and notifies the host through iFinalizePayment, which must be assigned before a request
 * succeeds.
 */
package com.cylelia.cddriver.fragment

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.cylelia.cddriver.R
import com.cylelia.cddriver.entity.BookingPaymentType
import com.cylelia.cddriver.extensions.toTaskWithAuth
import com.cylelia.cddriver.ws.ApiClient
import com.cylelia.cddriver.ws.auth.ApiAuthProvider
import java.math.BigDecimal

class FinalizePaymentFragment : BaseFragment(), TextWatcher {

    companion object FACTORY {

        private val bookingIdKey = "BOOKING_ID"
        private val priceKey = "PRICE"

        /**
         * Both values go into the arguments Bundle, so they are read back in onCreateView rather
         * than held in fields set here.
         */
        fun newInstance(bookingId: Long, price: Long): FinalizePaymentFragment {
            val fragment = FinalizePaymentFragment()
            val bundle = Bundle()
            bundle.putLong(bookingIdKey, bookingId)
            bundle.putLong(priceKey, price)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Returns the Bundle key under which newInstance stores the booking id.
         */
        fun getBookingIdKey() = bookingIdKey

        fun getPriceKey() = priceKey
    }

    /**
     * Read only in the success branch of the finalize request, so if it was never assigned that
     * line throws.
     */
    lateinit var iFinalizePayment: OnPaymentFinalizedListener

    private var bookingId: Long? = null

    /**
     * The starting value is always replaced in onCreateView: getLong gives 0 for a missing key,
     * and null only when there are no arguments.
     */
    private var price: Long? = 0

    private lateinit var tv_total_amount: TextView

    private lateinit var et_price: EditText
    private lateinit var et_additional_cost: EditText
    private lateinit var et_parking_lot: EditText
    private lateinit var et_toll_cost: EditText

    // Inflate the view for the fragment based on layout XML
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bookingId = arguments?.getLong(bookingIdKey)
        price = arguments?.getLong(priceKey)
        return inflater.inflate(R.layout.fragment_finalize_payment, container, false)
    }

    // This event fires immediately after onCreateView
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set up the toolbar
        super.onViewCreated(view, savedInstanceState)
        getToolbar()?.setTitle(getString(R.string.finalize_payment))

        val spinner = view.findViewById<Spinner>(R.id.spinner_payment)

        tv_total_amount = view.findViewById(R.id.tv_total_amount)

        et_price = view.findViewById(R.id.et_price)
        et_additional_cost = view.findViewById(R.id.et_additional_cost)
        et_parking_lot = view.findViewById(R.id.et_parking_lot)
        et_toll_cost = view.findViewById(R.id.et_toll_cost)

        // The listeners are attached before the price field is seeded, so the setText below
        // already triggers afterTextChanged and the total.
        et_price.addTextChangedListener(this)
        et_additional_cost.addTextChangedListener(this)
        et_parking_lot.addTextChangedListener(this)
        et_toll_cost.addTextChangedListener(this)

        et_price.setText("${price?.toString()}")
        tv_total_amount.text = "$${price?.toString()}"

        val button = view.findViewById<AppCompatButton>(R.id.btn_finalize_payment)
        button.setOnClickListener {
            // The progress dialog stays up until the completion listener dismisses it, whatever
            // the outcome.
            showProgressDialog()

            val price = et_price.text.toString().trim()
            val additionalCost = et_additional_cost.text.toString().trim()
            val parkingLot = et_parking_lot.text.toString().trim()
            val tollCost = et_toll_cost.text.toString().trim()

            // Empty fields and text that is not yet a number, such as a lone ".", count as zero.
            val priceAmount = price.toBigDecimalOrNull() ?: BigDecimal(0)
            val additionalCostAmount = additionalCost.toBigDecimalOrNull() ?: BigDecimal(0)
            val parkingLotAmount = parkingLot.toBigDecimalOrNull() ?: BigDecimal(0)
            val tollCostAmount = tollCost.toBigDecimalOrNull() ?: BigDecimal(0)

            lateinit var bookingPaymentType: BookingPaymentType
            // Spinner positions 0 to 6 map, in order, to the payment types, so this order must
            // match the spinner's entries.
            when(spinner.selectedItemPosition) {
                0 -> bookingPaymentType = BookingPaymentType.Cash
                1 -> bookingPaymentType = BookingPaymentType.Card
                2 -> bookingPaymentType = BookingPaymentType.Docket
                3 -> bookingPaymentType = BookingPaymentType.CabCharge
                4 -> bookingPaymentType = BookingPaymentType.Account
                5 -> bookingPaymentType = BookingPaymentType.EftposFivePercent
                6 -> bookingPaymentType = BookingPaymentType.EftposTenPercent
            }

            // The amounts are sent as BigDecimal, exactly as parsed, together with the booking id
            // from the arguments and the driver id from ApiAuthProvider.
            ApiClient.apiService.finalizePayment(
                    bookingId!!,
                    ApiAuthProvider.driverId,
                    priceAmount,
                    additionalCostAmount,
                    parkingLotAmount,
                    tollCostAmount,
                    bookingPaymentType
            )
            .toTaskWithAuth()
            .addOnCompleteListener { task ->
                dismissProgressDialog()

                if (task.isSuccessful) {
                    // The fragment is popped before the host is told, so the host reacts with this
                    // screen already removed.
                    pop()
                    iFinalizePayment.onPaymentFinalized()
                } else {
                    // The error dialog needs an attached context; if the request finishes after
                    // the fragment is detached, no dialog is shown.
                    if (!isAdded) return@addOnCompleteListener
                    // If the exception or its message is null, the generic error string is shown
                    // instead.
                    AlertDialog.Builder(context!!)
                            .setMessage(task.exception?.message ?: getString(R.string.general_error_msg))
                            .setPositiveButton(R.string.ok, null)
                            .show()
                }
            }
        }
    }

    /**
     * Every edit re-reads all four fields rather than only the changed one. For example, price
     * "45", additional "2.50", parking "" and toll "." give 45 + 2.50 + 0 + 0 = 47.50, which shows
     * as "$47.50" because BigDecimal addition keeps the larger scale.
     */
    override fun afterTextChanged(editable: Editable?) {
        val price = et_price.text.toString().trim()
        val additionalCost = et_additional_cost.text.toString().trim()
        val parkingLot = et_parking_lot.text.toString().trim()
        val tollCost = et_toll_cost.text.toString().trim()

        val priceAmount = price.toBigDecimalOrNull() ?: BigDecimal(0)
        val additionalCostAmount = additionalCost.toBigDecimalOrNull() ?: BigDecimal(0)
        val parkingLotAmount = parkingLot.toBigDecimalOrNull() ?: BigDecimal(0)
        val tollCostAmount = tollCost.toBigDecimalOrNull() ?: BigDecimal(0)

        val totalAmount = priceAmount.add(additionalCostAmount).add(parkingLotAmount).add(tollCostAmount)

        tv_total_amount.text = "$${totalAmount.toString()}"
    }

    /**
     * Left empty because only the final text in afterTextChanged matters.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    // Allow host to listen to payment finalization done
    interface OnPaymentFinalizedListener {

        fun onPaymentFinalized()
    }
}
