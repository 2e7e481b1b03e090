/*
 * Holds the values of a group update as seventeen nullable fields, all set by the all-arguments
 * constructor, while the no-argument constructor leaves every one null. The ten Integer fields p1
 * to p5 and n1 to n5 have no typed getters. getPriority1 to getPriority5 and getNumber1 to
 * getNumber5 return them as text and turn null into an empty string. equals, hashCode and toString
 * all walk the same seventeen fields in the same order, so two requests are equal exactly when
 * every field matches, nulls included.
 */
package com.cylelia.cddriver.entity.group;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateGroupRequest
{
    /**
     * id, description and pendingBookingsCount have no setters, so after construction they change
     * only by building a new request.
     */
    private Long id;
    private Long adminId;
    private String name;
    private String description;
    /**
     * Like p2 to p5, this is read through getPriority1 as text, while equals, hashCode and
     * toString read the field directly.
     */
    private Integer p1;
    private Integer p2;
    private Integer p3;
    private Integer p4;
    private Integer p5;
    /**
     * Mirrors p1 to p5: n1 to n5 are set through setN1 to setN5 or the constructor, and are read
     * back as strings through getNumber1 to getNumber5.
     */
    private Integer n1;
    private Integer n2;
    private Integer n3;
    private Integer n4;
    private Integer n5;
    private Boolean fcfsAvailable;
    private Boolean bidAvailable;
    private Integer pendingBookingsCount;

    public UpdateGroupRequest()
    {
        // Every field starts null, so each getPriorityN and getNumberN returns an empty string
        // until its field is set.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    public UpdateGroupRequest(Long id, Long adminId, String name, String description, Integer p1, Integer p2,
            Integer p3, Integer p4, Integer p5, Integer n1, Integer n2, Integer n3, Integer n4, Integer n5,
            Boolean fcfsAvailable, Boolean bidAvailable, Integer pendingBookingsCount)
    {
        this.id = id;
        this.adminId = adminId;
        this.name = name;
        this.description = description;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.p5 = p5;
        this.n1 = n1;
        this.n2 = n2;
        this.n3 = n3;
        this.n4 = n4;
        this.n5 = n5;
        this.fcfsAvailable = fcfsAvailable;
        this.bidAvailable = bidAvailable;
        this.pendingBookingsCount = pendingBookingsCount;
    }

    /**
     * Null becomes an empty string rather than the word null; otherwise the number is written in
     * decimal, so p1 = 3 gives "3" and p1 = -12 gives "-12".
     */
    public final String getPriority1()
    {
        return p1 == null ? "" : String.valueOf(p1);
    }

    public final String getPriority2()
    {
        return p2 == null ? "" : String.valueOf(p2);
    }

    public final String getPriority3()
    {
        return p3 == null ? "" : String.valueOf(p3);
    }

    public final String getPriority4()
    {
        return p4 == null ? "" : String.valueOf(p4);
    }

    public final String getPriority5()
    {
        return p5 == null ? "" : String.valueOf(p5);
    }

    /**
     * Same rule as the priority getters: n1 = null gives an empty string, and n1 = 7 gives "7".
     */
    public final String getNumber1()
    {
        return n1 == null ? "" : String.valueOf(n1);
    }

    public final String getNumber2()
    {
        return n2 == null ? "" : String.valueOf(n2);
    }

    public final String getNumber3()
    {
        return n3 == null ? "" : String.valueOf(n3);
    }

    public final String getNumber4()
    {
        return n4 == null ? "" : String.valueOf(n4);
    }

    public final String getNumber5()
    {
        return n5 == null ? "" : String.valueOf(n5);
    }

    /**
     * Setters exist only for adminId, name, fcfsAvailable, bidAvailable and the ten numeric
     * fields; each one replaces the field, and null is accepted.
     */
    public final void setFcfsAvailable(Boolean fcfsAvailable)
    {
        this.fcfsAvailable = fcfsAvailable;
    }

    public final void setBidAvailable(Boolean bidAvailable)
    {
        this.bidAvailable = bidAvailable;
    }

    public final void setAdminId(Long adminId)
    {
        this.adminId = adminId;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final void setP1(Integer p1)
    {
        this.p1 = p1;
    }

    public final void setP2(Integer p2)
    {
        this.p2 = p2;
    }

    public final void setP3(Integer p3)
    {
        this.p3 = p3;
    }

    public final void setP4(Integer p4)
    {
        this.p4 = p4;
    }

    public final void setP5(Integer p5)
    {
        this.p5 = p5;
    }

    public final void setN1(Integer n1)
    {
        this.n1 = n1;
    }

    public final void setN2(Integer n2)
    {
        this.n2 = n2;
    }

    public final void setN3(Integer n3)
    {
        this.n3 = n3;
    }

    public final void setN4(Integer n4)
    {
        this.n4 = n4;
    }

    public final void setN5(Integer n5)
    {
        this.n5 = n5;
    }

    public final Long getId()
    {
        return id;
    }

    public final String getName()
    {
        return name;
    }

    public final String getDescription()
    {
        return description;
    }

    public final Boolean getFcfsAvailable()
    {
        return fcfsAvailable;
    }

    public final Boolean getBidAvailable()
    {
        return bidAvailable;
    }

    public final Integer getPendingBookingsCount()
    {
        return pendingBookingsCount;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false at this check.
        if (!(o instanceof UpdateGroupRequest))
        {
            return false;
        }
        UpdateGroupRequest request = (UpdateGroupRequest) o;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a request
        // whose name is null matches only another whose name is null; Integer and Long values
        // compare by value, not identity.
        return Intrinsics.areEqual(id, request.id) && Intrinsics.areEqual(adminId, request.adminId)
                && Intrinsics.areEqual(name, request.name) && Intrinsics.areEqual(description, request.description)
                && Intrinsics.areEqual(p1, request.p1) && Intrinsics.areEqual(p2, request.p2)
                && Intrinsics.areEqual(p3, request.p3) && Intrinsics.areEqual(p4, request.p4)
                && Intrinsics.areEqual(p5, request.p5) && Intrinsics.areEqual(n1, request.n1)
                && Intrinsics.areEqual(n2, request.n2) && Intrinsics.areEqual(n3, request.n3)
                && Intrinsics.areEqual(n4, request.n4) && Intrinsics.areEqual(n5, request.n5)
                && Intrinsics.areEqual(fcfsAvailable, request.fcfsAvailable)
                && Intrinsics.areEqual(bidAvailable, request.bidAvailable)
                && Intrinsics.areEqual(pendingBookingsCount, request.pendingBookingsCount);
    }

    @Override
    public int hashCode()
    {
        // Folds the fields in the same order as equals, multiplying by 31 before adding each hash
        // and using 0 for null, so equal requests hash alike; with only id = 5 set, the result is
        // 5 multiplied by 31 sixteen times, wrapping on int overflow.
        int result = id != null ? id.hashCode() : 0;
        result = result * 31 + (adminId != null ? adminId.hashCode() : 0);
        result = result * 31 + (name != null ? name.hashCode() : 0);
        result = result * 31 + (description != null ? description.hashCode() : 0);
        result = result * 31 + (p1 != null ? p1.hashCode() : 0);
        result = result * 31 + (p2 != null ? p2.hashCode() : 0);
        result = result * 31 + (p3 != null ? p3.hashCode() : 0);
        result = result * 31 + (p4 != null ? p4.hashCode() : 0);
        result = result * 31 + (p5 != null ? p5.hashCode() : 0);
        result = result * 31 + (n1 != null ? n1.hashCode() : 0);
        result = result * 31 + (n2 != null ? n2.hashCode() : 0);
        result = result * 31 + (n3 != null ? n3.hashCode() : 0);
        result = result * 31 + (n4 != null ? n4.hashCode() : 0);
        result = result * 31 + (n5 != null ? n5.hashCode() : 0);
        result = result * 31 + (fcfsAvailable != null ? fcfsAvailable.hashCode() : 0);
        result = result * 31 + (bidAvailable != null ? bidAvailable.hashCode() : 0);
        result = result * 31 + (pendingBookingsCount != null ? pendingBookingsCount.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        // Prints the raw fields, so a null shows as the word null here, unlike the empty strings
        // returned by getPriorityN and getNumberN.
        return "UpdateGroupRequest(id=" + id + ", adminId=" + adminId + ", name=" + name + ", description="
                + description + ", p1=" + p1 + ", p2=" + p2 + ", p3=" + p3 + ", p4=" + p4 + ", p5=" + p5 + ", n1=" + n1
                + ", n2=" + n2 + ", n3=" + n3 + ", n4=" + n4 + ", n5=" + n5 + ", fcfsAvailable=" + fcfsAvailable
                + ", bidAvailable=" + bidAvailable + ", pendingBookingsCount=" + pendingBookingsCount + ")";
    }
}
