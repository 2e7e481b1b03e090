package com.cylelia.cddriver.viewmodel.group;

import android.arch.lifecycle.o;
import android.arch.lifecycle.u;

import com.cylelia.cddriver.entity.driver.DriverDetailsResponse;

public final class UserProfileViewModel extends u {

    public UserProfileViewModel() {
    }

    private final o<Boolean> loadingState;
    private final o<String> errorMessage;
    private final o<DriverDetailsResponse> driverDetails;


    public final o<String> getErrorMessage() {
        return this.errorMessage;
    }

    public final o<DriverDetailsResponse> getDriverDetails() {
        return this.driverDetails;
    }

    {
        // Runs before the constructor body. loadingState starts at false and has no getter. The
        // other two start empty.
        o liveData = new o();
        liveData.b(false);
        this.loadingState = liveData;
        this.errorMessage = new o();
        this.driverDetails = new o();
    }
}
