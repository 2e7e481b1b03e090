/*
 * Keeps the booking details screen in step with sixteen LiveData values from
 * BookingDetailsViewModel. The public constructor finds the views with mapBindings, and the
 * private one stores them and forces a first bind. Each LiveData is registered in its own slot;
 * when one changes, onFieldChange sets that slot's dirty bit and a rebind follows. executeBindings
 * takes and clears the dirty bits under the lock, then rereads, re-registers and writes only the
 * values whose mask matches. setViewModel and invalidateAll set bits contained in every mask, so
 * they refresh all sixteen values.
 */
package com.cylelia.cddriver.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.cylelia.cddriver.R;

/**
 * Shows the booking details view model's LiveData. Bits 0 to 15 are those LiveData, bit 16 a new
 * view model and bit 17 a full rebind.
 */
public class FragmentBookingDetailsBindingImpl extends FragmentBookingDetailsBinding {

    /**
     * Null because the layout pulls in no other binding layouts through include.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its index in the bindings array, for views that have no binding tag and so
     * can be found only by id.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indexes continue at 17 after the root and the sixteen tagged views, and each must equal
        // the index the private constructor casts. toolbar at 17 becomes the toolbar argument and
        // tvSummary at 36 the last one, so reordering this table without the casts would hand
        // views to the wrong fields or throw ClassCastException.
        sViewsWithIds.put(R.id.toolbar, 17);
        sViewsWithIds.put(R.id.tvPrice, 18);
        sViewsWithIds.put(R.id.tvPaymentType, 19);
        sViewsWithIds.put(R.id.tvStartBooking, 20);
        sViewsWithIds.put(R.id.tvMarkDriverArrived, 21);
        sViewsWithIds.put(R.id.llActiveBooking, 22);
        sViewsWithIds.put(R.id.tvPickedUp, 23);
        sViewsWithIds.put(R.id.tvNoShow, 24);
        sViewsWithIds.put(R.id.tvCompleteBooking, 25);
        sViewsWithIds.put(R.id.tvFinalize, 26);
        sViewsWithIds.put(R.id.llDispatch, 27);
        sViewsWithIds.put(R.id.tvDispatchToGroup, 28);
        sViewsWithIds.put(R.id.tvDispatchToDriver, 29);
        sViewsWithIds.put(R.id.tvRetract, 30);
        sViewsWithIds.put(R.id.tvReturn, 31);
        sViewsWithIds.put(R.id.tvCancel, 32);
        sViewsWithIds.put(R.id.tvDelete, 33);
        sViewsWithIds.put(R.id.tvEdit, 34);
        sViewsWithIds.put(R.id.tvShare, 35);
        sViewsWithIds.put(R.id.tvSummary, 36);
    }

    // views
    private final android.widget.LinearLayout rootLayout;

    /**
     * 37 slots: the root at 0, the bound views at 1 to 16 (found by tag, not listed by id), and
     * the id-only views at 17 to 36.
     */
    public FragmentBookingDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and fills the 37-entry array from binding tags and
        // the id table. A view absent from the layout leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }

    /**
     * Receives the array from mapBindings. Every cast must match the real view type at that index,
     * or construction fails with ClassCastException.
     */
    private FragmentBookingDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One LiveData registration for each bound view model value, localFieldIds 0 to 15.
        super(bindingComponent, root, 16
                , (android.widget.ProgressBar) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.view.View) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[21]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[26]
                , (android.widget.LinearLayout) bindings[27]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[36]
        );
        // Slot 0 is the root. The base class has no field for it, so only this subclass keeps it.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The tagged views carry the layout tags mapBindings used to find them. Clearing them
        // leaves getTag() free for other code and keeps a later lookup from matching them again.
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.errorText.setTag(null);
        this.tvBookingStatus.setTag(null);
        this.tvAllocationStatus.setTag(null);
        this.tvStartTime.setTag(null);
        this.tvEndTime.setTag(null);
        this.tvPickUpLocation.setTag(null);
        this.tvDropOffLocation.setTag(null);
        this.tvVehicleType.setTag(null);
        this.tvNotes.setTag(null);
        this.tvDriverNotes.setTag(null);
        this.tvCustomerName.setTag(null);
        this.tvCustomerPhone.setTag(null);
        this.llDriver.setTag(null);
        this.tvDriverName.setTag(null);
        this.tvDriverPhone.setTag(null);
        // Stores this binding on the root view, which is how DataBindingUtil.getBinding(root)
        // finds it later.
        setRootTag(root);
        // Replaces the all-ones initial flags with the single full-rebind bit and schedules a
        // pass. Even with no view model, the first pass runs and writes null texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locks on this because setViewModel and the LiveData callbacks also change mDirtyFlags.
        // Assigning instead of OR-ing loses nothing, since the bit it sets reaches every block
        // anyway.
        synchronized (this) {
            // 0x20000 is the full-rebind bit; every mask in executeBindings includes it.
            mDirtyFlags = 0x20000L;
        }
        // Schedules executeBindings instead of running it now, so several changes before the pass
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a pass is still due. executePendingBindings in ViewDataBinding relies
        // on this check.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(com.cylelia.cddriver.viewmodel.BookingDetailsViewModel ViewModel) {
        // Written outside the lock. executeBindings copies it to a local once, so one pass never
        // mixes two models.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 16 is part of every mask from 0x30001 to 0x38000, so a new model makes the next
            // pass reread and re-register all sixteen LiveData.
            mDirtyFlags |= 0x10000L;
        }
        // Property id 3 is BR.viewModel, so listeners on this binding learn that the variable
        // changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, and slot n sets bit 1<<n.
        // For example, slot 13 sets 0x2000 and slot 15 sets 0x8000. Returning true makes
        // ViewDataBinding request a rebind; an unknown slot returns false and nothing happens. The
        // casts hold only while each slot is registered with a LiveData of the matching value
        // type.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoading((android.arch.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelError((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2:
                return onChangeViewModelBookingStatus((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3:
                return onChangeViewModelAllocationStatus((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4:
                return onChangeViewModelStartTime((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5:
                return onChangeViewModelEndTime((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6:
                return onChangeViewModelPickupAddress((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7:
                return onChangeViewModelDropoffAddress((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8:
                return onChangeViewModelVehicleType((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 9:
                return onChangeViewModelNotes((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10:
                return onChangeViewModelDriverNotes((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 11:
                return onChangeViewModelCustomerName((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 12:
                return onChangeViewModelCustomerPhone((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 13:
                return onChangeViewModelUnallocated((android.arch.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 14:
                return onChangeViewModelDriverName((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 15:
                return onChangeViewModelDriverPhone((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(android.arch.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // A LiveData change is reported with field id 0, which is BR._all. Any other id is not a
        // value change and is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * This bit drives two writes in executeBindings: the error text and its visibility.
     */
    private boolean onChangeViewModelError(android.arch.lifecycle.LiveData<java.lang.String> ViewModelError, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBookingStatus(android.arch.lifecycle.LiveData<java.lang.String> ViewModelBookingStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAllocationStatus(android.arch.lifecycle.LiveData<java.lang.String> ViewModelAllocationStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStartTime(android.arch.lifecycle.LiveData<java.lang.String> ViewModelStartTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEndTime(android.arch.lifecycle.LiveData<java.lang.String> ViewModelEndTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPickupAddress(android.arch.lifecycle.LiveData<java.lang.String> ViewModelPickupAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDropoffAddress(android.arch.lifecycle.LiveData<java.lang.String> ViewModelDropoffAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVehicleType(android.arch.lifecycle.LiveData<java.lang.String> ViewModelVehicleType, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNotes(android.arch.lifecycle.LiveData<java.lang.String> ViewModelNotes, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDriverNotes(android.arch.lifecycle.LiveData<java.lang.String> ViewModelDriverNotes, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCustomerName(android.arch.lifecycle.LiveData<java.lang.String> ViewModelCustomerName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCustomerPhone(android.arch.lifecycle.LiveData<java.lang.String> ViewModelCustomerPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * This bit drives no text, only the visibility of llDriver.
     */
    private boolean onChangeViewModelUnallocated(android.arch.lifecycle.LiveData<java.lang.Boolean> ViewModelUnallocated, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDriverName(android.arch.lifecycle.LiveData<java.lang.String> ViewModelDriverName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDriverPhone(android.arch.lifecycle.LiveData<java.lang.String> ViewModelDriverPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Take the bits and clear them under the lock. A change that arrives while the views are
        // being written sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        com.cylelia.cddriver.viewmodel.BookingDetailsViewModel viewModel = mViewModel;
        // viewModel.getLoading()
        android.arch.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        // viewModel.getLoading().getValue()
        java.lang.Boolean viewModelLoadingValue = null;
        // viewModel.getError()
        android.arch.lifecycle.LiveData<java.lang.String> viewModelError = null;
        // viewModel.getError().getValue()
        java.lang.String viewModelErrorValue = null;
        // viewModel.getError().getValue() != null
        boolean viewModelErrorValueJavaLangObjectNull = false;
        // viewModel.getBookingStatus()
        android.arch.lifecycle.LiveData<java.lang.String> viewModelBookingStatus = null;
        // viewModel.getBookingStatus().getValue()
        java.lang.String viewModelBookingStatusValue = null;
        // viewModel.getAllocationStatus()
        android.arch.lifecycle.LiveData<java.lang.String> viewModelAllocationStatus = null;
        // viewModel.getAllocationStatus().getValue()
        java.lang.String viewModelAllocationStatusValue = null;
        // viewModel.getStartTime()
        android.arch.lifecycle.LiveData<java.lang.String> viewModelStartTime = null;
        // viewModel.getStartTime().getValue()
        java.lang.String viewModelStartTimeValue = null;
        // viewModel.getEndTime()
        android.arch.lifecycle.LiveData<java.lang.String> viewModelEndTime = null;
        // viewModel.getEndTime().getValue()
        java.lang.String viewModelEndTimeValue = null;
        // viewModel.getPickupAddress()
        android.arch.lifecycle.LiveData<java.lang.String> viewModelPickupAddress = null;
        // viewModel.getPickupAddress().getValue()
        java.lang.String viewModelPickupAddressValue = null;
        // viewModel.getDropoffAddress()
        android.arch.lifecycle.LiveData<java.lang.String> viewModelDropoffAddress = null;
        // viewModel.getDropoffAddress().getValue()
        java.lang.String viewModelDropoffAddressValue = null;
        // viewModel.getVehicleType()
        android.arch.lifecycle.LiveData<java.lang.String> viewModelVehicleType = null;
        // viewModel.getVehicleType().getValue()
        java.lang.String viewModelVehicleTypeValue = null;
        // viewModel.getNotes()
        android.arch.lifecycle.LiveData<java.lang.String> viewModelNotes = null;
        // viewModel.getNotes().getValue()
        java.lang.String viewModelNotesValue = null;
        // viewModel.getDriverNotes()
        android.arch.lifecycle.LiveData<java.lang.String> viewModelDriverNotes = null;
        // viewModel.getDriverNotes().getValue()
        java.lang.String viewModelDriverNotesValue = null;
        // viewModel.getCustomerName()
        android.arch.lifecycle.LiveData<java.lang.String> viewModelCustomerName = null;
        // viewModel.getCustomerName().getValue()
        java.lang.String viewModelCustomerNameValue = null;
        // viewModel.getCustomerPhone()
        android.arch.lifecycle.LiveData<java.lang.String> viewModelCustomerPhone = null;
        // viewModel.getCustomerPhone().getValue()
        java.lang.String viewModelCustomerPhoneValue = null;
        // viewModel.isUnallocated()
        android.arch.lifecycle.LiveData<java.lang.Boolean> viewModelUnallocated = null;
        // viewModel.isUnallocated().getValue()
        java.lang.Boolean viewModelUnallocatedValue = null;
        // !viewModel.isUnallocated().getValue()
        boolean viewModelUnallocatedValueNot = false;
        // viewModel.getDriverName()
        android.arch.lifecycle.LiveData<java.lang.String> viewModelDriverName = null;
        // viewModel.getDriverName().getValue()
        java.lang.String viewModelDriverNameValue = null;
        // viewModel.getDriverPhone()
        android.arch.lifecycle.LiveData<java.lang.String> viewModelDriverPhone = null;
        // viewModel.getDriverPhone().getValue()
        java.lang.String viewModelDriverPhoneValue = null;

        // A null view model registers null, which drops the old observers; the texts are then
        // cleared.
        if ((dirtyFlags & 0x3ffffL) != 0) {

            // 0x30001 is bit 0 (loading) plus bits 16 and 17. Worked case: only loading changes,
            // so dirty is 0x1 and only this block and its write run. The other locals stay null,
            // but their write blocks test the same masks and skip, so those views keep their
            // current text.
            if ((dirtyFlags & 0x30001L) != 0) {

                    // read viewModel.getLoading()
                    viewModelLoading = viewModel != null ? viewModel.getLoading() : null;

                    // Moves slot 0's observer onto this LiveData. Passing the same object again
                    // keeps its existing observer, and the LiveData is observed only once a
                    // lifecycle owner is set on the binding.
                    updateLiveDataRegistration(0, viewModelLoading);

                    // getValue() is null until the LiveData has been given a value, so the view
                    // write may receive null.
                    if (viewModelLoading != null) {
                        // read viewModel.getLoading().getValue()
                        viewModelLoadingValue = viewModelLoading.getValue();
                    }
            }
            // Runs for an error change or a full refresh. Text and visibility both come from the
            // same value read here.
            if ((dirtyFlags & 0x30002L) != 0) {

                    // read viewModel.getError()
                    viewModelError = viewModel != null ? viewModel.getError() : null;

                    updateLiveDataRegistration(1, viewModelError);

                    if (viewModelError != null) {
                        // read viewModel.getError().getValue()
                        viewModelErrorValue = viewModelError.getValue();
                    }

                    // read viewModel.getError().getValue() != null
                    viewModelErrorValueJavaLangObjectNull = (viewModelErrorValue) != (null);
            }
            if ((dirtyFlags & 0x30004L) != 0) {

                    // read viewModel.getBookingStatus()
                    viewModelBookingStatus = viewModel != null ? viewModel.getBookingStatus() : null;

                    // Slot numbers must match the cases in onFieldChange. Registering booking
                    // status in any slot other than 2 would set the wrong dirty bit on change.
                    updateLiveDataRegistration(2, viewModelBookingStatus);

                    if (viewModelBookingStatus != null) {
                        // read viewModel.getBookingStatus().getValue()
                        viewModelBookingStatusValue = viewModelBookingStatus.getValue();
                    }
            }
            if ((dirtyFlags & 0x30008L) != 0) {

                    // read viewModel.getAllocationStatus()
                    viewModelAllocationStatus = viewModel != null ? viewModel.getAllocationStatus() : null;

                    updateLiveDataRegistration(3, viewModelAllocationStatus);

                    if (viewModelAllocationStatus != null) {
                        // read viewModel.getAllocationStatus().getValue()
                        viewModelAllocationStatusValue = viewModelAllocationStatus.getValue();
                    }
            }
            if ((dirtyFlags & 0x30010L) != 0) {

                    // read viewModel.getStartTime()
                    viewModelStartTime = viewModel != null ? viewModel.getStartTime() : null;

                    updateLiveDataRegistration(4, viewModelStartTime);

                    if (viewModelStartTime != null) {
                        // read viewModel.getStartTime().getValue()
                        viewModelStartTimeValue = viewModelStartTime.getValue();
                    }
            }
            if ((dirtyFlags & 0x30020L) != 0) {

                    // read viewModel.getEndTime()
                    viewModelEndTime = viewModel != null ? viewModel.getEndTime() : null;

                    updateLiveDataRegistration(5, viewModelEndTime);

                    if (viewModelEndTime != null) {
                        // read viewModel.getEndTime().getValue()
                        viewModelEndTimeValue = viewModelEndTime.getValue();
                    }
            }
            if ((dirtyFlags & 0x30040L) != 0) {

                    // read viewModel.getPickupAddress()
                    viewModelPickupAddress = viewModel != null ? viewModel.getPickupAddress() : null;

                    updateLiveDataRegistration(6, viewModelPickupAddress);

                    if (viewModelPickupAddress != null) {
                        // read viewModel.getPickupAddress().getValue()
                        viewModelPickupAddressValue = viewModelPickupAddress.getValue();
                    }
            }
            if ((dirtyFlags & 0x30080L) != 0) {

                    // read viewModel.getDropoffAddress()
                    viewModelDropoffAddress = viewModel != null ? viewModel.getDropoffAddress() : null;

                    updateLiveDataRegistration(7, viewModelDropoffAddress);

                    if (viewModelDropoffAddress != null) {
                        // read viewModel.getDropoffAddress().getValue()
                        viewModelDropoffAddressValue = viewModelDropoffAddress.getValue();
                    }
            }
            if ((dirtyFlags & 0x30100L) != 0) {

                    // read viewModel.getVehicleType()
                    viewModelVehicleType = viewModel != null ? viewModel.getVehicleType() : null;

                    updateLiveDataRegistration(8, viewModelVehicleType);

                    if (viewModelVehicleType != null) {
                        // read viewModel.getVehicleType().getValue()
                        viewModelVehicleTypeValue = viewModelVehicleType.getValue();
                    }
            }
            if ((dirtyFlags & 0x30200L) != 0) {

                    // read viewModel.getNotes()
                    viewModelNotes = viewModel != null ? viewModel.getNotes() : null;

                    updateLiveDataRegistration(9, viewModelNotes);

                    if (viewModelNotes != null) {
                        // read viewModel.getNotes().getValue()
                        viewModelNotesValue = viewModelNotes.getValue();
                    }
            }
            if ((dirtyFlags & 0x30400L) != 0) {

                    // read viewModel.getDriverNotes()
                    viewModelDriverNotes = viewModel != null ? viewModel.getDriverNotes() : null;

                    updateLiveDataRegistration(10, viewModelDriverNotes);

                    if (viewModelDriverNotes != null) {
                        // read viewModel.getDriverNotes().getValue()
                        viewModelDriverNotesValue = viewModelDriverNotes.getValue();
                    }
            }
            if ((dirtyFlags & 0x30800L) != 0) {

                    // read viewModel.getCustomerName()
                    viewModelCustomerName = viewModel != null ? viewModel.getCustomerName() : null;

                    updateLiveDataRegistration(11, viewModelCustomerName);

                    if (viewModelCustomerName != null) {
                        // read viewModel.getCustomerName().getValue()
                        viewModelCustomerNameValue = viewModelCustomerName.getValue();
                    }
            }
            if ((dirtyFlags & 0x31000L) != 0) {

                    // read viewModel.getCustomerPhone()
                    viewModelCustomerPhone = viewModel != null ? viewModel.getCustomerPhone() : null;

                    updateLiveDataRegistration(12, viewModelCustomerPhone);

                    if (viewModelCustomerPhone != null) {
                        // read viewModel.getCustomerPhone().getValue()
                        viewModelCustomerPhoneValue = viewModelCustomerPhone.getValue();
                    }
            }
            // Worked case: unallocated becomes true, so dirty is 0x2000 and this block yields
            // false, which hides llDriver. A null value yields true, so the driver rows show.
            if ((dirtyFlags & 0x32000L) != 0) {

                    // read viewModel.isUnallocated()
                    viewModelUnallocated = viewModel != null ? viewModel.isUnallocated() : null;

                    updateLiveDataRegistration(13, viewModelUnallocated);

                    if (viewModelUnallocated != null) {
                        // read viewModel.isUnallocated().getValue()
                        viewModelUnallocatedValue = viewModelUnallocated.getValue();
                    }

                    // read !viewModel.isUnallocated().getValue(); a null value counts as false
                    viewModelUnallocatedValueNot = !ViewDataBinding.safeUnbox(viewModelUnallocatedValue);
            }
            if ((dirtyFlags & 0x34000L) != 0) {

                    // read viewModel.getDriverName()
                    viewModelDriverName = viewModel != null ? viewModel.getDriverName() : null;

                    updateLiveDataRegistration(14, viewModelDriverName);

                    if (viewModelDriverName != null) {
                        // read viewModel.getDriverName().getValue()
                        viewModelDriverNameValue = viewModelDriverName.getValue();
                    }
            }
            // The last slot, 15. A seventeenth LiveData would need bit 16, which the
            // new-view-model flag already uses, so the bit layout would have to shift.
            if ((dirtyFlags & 0x38000L) != 0) {

                    // read viewModel.getDriverPhone()
                    viewModelDriverPhone = viewModel != null ? viewModel.getDriverPhone() : null;

                    updateLiveDataRegistration(15, viewModelDriverPhone);

                    if (viewModelDriverPhone != null) {
                        // read viewModel.getDriverPhone().getValue()
                        viewModelDriverPhoneValue = viewModelDriverPhone.getValue();
                    }
            }
        }
        // Second phase: write to the views. Every write repeats its read block's mask, so a view
        // is touched only when its value was reread in this pass.
        if ((dirtyFlags & 0x30001L) != 0) {
            // Receives the boxed loading value as read, including null when none has been set.
            com.cylelia.cddriver.binding.adapters.ViewBindingAdapters.bindVisibility(this.progressBar, viewModelLoadingValue);
        }
        if ((dirtyFlags & 0x30002L) != 0) {
            // TextViewBindingAdapter.setText returns early when the new text equals the current
            // one, so rewriting an unchanged value does not disturb the view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.errorText, viewModelErrorValue);
            // Boxes the computed flag because bindVisibility takes a Boolean.
            com.cylelia.cddriver.binding.adapters.ViewBindingAdapters.bindVisibility(this.errorText, java.lang.Boolean.valueOf(viewModelErrorValueJavaLangObjectNull));
        }
        if ((dirtyFlags & 0x30004L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvBookingStatus, viewModelBookingStatusValue);
        }
        if ((dirtyFlags & 0x30008L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAllocationStatus, viewModelAllocationStatusValue);
        }
        if ((dirtyFlags & 0x30010L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartTime, viewModelStartTimeValue);
        }
        if ((dirtyFlags & 0x30020L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvEndTime, viewModelEndTimeValue);
        }
        if ((dirtyFlags & 0x30040L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPickUpLocation, viewModelPickupAddressValue);
        }
        if ((dirtyFlags & 0x30080L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDropOffLocation, viewModelDropoffAddressValue);
        }
        if ((dirtyFlags & 0x30100L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvVehicleType, viewModelVehicleTypeValue);
        }
        if ((dirtyFlags & 0x30200L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNotes, viewModelNotesValue);
        }
        if ((dirtyFlags & 0x30400L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDriverNotes, viewModelDriverNotesValue);
        }
        if ((dirtyFlags & 0x30800L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCustomerName, viewModelCustomerNameValue);
        }
        if ((dirtyFlags & 0x31000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCustomerPhone, viewModelCustomerPhoneValue);
        }
        if ((dirtyFlags & 0x32000L) != 0) {
            // Shows the driver rows unless the booking is unallocated, using the negated flag
            // computed in the read phase.
            com.cylelia.cddriver.binding.adapters.ViewBindingAdapters.bindVisibility(this.llDriver, java.lang.Boolean.valueOf(viewModelUnallocatedValueNot));
        }
        if ((dirtyFlags & 0x34000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDriverName, viewModelDriverNameValue);
        }
        if ((dirtyFlags & 0x38000L) != 0) {
            // The last write of the pass. Views that are only looked up by id, from the toolbar to
            // tvSummary, are never written here.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDriverPhone, viewModelDriverPhoneValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getLoading()
        flag 1 (0x2L): viewModel.getError()
        flag 2 (0x4L): viewModel.getBookingStatus()
        flag 3 (0x8L): viewModel.getAllocationStatus()
        flag 4 (0x10L): viewModel.getStartTime()
        flag 5 (0x20L): viewModel.getEndTime()
        flag 6 (0x40L): viewModel.getPickupAddress()
        flag 7 (0x80L): viewModel.getDropoffAddress()
        flag 8 (0x100L): viewModel.getVehicleType()
        flag 9 (0x200L): viewModel.getNotes()
        flag 10 (0x400L): viewModel.getDriverNotes()
        flag 11 (0x800L): viewModel.getCustomerName()
        flag 12 (0x1000L): viewModel.getCustomerPhone()
        flag 13 (0x2000L): viewModel.isUnallocated()
        flag 14 (0x4000L): viewModel.getDriverName()
        flag 15 (0x8000L): viewModel.getDriverPhone()
        flag 16 (0x10000L): viewModel
        flag 17 (0x20000L): null
    flag mapping end*/
}
