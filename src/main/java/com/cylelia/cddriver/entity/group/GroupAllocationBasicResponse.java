/*
 * Read-only view of one group allocation: an id, the booking, its dispatch type, the dispatching
 * driver, a bidder count and whether the current group member has bid. Nothing in the class
 * assigns these fields, so they hold null, or false for currentGroupMemberBid, unless they are
 * written from outside it.
 */
package com.cylelia.cddriver.entity.group;

import com.cylelia.cddriver.entity.GroupAllocationDispatchType;
import com.cylelia.cddriver.entity.booking.BookingBasicResponse;
import com.cylelia.cddriver.entity.driver.DriverBasicResponse;

public final class GroupAllocationBasicResponse {

    private Long id;
    private DriverBasicResponse dispatcher;

    public final Long getId() {
        return this.id;
    }

    public final BookingBasicResponse getBooking() {
        return this.booking;
    }

    public final GroupAllocationDispatchType getDispatchType() {
        return this.dispatchType;
    }

    public final DriverBasicResponse getDispatcher() {
        return this.dispatcher;
    }

    public final Integer getBidderCount() {
        return this.bidderCount;
    }
    
    private BookingBasicResponse booking;
    private GroupAllocationDispatchType dispatchType;
    private Integer bidderCount;
    private boolean currentGroupMemberBid;
    
    public final boolean isCurrentGroupMemberBid() {
        return this.currentGroupMemberBid;
    }
}
