/*
 * Describes one driver's membership in a group: the driver, the group, points, join time, admin
 * flag and status. Like DriverBasicResponse, it gives value semantics through equals, hashCode and
 * toString over the same six fields. Its equality reaches into the nested driver and group objects
 * through their own equals. The no-argument constructor leaves every field null.
 */
package com.cylelia.cddriver.entity.group;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.cylelia.cddriver.entity.GroupMemberDriverStatus;
import com.cylelia.cddriver.entity.driver.DriverBasicResponse;

import org.joda.time.DateTime;

public final class GroupMemberBasicResponse {

    private DriverBasicResponse driver;
    private UpdateGroupRequest group;
    private Integer driverPoints;
    private DateTime joinedDateTime;
    private Boolean admin;
    private GroupMemberDriverStatus driverStatus;

    public final DriverBasicResponse getDriver() {
        return this.driver;
    }

    public final UpdateGroupRequest getGroup() {
        return this.group;
    }
    public final Integer getDriverPoints() {
        return this.driverPoints;
    }
    /**
     * Boxed Boolean, so a caller can receive null as well as true or false.
     */
    public final Boolean getAdmin() { return this.admin; }
    public final GroupMemberDriverStatus getDriverStatus() {
        return this.driverStatus;
    }

    public GroupMemberBasicResponse() {
        // Mask 63 covers the six arguments, so all six fields become null.
        this(null, null, null, null, null, null, 63, null);
    }

    public GroupMemberBasicResponse(DriverBasicResponse driver, UpdateGroupRequest group, Integer driverPoints, DateTime joinedDateTime, Boolean admin, GroupMemberDriverStatus driverStatus) {
        this.driver = driver;
        this.group = group;
        this.driverPoints = driverPoints;
        this.joinedDateTime = joinedDateTime;
        this.admin = admin;
        this.driverStatus = driverStatus;
    }

    // Each bit set in mask replaces the matching argument with null.
    public GroupMemberBasicResponse(DriverBasicResponse driver, UpdateGroupRequest group, Integer driverPoints, DateTime joinedDateTime, Boolean admin, GroupMemberDriverStatus driverStatus, int mask, DefaultConstructorMarker marker) {
        // The marker argument is never read; mask 4, for instance, nulls only driverPoints.
        this((mask & 1) != 0 ? (DriverBasicResponse) null : driver, (mask & 2) != 0 ? (UpdateGroupRequest) null : group, (mask & 4) != 0 ? (Integer) null : driverPoints, (mask & 8) != 0 ? (DateTime) null : joinedDateTime, (mask & 16) != 0 ? (Boolean) null : admin, (mask & 32) != 0 ? (GroupMemberDriverStatus) null : driverStatus);
    }

    @Override
    public boolean equals(Object o) {
        // The same instance returns true at once, and an object of any other type is never equal.
        if (this != o) {
            if (o instanceof GroupMemberBasicResponse) {
                GroupMemberBasicResponse response = (GroupMemberBasicResponse) o;
                // Fields are compared one by one with null-safe equality, so two members with the
                // same driver are still unequal if, say, their driverPoints differ or only one of
                // them is null.
                if (Intrinsics.areEqual(this.driver, response.driver) && Intrinsics.areEqual(this.group, response.group) && Intrinsics.areEqual(this.driverPoints, response.driverPoints) && Intrinsics.areEqual(this.joinedDateTime, response.joinedDateTime) && Intrinsics.areEqual(this.admin, response.admin) && Intrinsics.areEqual(this.driverStatus, response.driverStatus)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        DriverBasicResponse driverBasicResponse = this.driver;
        // Uses the same 31-based fold as DriverBasicResponse, with each null field adding 0.
        int matched = (driverBasicResponse != null ? driverBasicResponse.hashCode() : 0) * 31;
        UpdateGroupRequest updateGroupRequest = this.group;
        matched = (matched + (updateGroupRequest != null ? updateGroupRequest.hashCode() : 0)) * 31;
        Integer count = this.driverPoints;
        // Adds the points value itself, which matches Integer.hashCode; driverPoints 5 with all
        // other fields null gives 5 times 31 cubed (148955), because three more multiplications by
        // 31 follow.
        matched = (matched + (count != null ? count.intValue() : 0)) * 31;
        DateTime dateTime = this.joinedDateTime;
        matched = (matched + (dateTime != null ? dateTime.hashCode() : 0)) * 31;
        Boolean bool = this.admin;
        matched = (matched + (bool != null ? bool.hashCode() : 0)) * 31;
        GroupMemberDriverStatus groupMemberDriverStatus = this.driverStatus;
        return matched + (groupMemberDriverStatus != null ? groupMemberDriverStatus.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder valueBuilder = new StringBuilder();
        valueBuilder.append("GroupMemberBasicResponse(driver=");
        // Nested objects print through their own toString, so the driver appears in its
        // DriverBasicResponse(...) form.
        valueBuilder.append(this.driver);
        valueBuilder.append(", group=");
        valueBuilder.append(this.group);
        valueBuilder.append(", driverPoints=");
        valueBuilder.append(this.driverPoints);
        valueBuilder.append(", joinedDateTime=");
        valueBuilder.append(this.joinedDateTime);
        valueBuilder.append(", admin=");
        valueBuilder.append(this.admin);
        valueBuilder.append(", driverStatus=");
        valueBuilder.append(this.driverStatus);
        valueBuilder.append(")");
        return valueBuilder.toString();
    }
}
