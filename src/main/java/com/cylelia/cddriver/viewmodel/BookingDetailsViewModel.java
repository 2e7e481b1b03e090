/*
 * Holds one booking's details for a screen. The raw response sits in bookingResponse, and each
 * display field is a LiveData derived from it by a singleton mapping function, so setting that one
 * value updates every field for active observers. loading and error are plain holders that callers
 * set; nothing in this class writes them after construction or loads any data. bookingId is a
 * plain field with no link to the LiveData values.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.cylelia.cddriver.entity.booking.BookingDetailsResponse;

public final class BookingDetailsViewModel extends ViewModel {
    /**
     * Set and read only by callers; changing it is not observed and triggers no load here.
     */
    private Long bookingId;
    /**
     * The single source for every derived field below. It starts with no value, so no mapping runs
     * until a caller sets it. If it is set to null, the text fields map to null, unallocated maps
     * to true and allocationStatus maps to "UNKNOWN STATUS".
     */
    private final MutableLiveData<BookingDetailsResponse> bookingResponse = new MutableLiveData();
    /**
     * Starts as false in the constructor; only callers change it afterwards.
     */
    private final MutableLiveData<Boolean> loading;
    /**
     * Starts with no value; it holds whatever error message a caller sets.
     */
    private final MutableLiveData<String> error;
    private final LiveData<String> dropoffAddress;
    private final LiveData<String> pickupAddress;
    private final LiveData<String> startTime;
    private final LiveData<String> endTime;
    private final LiveData<String> vehicleType;
    private final LiveData<String> bookingStatus;
    private final LiveData<String> allocationStatus;
    private final LiveData<String> notes;
    private final LiveData<String> driverNotes;
    private final LiveData<String> customerName;
    private final LiveData<String> customerPhone;
    /**
     * True unless the allocation status is exactly GroupAllocation_Allocated, so a missing
     * response or an owner-driver booking also reads as unallocated.
     */
    private final LiveData<Boolean> unallocated;
    private final LiveData<String> driverName;
    private final LiveData<String> driverPhone;

    public final Long getBookingId() {
        return this.bookingId;
    }

    public final void setBookingId(Long bookingId) {
        this.bookingId = bookingId;
    }

    public final MutableLiveData<BookingDetailsResponse> getBookingResponse() {
        return this.bookingResponse;
    }

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public final MutableLiveData<String> getError() {
        return this.error;
    }

    public final LiveData<String> getDropoffAddress() {
        return this.dropoffAddress;
    }

    public final LiveData<String> getPickupAddress() {
        return this.pickupAddress;
    }

    public final LiveData<String> getStartTime() {
        return this.startTime;
    }

    public final LiveData<String> getEndTime() {
        return this.endTime;
    }

    public final LiveData<String> getVehicleType() {
        return this.vehicleType;
    }

    public final LiveData<String> getBookingStatus() {
        return this.bookingStatus;
    }

    public final LiveData<String> getAllocationStatus() {
        return this.allocationStatus;
    }

    public final LiveData<String> getNotes() {
        return this.notes;
    }

    public final LiveData<String> getDriverNotes() {
        return this.driverNotes;
    }

    public final LiveData<String> getCustomerName() {
        return this.customerName;
    }

    public final LiveData<String> getCustomerPhone() {
        return this.customerPhone;
    }

    public final LiveData<Boolean> isUnallocated() {
        return this.unallocated;
    }

    public final LiveData<String> getDriverName() {
        return this.driverName;
    }

    public final LiveData<String> getDriverPhone() {
        return this.driverPhone;
    }

    /**
     * Builds every derived LiveData exactly once, so each getter returns the same instance for the
     * life of the ViewModel and observers never need to resubscribe. A mapped value only
     * recomputes while it has an active observer and the source changes.
     */
    public BookingDetailsViewModel() {
        MutableLiveData initialLoading = new MutableLiveData();
        initialLoading.setValue(false);
        this.loading = initialLoading;
        this.error = new MutableLiveData();
        // Each display value is derived from the current booking response
        LiveData mapped = Transformations.map(this.bookingResponse, DropoffAddress.INSTANCE);
        this.dropoffAddress = mapped;
        mapped = Transformations.map(this.bookingResponse, PickupAddress.INSTANCE);
        this.pickupAddress = mapped;
        mapped = Transformations.map(this.bookingResponse, StartTime.INSTANCE);
        this.startTime = mapped;
        // Reads the same booking date time as startTime but formats it with the time formatter
        // instead of the long date formatter.
        mapped = Transformations.map(this.bookingResponse, EndTime.INSTANCE);
        this.endTime = mapped;
        mapped = Transformations.map(this.bookingResponse, VehicleTypeName.INSTANCE);
        this.vehicleType = mapped;
        mapped = Transformations.map(this.bookingResponse, BookingStatusName.INSTANCE);
        this.bookingStatus = mapped;
        mapped = Transformations.map(this.bookingResponse, AllocationStatusText.INSTANCE);
        this.allocationStatus = mapped;
        mapped = Transformations.map(this.bookingResponse, Notes.INSTANCE);
        this.notes = mapped;
        mapped = Transformations.map(this.bookingResponse, DriverNotes.INSTANCE);
        this.driverNotes = mapped;
        mapped = Transformations.map(this.bookingResponse, CustomerName.INSTANCE);
        this.customerName = mapped;
        mapped = Transformations.map(this.bookingResponse, CustomerPhone.INSTANCE);
        this.customerPhone = mapped;
        // Assigning this to a LiveData<Boolean> works because IsUnallocated.apply returns a boxed
        // boolean.
        mapped = Transformations.map(this.bookingResponse, IsUnallocated.INSTANCE);
        this.unallocated = mapped;
        mapped = Transformations.map(this.bookingResponse, DriverName.INSTANCE);
        this.driverName = mapped;
        mapped = Transformations.map(this.bookingResponse, DriverPhone.INSTANCE);
        this.driverPhone = mapped;
    }
}
