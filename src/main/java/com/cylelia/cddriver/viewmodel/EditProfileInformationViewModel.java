/*
 * Keeps the profile edit screen's state, a picture URL and a pending update request, as LiveData,
 * and formats dates for display.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.cylelia.cddriver.entity.driver.UpdateDriverBasicProfileRequest;
import com.cylelia.cddriver.helpers.DateFormats;

import java.util.Date;

/**
 * Form state for editing the profile. profilePictureUrl and updateRequest have no value until one is set.
 */
public final class EditProfileInformationViewModel extends ViewModel {

    private final MutableLiveData<String> profilePictureUrl = new MutableLiveData<>();
    private final MutableLiveData<UpdateDriverBasicProfileRequest> updateRequest = new MutableLiveData<>();

    public final MutableLiveData<String> getProfilePictureUrl() {
        return profilePictureUrl;
    }

    /**
     * Returns null for a null date instead of formatting it; otherwise it uses the shared long
     * date format from DateFormats.
     */
    public final String formatDate(Date date) {
        return date == null ? null :
                DateFormats.instance.getLongDateFormat().format(date);
    }

    public final MutableLiveData<UpdateDriverBasicProfileRequest> getUpdateRequest() {
        return updateRequest;
    }
}
