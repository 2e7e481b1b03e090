/*
 * Keeps three observable form values with no validation, so whatever the view writes is stored as
 * is. formatDate renders a date as display text with the app's shared long date format.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.cylelia.cddriver.helpers.DateFormats;

import java.util.Date;

/**
 * Form state for editing a license number and expiry date; saveResult holds the license photo
 * (its URL) that the binding loads into ivLicense.
 */
public final class UpdateLicenseFragmentViewModel extends ViewModel {
    private final MutableLiveData<Object> saveResult;
    private final MutableLiveData<String> licenseNumber;
    private final MutableLiveData<Date> expiryDate;

    public final MutableLiveData<Object> getSaveResult() {
        return this.saveResult;
    }

    /**
     * A null date, which is what expiryDate holds until something sets it, yields null instead of
     * a formatted string.
     */
    public final String formatDate(Date date) {
        if (date == null) {
           return null;
        }
        return DateFormats.instance.getLongDateFormat().format(date);
    }

    public final MutableLiveData<String> getLicenseNumber() {
        return this.licenseNumber;
    }

    public final MutableLiveData<Date> getExpiryDate() {
        return this.expiryDate;
    }

    /**
     * All three values start unset, and LiveData observers are not called until a value is first
     * written.
     */
    public UpdateLicenseFragmentViewModel() {
        this.saveResult = new MutableLiveData<>();
        this.licenseNumber = new MutableLiveData<>();
        this.expiryDate = new MutableLiveData<>();
    }
}
