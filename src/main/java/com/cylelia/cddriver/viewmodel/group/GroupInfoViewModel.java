package com.cylelia.cddriver.viewmodel.group;

import android.arch.lifecycle.o;
import android.arch.lifecycle.u;

import com.cylelia.cddriver.entity.group.UpdateGroupRequest;

public final class GroupInfoViewModel extends u {

    public GroupInfoViewModel() {
    }

    /**
     * Starts empty. Screens fill it before saving.
     */
    private final o<UpdateGroupRequest> updateRequest = new o();
    private final o<Boolean> loadingState;
    private final o<Boolean> saveCompleted;
    private final o<String> errorMessage;


    public final o<UpdateGroupRequest> getUpdateRequest() {
        return this.updateRequest;
    }

    public final o<Boolean> getLoadingState() {
        return this.loadingState;
    }

    public final o<Boolean> getSaveCompleted() {
        return this.saveCompleted;
    }

    public final o<String> getErrorMessage() {
        return this.errorMessage;
    }

    {
        // The instance initializer assigns the final fields before the constructor body runs. Both
        // flags start at false and errorMessage starts empty.
        o liveData = new o();
        liveData.b(false);
        this.loadingState = liveData;
        liveData = new o();
        liveData.b(false);
        this.saveCompleted = liveData;
        this.errorMessage = new o();
    }
}
