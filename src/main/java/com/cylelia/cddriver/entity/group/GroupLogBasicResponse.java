/*
 * Records one activity in a group's log and turns it into a readable sentence.
 * getActivityDescription picks a sentence pattern by activity type and fills in the acting driver,
 * the affected driver or the booking id, depending on the type. The nested DiffCallback matches
 * log entries by id for list updates. The no-argument constructor yields an entry with every field
 * null, so its description is the fallback text.
 */
package com.cylelia.cddriver.entity.group;

import android.support.v7.util.DiffUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.cylelia.cddriver.entity.GroupLogActivityType;

import org.joda.time.DateTime;

public final class GroupLogBasicResponse {

    private Long id;
    private Long bookingId;
    private GroupLogActivityType activity;
    private String doneByDriverName;
    private String doneToDriverName;
    private DateTime activityDateTime;

    public final Long getId() {
        return this.id;
    }

    public final DateTime getActivityDateTime() {
        return this.activityDateTime;
    }

    public GroupLogBasicResponse() {
        // Mask 63 sets one bit for each of the six arguments, so all six fields become null.
        this(null, null, null, null, null, null, 63, null);
    }

    public GroupLogBasicResponse(Long id, Long bookingId, GroupLogActivityType activity, String doneByDriverName, String doneToDriverName, DateTime activityDateTime) {
        this.id = id;
        this.bookingId = bookingId;
        this.activity = activity;
        this.doneByDriverName = doneByDriverName;
        this.doneToDriverName = doneToDriverName;
        this.activityDateTime = activityDateTime;
    }

    // Each bit set in mask replaces the matching argument with null.
    public GroupLogBasicResponse(Long id, Long bookingId, GroupLogActivityType activity, String doneByDriverName, String doneToDriverName, DateTime activityDateTime, int mask, DefaultConstructorMarker marker) {
        // The marker argument is never read; for example, mask 5 (bits 1 and 4) nulls id and
        // activity and keeps the other four arguments.
        this((mask & 1) != 0 ? (Long) null : id, (mask & 2) != 0 ? (Long) null : bookingId, (mask & 4) != 0 ? (GroupLogActivityType) null : activity, (mask & 8) != 0 ? (String) null : doneByDriverName, (mask & 16) != 0 ? (String) null : doneToDriverName, (mask & 32) != 0 ? (DateTime) null : activityDateTime);
    }

    /**
     * Member-related activities name two drivers, and booking-related ones name the acting driver
     * and the booking id; a null name or id is printed as "null".
     */
    public final String getActivityDescription() {
        GroupLogActivityType groupLogActivityType = this.activity;
        // A null activity skips the switch and falls through to the fallback text.
        if (groupLogActivityType != null) {
            StringBuilder builder;
            StringBuilder builder2;
            switch (groupLogActivityType) {
                // Example: doneByDriverName "Ann" and doneToDriverName "Ben" give "Ann unblocked
                // Ben".
                case UnblockedMember:
                    builder = new StringBuilder();
                    builder.append(this.doneByDriverName);
                    builder.append(" unblocked ");
                    builder.append(this.doneToDriverName);
                    return builder.toString();
                // This case and RemovedMember put the affected driver first and the acting driver
                // last, unlike the other two-driver cases.
                case TemporarilyBlockedMember:
                    builder2 = new StringBuilder();
                    builder2.append(this.doneToDriverName);
                    builder2.append(" is temporally blocked by ");
                    builder2.append(this.doneByDriverName);
                    return builder2.toString();
                // Example: doneByDriverName "Ann" with bookingId 42 gives "Ann is place a bid on
                // booking (Ref#42)".
                case PerformedBid:
                    StringBuilder builder3 = new StringBuilder();
                    builder3.append(this.doneByDriverName);
                    builder3.append(" is place a bid on booking (Ref#");
                    builder3.append(this.bookingId);
                    builder3.append(')');
                    return builder3.toString();
                case RemovedBid:
                    StringBuilder builder4 = new StringBuilder();
                    builder4.append(this.doneByDriverName);
                    builder4.append(" removed the bid from Booking (Ref#");
                    builder4.append(this.bookingId);
                    builder4.append(')');
                    return builder4.toString();
                case TookBidBooking:
                    StringBuilder builder5 = new StringBuilder();
                    builder5.append(this.doneByDriverName);
                    builder5.append(" took BID booking (Ref#");
                    builder5.append(this.bookingId);
                    builder5.append(')');
                    return builder5.toString();
                case TookFcfsBooking:
                    StringBuilder builder6 = new StringBuilder();
                    builder6.append(this.doneByDriverName);
                    builder6.append(" took FCFS booking (Ref#");
                    builder6.append(this.bookingId);
                    builder6.append(')');
                    return builder6.toString();
                case RemovedMember:
                    builder2 = new StringBuilder();
                    builder2.append(this.doneToDriverName);
                    builder2.append(" is removed by ");
                    builder2.append(this.doneByDriverName);
                    return builder2.toString();
                case DispatchedFcfsBooking:
                    builder = new StringBuilder();
                    builder.append(this.doneByDriverName);
                    builder.append(" dispatched FCFS Booking (Ref#");
                    builder.append(this.bookingId);
                    builder.append(')');
                    return builder.toString();
                case DispatchedBidBooking:
                    StringBuilder builder7 = new StringBuilder();
                    builder7.append(this.doneByDriverName);
                    builder7.append(" dispatched BID Booking (Ref#");
                    builder7.append(this.bookingId);
                    builder7.append(')');
                    return builder7.toString();
                // Only this case appends text after the second name.
                case AddedNewMember:
                    builder = new StringBuilder();
                    builder.append(this.doneByDriverName);
                    builder.append(" added ");
                    builder.append(this.doneToDriverName);
                    builder.append(" to the group");
                    return builder.toString();
                case BookingRetracted:
                    StringBuilder builder8 = new StringBuilder();
                    builder8.append(this.doneByDriverName);
                    builder8.append(" retracted the booking (Ref#");
                    builder8.append(this.bookingId);
                    builder8.append(')');
                    return builder8.toString();
            }
        }
        // Reached for a null activity and for any activity value that no case above handles.
        return "UNDEFINED ACTIVITY";
    }

    /**
     * Compares log entries for a list differ, first by id and then by equals.
     */
    public static final class DiffCallback extends DiffUtil.ItemCallback<GroupLogBasicResponse> {
        @Override
        public boolean areItemsTheSame(GroupLogBasicResponse oldItem, GroupLogBasicResponse newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "p0");
            Intrinsics.checkParameterIsNotNull(newItem, "p1");
            // Entries with equal ids, or with both ids null, count as the same item.
            return Intrinsics.areEqual((Object) oldItem.getId(), (Object) newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(GroupLogBasicResponse oldItem, GroupLogBasicResponse newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "p0");
            Intrinsics.checkParameterIsNotNull(newItem, "p1");
            // This class does not override equals, so the check is by reference: contents count as
            // the same only when both arguments are the same object.
            return Intrinsics.areEqual((Object) oldItem, (Object) newItem);
        }
    }
}
