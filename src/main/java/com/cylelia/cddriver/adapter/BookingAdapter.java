/*
 * Shows a paged list of bookings as rows and reports row clicks by adapter position.
 * onCreateViewHolder inflates a BookingItemBinding into a ViewHolder and, when a click callback
 * was given, attaches a click handler. onBindViewHolder passes the item at the position, which may
 * be null for a placeholder, to ViewHolder.bind, which fills the id, time, date, addresses,
 * dispatch details and status. The item callback given to the superclass tells rows apart by
 * booking id and detects changed content by equals on the whole booking. The callback is fixed at
 * construction, so an adapter built without one never handles clicks.
 */
package com.cylelia.cddriver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.binding.BookingItemBinding;
import com.cylelia.cddriver.entity.AllocationStatus;
import com.cylelia.cddriver.entity.BookingStatus;
import com.cylelia.cddriver.entity.booking.BookingBasicResponse;
import com.cylelia.cddriver.entity.booking.BookingLocationRequest;
import com.cylelia.cddriver.helpers.JodaDateFormats;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BookingAdapter extends android.arch.paging.PagedListAdapter {
   /**
    * Receives the adapter position of a clicked row. It is null when the adapter is built with the
    * no-argument constructor, and then createItemHolder adds no click handler at all.
    */
   private final Function1<Integer, Unit> clickListener;

   public static final class ViewHolder extends RecyclerView.ViewHolder {
      private final BookingItemBinding binding;

      /**
       * The booking can be null for a placeholder. In that case the text fields are set to null,
       * the date and time included.
       */
      public final void bind(BookingBasicResponse bookingBasic) {
         TextView textView = this.binding.idText;
         Intrinsics.checkExpressionValueIsNotNull(textView, "binding.tvId");
         // Every getter below is guarded by a null check on the booking, so a placeholder yields
         // null text instead of throwing.
         Long id = bookingBasic != null ? bookingBasic.getId() : null;
         textView.setText((CharSequence)(id != null ? String.valueOf(id) : null));
         org.joda.time.LocalDateTime time = bookingBasic != null ? bookingBasic.getBookingDateTime() : null;
         // Cleared first, so a recycled view shows no other booking's time and date.
         this.binding.timeText.setText(null);
         this.binding.dateText.setText(null);
         if (time != null) {
            textView = this.binding.timeText;
            Intrinsics.checkExpressionValueIsNotNull(textView, "binding.tvTime");
            org.joda.time.format.DateTimeFormatter formatter = JodaDateFormats.instance.getTimeFormatter();
            textView.setText((CharSequence)formatter.print((org.joda.time.ReadablePartial)time));
            textView = this.binding.dateText;
            Intrinsics.checkExpressionValueIsNotNull(textView, "binding.tvDate");
            formatter = JodaDateFormats.instance.getShortDateFormatter();
            textView.setText((CharSequence)formatter.print((org.joda.time.ReadablePartial)time));
         }

         textView = this.binding.pickupAddressText;
         Intrinsics.checkExpressionValueIsNotNull(textView, "binding.tvPickupAddress");
         BookingLocationRequest location = bookingBasic != null ? bookingBasic.getPickUpLocation() : null;
         textView.setText((CharSequence)(location != null ? location.getAddress() : null));
         textView = this.binding.dropoffAddressText;
         Intrinsics.checkExpressionValueIsNotNull(textView, "binding.tvDropoffAddress");
         location = bookingBasic != null ? bookingBasic.getDropOffLocation() : null;
         textView.setText((CharSequence)(location != null ? location.getAddress() : null));
         // Compared with the booking's owner id further down to choose between the received-from
         // and dispatched-to groups.
         long currentUserId = ApiAuthProvider.INSTANCE.getDriverId();
         // Show whom the booking was dispatched to or received from, depending on its allocation
         AllocationStatus allocation = bookingBasic != null ? bookingBasic.getAllocationStatus() : null;
         // True only for the three listed states. It is false when the booking or its status is
         // null, so a placeholder never reaches the branches below that dereference bookingBasic
         // without a check.
         boolean allocated = allocation == AllocationStatus.GroupAllocation_Allocated || allocation == AllocationStatus.DirectDispatch_Allocated || allocation == AllocationStatus.DirectDispatch_Pending;
         // Owner-driver bookings show neither the dispatched-to group nor the received-from group.
         if ((bookingBasic != null ? bookingBasic.getAllocationStatus() : null) == AllocationStatus.OwnerDriver) {
            LinearLayout group = this.binding.dispatchedToGroup;
            Intrinsics.checkExpressionValueIsNotNull(group, "binding.groupDispatchedTo");
            group.setVisibility(8);
            group = this.binding.receivedFromGroup;
            Intrinsics.checkExpressionValueIsNotNull(group, "binding.groupReceivedFrom");
            group.setVisibility(8);
         } else {
            String text;
            // A booking pending in a group shows the dispatched-to group with a formatted string
            // naming the group. bookingBasic cannot be null here, because its status matched a
            // non-null constant.
            if ((bookingBasic != null ? bookingBasic.getAllocationStatus() : null) == AllocationStatus.GroupAllocation_Pending) {
               LinearLayout group = this.binding.dispatchedToGroup;
               Intrinsics.checkExpressionValueIsNotNull(group, "binding.groupDispatchedTo");
               group.setVisibility(0);
               group = this.binding.receivedFromGroup;
               Intrinsics.checkExpressionValueIsNotNull(group, "binding.groupReceivedFrom");
               group.setVisibility(8);
               textView = this.binding.dispatchedToText;
               Intrinsics.checkExpressionValueIsNotNull(textView, "binding.tvDispatchedTo");
               View itemView = this.itemView;
               Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
               Context context = itemView.getContext();
               String groupName = bookingBasic.getGroupUniqueName();
               text = context.getString(R.string.pending_in_group, groupName);
               textView.setText((CharSequence)text);
            } else if (allocated && (bookingBasic.getOwnerId() == null || bookingBasic.getOwnerId() != currentUserId)) {
               LinearLayout group = this.binding.dispatchedToGroup;
               Intrinsics.checkExpressionValueIsNotNull(group, "binding.groupDispatchedTo");
               group.setVisibility(8);
               group = this.binding.receivedFromGroup;
               Intrinsics.checkExpressionValueIsNotNull(group, "binding.groupReceivedFrom");
               group.setVisibility(0);
               textView = this.binding.receivedFromText;
               Intrinsics.checkExpressionValueIsNotNull(textView, "binding.tvReceivedFrom");
               text = bookingBasic.getOwnerName();
               textView.setText((CharSequence)text);
            } else if (allocated
                  || ((bookingBasic != null ? bookingBasic.getDriverName() : null) != null && bookingBasic.getAllocationStatus() == null)) {
               LinearLayout group = this.binding.dispatchedToGroup;
               Intrinsics.checkExpressionValueIsNotNull(group, "binding.groupDispatchedTo");
               group.setVisibility(0);
               group = this.binding.receivedFromGroup;
               Intrinsics.checkExpressionValueIsNotNull(group, "binding.groupReceivedFrom");
               group.setVisibility(8);
               textView = this.binding.dispatchedToText;
               Intrinsics.checkExpressionValueIsNotNull(textView, "binding.tvDispatchedTo");
               text = bookingBasic.getDriverName();
               textView.setText((CharSequence)text);
            }
         }

         textView = this.binding.statusText;
         Intrinsics.checkExpressionValueIsNotNull(textView, "binding.tvStatus");
         BookingStatus status = bookingBasic != null ? bookingBasic.getStatus() : null;
         // Shows the enum constant's name exactly as declared, with no localized label.
         textView.setText((CharSequence)(status != null ? status.name() : null));
      }

      public ViewHolder(BookingItemBinding binding) {
         super(binding.getRoot());
         this.binding = binding;
      }
   }

   /**
    * getItem returns null for a position whose page is not loaded yet, and bind turns that into
    * empty text.
    */
   public void bindItem(final ViewHolder holder, int index) {
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      holder.bind((BookingBasicResponse)this.getItem(index));
   }

   /**
    * Inflates the row without attaching it to parent. The click handler is added once per holder
    * here rather than on each bind, because the callback field is final.
    */
   public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      BookingItemBinding binding = BookingItemBinding.inflate(inflater, parent, false);
      Intrinsics.checkExpressionValueIsNotNull(binding, "AdapterItemBookingBindin…(inflater, parent, false)");
      final ViewHolder holder = new ViewHolder(binding);
      if (clickListener != null) {
         holder.itemView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               // The position is read when the click happens, so it stays correct after the rows
               // are shifted.
               // A row being removed or re-laid out has no position to report.
               if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                  return;
               }
               BookingAdapter.getClickListener(BookingAdapter.this).invoke(holder.getAdapterPosition());
            }
         }));
      }

      return holder;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return (RecyclerView.ViewHolder)this.createItemHolder(parent, viewType);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindItem((ViewHolder)holder, position);
   }

   public BookingAdapter(Function1<? super Integer, Unit> clickListener) {
      // Two rows are the same booking when their ids are equal; areEqual also counts two null ids
      // as equal. A row is unchanged when the whole response objects are equal, and that decides
      // whether it is rebound.
      super(new android.support.v7.util.DiffUtil.ItemCallback<BookingBasicResponse>() {
         @Override
         public boolean areItemsTheSame(BookingBasicResponse p0, BookingBasicResponse p1) {
            Intrinsics.checkParameterIsNotNull(p0, "p0");
            Intrinsics.checkParameterIsNotNull(p1, "p1");
            return Intrinsics.areEqual(p0.getId(), p1.getId());
         }

         @Override
         public boolean areContentsTheSame(BookingBasicResponse p0, BookingBasicResponse p1) {
            Intrinsics.checkParameterIsNotNull(p0, "p0");
            Intrinsics.checkParameterIsNotNull(p1, "p1");
            return Intrinsics.areEqual(p0, p1);
         }
      });
      this.clickListener = (Function1<Integer, Unit>)clickListener;
   }

   /**
    * Default-argument constructor. Bit 1 of mask means the listener argument was omitted, so null
    * is used in its place.
    */
   public BookingAdapter(Function1 clickListener, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? (Function1)null : clickListener);
   }

   /**
    * Passes mask 1, so the adapter has no click callback.
    */
   public BookingAdapter() {
      this((Function1)null, 1, (DefaultConstructorMarker)null);
   }

   /**
    * Lets the anonymous click handler read the private final listener field.
    */
   public static final Function1 getClickListener(BookingAdapter adapter) {
      return adapter.clickListener;
   }
}
