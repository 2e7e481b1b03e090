/*
 * Holds the new-car form as string LiveData fields plus owner metadata and checks them.
 * isFormComplete tests that all six fields are filled, while isYearValid and isPassengersValid
 * parse the year and the passenger count.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import com.cylelia.cddriver.entity.CarOwnerType;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;

public final class NewCarViewModel extends ViewModel {
    private MutableLiveData<String> make = new MutableLiveData<>();

    public final MutableLiveData<String> getMake() {
        return make;
    }

    private MutableLiveData<String> model = new MutableLiveData<>();

    public final MutableLiveData<String> getModel() {
        return model;
    }

    private MutableLiveData<String> year = new MutableLiveData<>();

    public final MutableLiveData<String> getYear() {
        return year;
    }

    private MutableLiveData<String> colour = new MutableLiveData<>();

    public final MutableLiveData<String> getColour() {
        return colour;
    }

    private MutableLiveData<String> noOfPassengers = new MutableLiveData<>();

    public final MutableLiveData<String> getNoOfPassengers() {
        return noOfPassengers;
    }

    private MutableLiveData<String> registration = new MutableLiveData<>();

    public final MutableLiveData<String> getRegistration() {
        return registration;
    }

    /**
     * Fixed at Driver; no setter exists.
     */
    private CarOwnerType ownerType = CarOwnerType.Driver;

    public final CarOwnerType getOwnerType() {
        return ownerType;
    }

    /**
     * Read once when the ViewModel is created, so a driver id stored later is not picked up.
     */
    private Long createdBy = ApiAuthProvider.INSTANCE.getDriverId();

    public final Long getCreatedBy() {
        return createdBy;
    }

    private Long maxAge = 7L;

    public final Long getMaxAge() {
        return maxAge;
    }

    /**
     * Precondition: year must be set, since a null value throws NullPointerException instead of
     * returning false, so check isFormComplete first. The bounds are inclusive: "1900" and "2500"
     * pass, while "1899", " 2019" and "abc" fail.
     */
    public final boolean isYearValid() {
        boolean valid;
        try {
            Object value = year.getValue();
            if (value == null) {
                Intrinsics.throwNpe();
            }

            int parsedYear = Integer.parseInt((String) value);
            valid = parsedYear >= 1900 && parsedYear <= 2500;
        } catch (NumberFormatException e) {
            valid = false;
        }

        return valid;
    }

    /**
     * Same null precondition as isYearValid; "1" passes, while "0", "-3" and "two" fail.
     */
    public final boolean isPassengersValid() {
        boolean valid;
        try {
            Object value = noOfPassengers.getValue();
            if (value == null) {
                Intrinsics.throwNpe();
            }

            valid = Integer.parseInt((String) value) >= 1;
        } catch (NumberFormatException e) {
            valid = false;
        }

        return valid;
    }

    /**
     * TextUtils.isEmpty counts null as empty, so an unset field fails; a field holding only spaces
     * still passes.
     */
    public final boolean isFormComplete() {
        return !TextUtils.isEmpty(make.getValue()) && !TextUtils.isEmpty(model.getValue()) &&
                !TextUtils.isEmpty(year.getValue()) && !TextUtils.isEmpty(colour.getValue()) &&
                !TextUtils.isEmpty(noOfPassengers.getValue()) && !TextUtils.isEmpty(registration.getValue());
    }
}
