/*
 * Shows a paged list of group allocation bookings in a RecyclerView, one row per item. The
 * PagedListAdapter base supplies items as pages load, and ITEM_COMPARATOR lets it work out changes
 * between lists by id and by equality. onCreateViewHolder inflates a row binding and, when a click
 * callback was given, attaches one listener per holder. onBindViewHolder passes the item to the
 * holder's bind, which may receive null for a placeholder. bind then fills every text field and
 * sets visibility and colours.
 */
package com.cylelia.cddriver.adapters

import android.arch.paging.PagedListAdapter
import android.graphics.Color
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cylelia.cddriver.R
import com.cylelia.cddriver.binding.adapters.ViewBindingAdapters
import com.cylelia.cddriver.binding.AllocationItemBinding
import com.cylelia.cddriver.entity.BookingPaymentType
import com.cylelia.cddriver.entity.GroupAllocationDispatchType
import com.cylelia.cddriver.entity.group.GroupAllocationBasicResponse
import com.cylelia.cddriver.helpers.JodaDateFormats
import com.cylelia.cddriver.ws.auth.ApiAuthProvider

/**
 * When onItemClick is null, rows get no click listener at all, so tapping does nothing.
 */
class GroupAllocationAdapter(
        private val onItemClick: ((GroupAllocationBasicResponse) -> Unit)? = null
) : PagedListAdapter<GroupAllocationBasicResponse, GroupAllocationAdapter.GroupAllocationViewHolder>(ITEM_COMPARATOR) {

    override fun onBindViewHolder(holder: GroupAllocationViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupAllocationViewHolder {
        val binding =
                AllocationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = GroupAllocationViewHolder(binding)

        onItemClick?.let {
            viewHolder.itemView.setOnClickListener {
                // The position is read at click time, not at creation, because the holder is
                // recycled across rows. A null item (a placeholder not yet loaded) skips the
                // callback.
                // A row being removed or re-laid out has no position, and so no item.
                if (viewHolder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                getItem(viewHolder.adapterPosition)?.apply {
                    onItemClick.invoke(this)
                }
            }
        }

        return viewHolder
    }

    class GroupAllocationViewHolder(private val binding: AllocationItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The fields set before the early return accept a null item and are cleared to null; the
         * dispatch, notes and background parts further down need a real item.
         */
        fun bind(item: GroupAllocationBasicResponse?) {
            binding.tvId.text = item?.booking?.id?.toString()

            // Cleared first, so a recycled row shows no other booking's time and date.
            binding.tvTime.text = null
            binding.tvDate.text = null
            item?.booking?.bookingDateTime?.apply {
                binding.tvTime.text = JodaDateFormats.instance.timeFormatter.print(this)
                binding.tvDate.text = JodaDateFormats.instance.shortDateFormatter.print(this)
            }

            binding.tvPickupAddress.text = item?.booking?.pickUpLocation?.address
            binding.tvDropoffAddress.text = item?.booking?.dropOffLocation?.address

            // isNullOrEmpty smart-casts pictureUrl to non-null in the else branch, and an empty or
            // missing URL hides the image with GONE so it takes no space.
            val pictureUrl = item?.dispatcher?.profilePictureUrl
            if (pictureUrl.isNullOrEmpty()) {
                binding.ivDispatcherPic.visibility = View.GONE
            } else {
                binding.ivDispatcherPic.visibility = View.VISIBLE
                ViewBindingAdapters.loadImage(binding.ivDispatcherPic, pictureUrl)
            }

            binding.tvDispatcherName.text = item?.dispatcher?.fullName
            binding.tvVehicleType.text = item?.booking?.bookingVehicleTypeName

            // Matches the payment type by enum name and turns it into an index into
            // R.array.payment_types_array, so the array needs at least seven entries. For example,
            // Docket gives 2, which picks the array's third entry. A null item, a null payment or
            // any unlisted type gives 0.
            val paymentIndex = when (item?.booking?.payment?.paymentType?.name) {
                BookingPaymentType.Card.name -> 1
                BookingPaymentType.Docket.name -> 2
                BookingPaymentType.CabCharge.name -> 3
                BookingPaymentType.Account.name -> 4
                BookingPaymentType.EftposFivePercent.name -> 5
                BookingPaymentType.EftposTenPercent.name -> 6
                else -> 0
            }
            binding.tvPaymentType.text = binding.root.context.getResources().getStringArray(R.array.payment_types_array)[paymentIndex]

            // An estimatedPrice of 42.5 shows "$42.5", and a null price leaves the text null.
            binding.tvPrice.text = item?.booking?.estimatedPrice?.let { "$$it" }
            // Everything below needs a non-null item, so a placeholder stops here.
            item ?: return

            // A Bid dispatch shows the bidders button, and any other dispatch type is labelled
            // FCFS with the button hidden. A Bid item must carry a non-null bidderCount, or the !!
            // throws.
            if (item.dispatchType == GroupAllocationDispatchType.Bid) {
                binding.tvDispatchType.text = "BID"
                binding.layoutBidderButton.visibility = View.VISIBLE
                binding.btnBidders.text = "${item.bidderCount!!} Bidders"

                val buttonColor: Int
                // If the current member has bid, the button gets the "(You Bid)" suffix and turns
                // gray; otherwise it is black.
                if (item.isCurrentGroupMemberBid) {
                    binding.btnBidders.text = "${item.bidderCount!!} Bidders (You Bid)"
                    buttonColor = BUTTON_BID_COLOR_IF_BID
                } else {
                    binding.btnBidders.text = "${item.bidderCount!!} Bidders"
                    buttonColor = BUTTON_BID_COLOR
                }
                binding.btnBidders.setBackgroundColor(buttonColor)
            } else {
                binding.tvDispatchType.text = "FCFS"
                binding.layoutBidderButton.visibility = View.GONE
            }

            // Null notes or notes that are only whitespace hide the notes layout. Otherwise the
            // untrimmed text is shown. Each use of booking!! throws if the booking is null.
            if (item.booking!!.notes != null && item.booking!!.notes!!.trim().isNotEmpty()) {
                binding.tvNotes.text = item.booking!!.notes
                binding.layoutNotes.visibility = View.VISIBLE
                // Keep the list from taking the touch so the notes can scroll
                binding.tvNotes.setOnTouchListener { v, _ ->
                    v.parent.requestDisallowInterceptTouchEvent(true)

                    // Returning false leaves the event to the TextView, so its
                    // ScrollingMovementMethod can still scroll.
                    false
                }
                binding.tvNotes.movementMethod = ScrollingMovementMethod()
            } else {
                binding.layoutNotes.visibility = View.GONE
            }

            // A row whose booking owner is the signed-in driver (ApiAuthProvider.driverId) gets a
            // light gray background, and every other row is white.
            val backgroundColor: Int = if (item.booking!!.ownerId == ApiAuthProvider.driverId) {
                NOTES_AND_CURRENT_BACKGROUND_COLOR
            } else {
                NORMAL_BACKGROUND_COLOR
            }

            binding.rootLayout.setBackgroundColor(backgroundColor)
        }
    }

    companion object {

        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<GroupAllocationBasicResponse>() {

            override fun areItemsTheSame(oldItem: GroupAllocationBasicResponse,
                                         newItem: GroupAllocationBasicResponse): Boolean {
                // A matching id marks the same row, so DiffUtil can move or update it in place
                // rather than remove it and insert it again.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: GroupAllocationBasicResponse,
                                            newItem: GroupAllocationBasicResponse): Boolean {
                // A difference by equals makes DiffUtil rebind that row.
                return oldItem == newItem
            }
        }

        private const val BUTTON_BID_COLOR_IF_BID = Color.GRAY
        private const val BUTTON_BID_COLOR = Color.BLACK
        private const val NORMAL_BACKGROUND_COLOR = Color.WHITE
        private const val NOTES_AND_CURRENT_BACKGROUND_COLOR = Color.LTGRAY
    }
}
