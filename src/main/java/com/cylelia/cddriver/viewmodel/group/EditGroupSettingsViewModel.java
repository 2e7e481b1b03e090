package com.cylelia.cddriver.viewmodel.group;

import android.arch.lifecycle.o;
import android.arch.lifecycle.u;

import com.cylelia.cddriver.entity.group.UpdateGroupRequest;

public final class EditGroupSettingsViewModel extends u {

    public EditGroupSettingsViewModel() {
    }

    private final o<UpdateGroupRequest> updateRequest = new o();


    public final o<UpdateGroupRequest> getUpdateRequest() {
        return this.updateRequest;
    }
}
