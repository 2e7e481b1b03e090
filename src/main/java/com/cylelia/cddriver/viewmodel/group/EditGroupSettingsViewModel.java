/*
 * Holds one MutableLiveData of UpdateGroupRequest, returned by getGroup(); it starts with no value
 * and the class never sets it, so holders of the getter fill and read it.
 */
package com.cylelia.cddriver.viewmodel.group;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.cylelia.cddriver.entity.group.UpdateGroupRequest;

public final class EditGroupSettingsViewModel extends ViewModel {

    public EditGroupSettingsViewModel() {
    }

    private final MutableLiveData<UpdateGroupRequest> updateRequest = new MutableLiveData();


    public final MutableLiveData<UpdateGroupRequest> getGroup() {
        return this.updateRequest;
    }
}
