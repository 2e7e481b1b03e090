/*
 * Declares the booking details binding: thirty-six views as public final fields, a protected view
 * model slot and two static inflate helpers. The protected constructor is the only place the
 * fields are set, so a subclass must pass every view in parameter order. inflate resolves
 * fragment_booking_details through DataBindingUtil, which builds the binding class mapped to that
 * layout and returns it typed as this class.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding contract for fragment_booking_details: the booking's texts bound to the view model, and
 * the price, payment type and action views the fragment fills and shows itself.
 */
public abstract class FragmentBookingDetailsBinding extends ViewDataBinding {
    // views
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView errorText;
    public final android.widget.TextView tvBookingStatus;
    public final android.widget.TextView tvAllocationStatus;
    public final android.widget.TextView tvStartTime;
    public final android.widget.TextView tvEndTime;
    public final android.widget.TextView tvPickUpLocation;
    public final android.widget.TextView tvDropOffLocation;
    public final android.widget.TextView tvVehicleType;
    public final android.widget.TextView tvNotes;
    public final android.widget.TextView tvDriverNotes;
    public final android.widget.TextView tvCustomerName;
    public final android.widget.TextView tvCustomerPhone;
    /**
     * A container rather than a text. The subclass toggles its visibility from the inverted
     * unallocated flag, so all the driver rows inside it appear or vanish together.
     */
    public final android.widget.LinearLayout llDriver;
    public final android.widget.TextView tvDriverName;
    public final android.widget.TextView tvDriverPhone;
    /**
     * Typed as plain View, so toolbar-specific calls need a cast by the caller.
     */
    public final android.view.View toolbar;
    public final android.widget.TextView tvPrice;
    public final android.widget.TextView tvPaymentType;
    public final android.widget.TextView tvStartBooking;
    public final android.widget.TextView tvMarkDriverArrived;
    public final android.widget.LinearLayout llActiveBooking;
    public final android.widget.TextView tvPickedUp;
    public final android.widget.TextView tvNoShow;
    public final android.widget.TextView tvCompleteBooking;
    public final android.widget.TextView tvFinalize;
    public final android.widget.LinearLayout llDispatch;
    public final android.widget.TextView tvDispatchToGroup;
    public final android.widget.TextView tvDispatchToDriver;
    public final android.widget.TextView tvRetract;
    public final android.widget.TextView tvReturn;
    public final android.widget.TextView tvCancel;
    public final android.widget.TextView tvDelete;
    public final android.widget.TextView tvEdit;
    public final android.widget.TextView tvShare;
    public final android.widget.TextView tvSummary;
    // variables
    protected com.cylelia.cddriver.viewmodel.BookingDetailsViewModel mViewModel;

    /**
     * Parameters follow the field order exactly. Thirty-one are TextView, so two swapped arguments
     * compile silently and leave a field bound to the wrong view.
     */
    protected FragmentBookingDetailsBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ProgressBar progressBar
        , android.widget.TextView errorText
        , android.widget.TextView tvBookingStatus
        , android.widget.TextView tvAllocationStatus
        , android.widget.TextView tvStartTime
        , android.widget.TextView tvEndTime
        , android.widget.TextView tvPickUpLocation
        , android.widget.TextView tvDropOffLocation
        , android.widget.TextView tvVehicleType
        , android.widget.TextView tvNotes
        , android.widget.TextView tvDriverNotes
        , android.widget.TextView tvCustomerName
        , android.widget.TextView tvCustomerPhone
        , android.widget.LinearLayout llDriver
        , android.widget.TextView tvDriverName
        , android.widget.TextView tvDriverPhone
        , android.view.View toolbar
        , android.widget.TextView tvPrice
        , android.widget.TextView tvPaymentType
        , android.widget.TextView tvStartBooking
        , android.widget.TextView tvMarkDriverArrived
        , android.widget.LinearLayout llActiveBooking
        , android.widget.TextView tvPickedUp
        , android.widget.TextView tvNoShow
        , android.widget.TextView tvCompleteBooking
        , android.widget.TextView tvFinalize
        , android.widget.LinearLayout llDispatch
        , android.widget.TextView tvDispatchToGroup
        , android.widget.TextView tvDispatchToDriver
        , android.widget.TextView tvRetract
        , android.widget.TextView tvReturn
        , android.widget.TextView tvCancel
        , android.widget.TextView tvDelete
        , android.widget.TextView tvEdit
        , android.widget.TextView tvShare
        , android.widget.TextView tvSummary
    ) {
        // localFieldCount tells ViewDataBinding how many observed values the subclass may
        // register. The subclass passes one per LiveData it watches.
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.errorText = errorText;
        this.tvBookingStatus = tvBookingStatus;
        this.tvAllocationStatus = tvAllocationStatus;
        this.tvStartTime = tvStartTime;
        this.tvEndTime = tvEndTime;
        this.tvPickUpLocation = tvPickUpLocation;
        this.tvDropOffLocation = tvDropOffLocation;
        this.tvVehicleType = tvVehicleType;
        this.tvNotes = tvNotes;
        this.tvDriverNotes = tvDriverNotes;
        this.tvCustomerName = tvCustomerName;
        this.tvCustomerPhone = tvCustomerPhone;
        this.llDriver = llDriver;
        this.tvDriverName = tvDriverName;
        this.tvDriverPhone = tvDriverPhone;
        this.toolbar = toolbar;
        this.tvPrice = tvPrice;
        this.tvPaymentType = tvPaymentType;
        this.tvStartBooking = tvStartBooking;
        this.tvMarkDriverArrived = tvMarkDriverArrived;
        this.llActiveBooking = llActiveBooking;
        this.tvPickedUp = tvPickedUp;
        this.tvNoShow = tvNoShow;
        this.tvCompleteBooking = tvCompleteBooking;
        this.tvFinalize = tvFinalize;
        this.llDispatch = llDispatch;
        this.tvDispatchToGroup = tvDispatchToGroup;
        this.tvDispatchToDriver = tvDispatchToDriver;
        this.tvRetract = tvRetract;
        this.tvReturn = tvReturn;
        this.tvCancel = tvCancel;
        this.tvDelete = tvDelete;
        this.tvEdit = tvEdit;
        this.tvShare = tvShare;
        this.tvSummary = tvSummary;
    }

    /**
     * Uses DataBindingUtil.getDefaultComponent(), the process-wide component that is null unless
     * one was set with setDefaultComponent.
     */
    public static FragmentBookingDetailsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates fragment_booking_details with the given component supplying the adapters.
     */
    public static FragmentBookingDetailsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The type argument is unchecked: DataBindingUtil returns whatever binding class is mapped
        // to the layout id, and only the caller's use of the result would fail if it were another
        // type. As with LayoutInflater, attachToRoot true adds the inflated view to root, while
        // false with a non-null root only borrows root's layout params.
        return android.databinding.DataBindingUtil.<FragmentBookingDetailsBinding>inflate(inflater, com.cylelia.cddriver.R.layout.fragment_booking_details, root, attachToRoot, bindingComponent);
    }

    /**
     * An implementation must mark every view-model-derived view dirty. The subclass does this with
     * a bit that every one of its masks contains.
     */
    public abstract void setViewModel(com.cylelia.cddriver.viewmodel.BookingDetailsViewModel ViewModel);
}
