/*
 * Shows a paged list of driver requests in a RecyclerView, one row per request. The paging base
 * class takes the pages and uses DIFF_CALLBACK to work out which rows changed. onCreateViewHolder
 * inflates a row's binding and attaches the click handler once per holder. onBindViewHolder passes
 * the item, which may be a null placeholder, to the holder's bind, which fills every field. Every
 * bind reads the current driver id from ApiAuthProvider, and all note views share one touch
 * listener.
 */
package com.cylelia.cddriver.adapter

import android.arch.paging.PagedListAdapter
import android.graphics.Color
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.cylelia.cddriver.R
import com.cylelia.cddriver.binding.ItemDriverResponseBinding
import com.cylelia.cddriver.entity.BookingPaymentType
import com.cylelia.cddriver.entity.booking.DriverRequestResponse
import com.cylelia.cddriver.helpers.JodaDateFormats
import com.cylelia.cddriver.ws.auth.ApiAuthProvider

class DriverRequestAdapter(
    private val onItemClick: ((DriverRequestResponse) -> Unit)? = null
) : PagedListAdapter<DriverRequestResponse, DriverRequestAdapter.DriverRequestViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object: DiffUtil.ItemCallback<DriverRequestResponse>() {
            // Items are the same request when their IDs match.
            override fun areItemsTheSame(oldItem: DriverRequestResponse,
                                         newItem: DriverRequestResponse) = oldItem.id == newItem.id

            // Uses the entity's own equality. When the ids match but this returns false, the row
            // is rebound in place with the new data.
            override fun areContentsTheSame(oldItem: DriverRequestResponse,
                                            newItem: DriverRequestResponse) = oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: DriverRequestViewHolder, position: Int) {
        // With paging, getItem can return null for a row that isn't loaded yet. bind accepts that
        // and blanks the fields through its safe calls.
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DriverRequestViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemDriverResponseBinding.inflate(inflater, parent, false)

        val holder = DriverRequestViewHolder(binding)

        // The listener is set once when the holder is created, not on each bind. Without a
        // callback, rows get no click listener at all.
        if (onItemClick != null) {
            holder.itemView.setOnClickListener {
                // Looked up at click time instead of bind time, because the holder may be rebound
                // to another position. getItem can return null for a placeholder that isn't loaded
                // yet.
                // A row being removed or re-laid out has no position, and so no item.
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = getItem(holder.adapterPosition)
                if (item != null) {
                    onItemClick.invoke(item)
                }
            }
        }

        return holder
    }

    class DriverRequestViewHolder(private val binding: ItemDriverResponseBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(request: DriverRequestResponse?) {
            // A null request sets null text, which empties the view, so a placeholder row shows
            // blank instead of stale values.
            binding.tvId.text = request?.id

            // Cleared first, so a recycled view shows no other request's time and date.
            binding.tvTime.text = null
            binding.tvDate.text = null
            request?.dispatchedBooking?.bookingDateTime?.let {
                binding.tvTime.text = JodaDateFormats.instance.timeFormatter.print(it)
                binding.tvDate.text = JodaDateFormats.instance.shortDateFormatter.print(it)
            }

            binding.tvPickupAddress.text = request?.dispatchedBooking?.pickUpLocation?.address
            binding.tvDropoffAddress.text = request?.dispatchedBooking?.dropOffLocation?.address
            binding.tvDispatcherName.text = request?.bookingOwnerName
            binding.tvVehicleType.text = request?.dispatchedBooking?.bookingVehicleTypeName

            // The number is an index into payment_types_array, so the resource must keep this
            // order and have at least seven entries. For example, Card gives 1 and shows
            // paymentTypes[1]. A null payment or any unlisted type uses entry 0.
            val paymentType = when (request?.dispatchedBooking?.payment?.paymentType) {
                BookingPaymentType.Docket -> 2
                BookingPaymentType.Card -> 1
                BookingPaymentType.CabCharge -> 3
                BookingPaymentType.Account -> 4
                BookingPaymentType.EftposFivePercent -> 5
                BookingPaymentType.EftposTenPercent -> 6
                else -> 0
            }
            val paymentTypes = binding.root.context.resources.getStringArray(R.array.payment_types_array)
            binding.tvPaymentType.text = paymentTypes[paymentType]

            // estimated price
            val price = request?.dispatchedBooking?.estimatedPrice
            // A price of 25 shows as "$25". A null price clears the text.
            binding.tvPrice.text = price?.let { "\$$it" }

            val notes = request?.dispatchedBooking?.notes
            // Notes that are null or only whitespace hide the whole notes layout.
            if (notes == null || notes.trim().isEmpty()) {
                binding.layoutNotes.visibility = View.GONE
            } else {
                binding.tvNotes.text = notes
                binding.layoutNotes.visibility = View.VISIBLE
                binding.tvNotes.setOnTouchListener(NotesTouchListener)
                // Lets long notes scroll inside the text view. A new movement method is set on
                // every bind.
                binding.tvNotes.movementMethod = ScrollingMovementMethod()
            }

            // Requests owned by the current user are highlighted
            val bookingOwnerId = request?.dispatchedBooking?.ownerId
            val currentUserId: Long = ApiAuthProvider.driverId
            // Only a non-null owner id equal to the current driver gets light gray; every other
            // case is white. Setting the color on each bind resets recycled rows.
            val color = when {
                bookingOwnerId == null -> Color.WHITE
                bookingOwnerId == currentUserId -> Color.LTGRAY
                else -> Color.WHITE
            }
            binding.layoutBackground.setBackgroundColor(color)
        }

        /**
         * Shared by every holder. A touch asks the parent not to intercept, so the list doesn't
         * take the drag while notes scroll. Returning false leaves the event to the text view
         * itself.
         */
        object NotesTouchListener : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                v!!.parent.requestDisallowInterceptTouchEvent(true)
                return false
            }
        }
    }
}
