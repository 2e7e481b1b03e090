package com.cylelia.cddriver.viewmodel.internalcustomer;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import com.cylelia.cddriver.entity.CustomerOwnerType;
import com.cylelia.cddriver.entity.internalcustomer.NewInternalCustomerRequest;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;

/**
 * Holds the new internal customer form as one request object, which the binding edits in place.
 */
public final class NewInternalCustomerViewModel extends ViewModel {
    private final MutableLiveData<NewInternalCustomerRequest> customer = new MutableLiveData<>();

    public final MutableLiveData<NewInternalCustomerRequest> getCustomer() {
        return customer;
    }

    /**
     * The customer belongs to the driver signed in when the form opens.
     */
    public NewInternalCustomerViewModel() {
        NewInternalCustomerRequest request = new NewInternalCustomerRequest();
        request.setOwnerType(CustomerOwnerType.Driver);
        // The owner id is read once, here. The view model outlives configuration changes, so the
        // owner stays the driver of that moment.
        request.setOwnerId(ApiAuthProvider.INSTANCE.getDriverId());
        customer.setValue(request);
    }

    /**
     * Every field of the form must be non-null and non-empty; nothing else is checked.
     */
    public final boolean isValid() {
        // The value is non-null unless a caller sets the public LiveData to null; the constructor
        // always fills it.
        NewInternalCustomerRequest request = customer.getValue();
        // TextUtils.isEmpty treats both null and "" as empty, but a value made only of spaces
        // passes.
        return !TextUtils.isEmpty(request.getFirstName()) &&
                !TextUtils.isEmpty(request.getLastName()) && !TextUtils.isEmpty(request.getPhoneNumber()) &&
                !TextUtils.isEmpty(request.getEmail());
    }
}
