/*
 * Holds a loading flag, an error message and driver details as MutableLiveData. Only the error
 * message and driver details have getters, through which their holders set and observe them.
 */
package com.cylelia.cddriver.viewmodel.group;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.cylelia.cddriver.entity.driver.DriverDetailsResponse;

public final class UserProfileViewModel extends ViewModel {

    public UserProfileViewModel() {
    }

    private final MutableLiveData<Boolean> loadingState;
    private final MutableLiveData<String> errorMessage;
    private final MutableLiveData<DriverDetailsResponse> driverDetails;


    public final MutableLiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    public final MutableLiveData<DriverDetailsResponse> getDriverDetails() {
        return this.driverDetails;
    }

    {
        // This initializer runs before the constructor body, and setValue needs the main thread.
        // loadingState starts false, while errorMessage and driverDetails start with no value.
        MutableLiveData liveData = new MutableLiveData();
        liveData.setValue(false);
        this.loadingState = liveData;
        this.errorMessage = new MutableLiveData();
        this.driverDetails = new MutableLiveData();
    }
}
