/*
 * Holds an UpdateGroupRequest, two boolean flags and an error message, each as MutableLiveData.
 * The class itself only sets their starting values; holders of the getters set and observe them.
 */
package com.cylelia.cddriver.viewmodel.group;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.cylelia.cddriver.entity.group.UpdateGroupRequest;

public final class GroupInfoViewModel extends ViewModel {

    public GroupInfoViewModel() {
    }

    private final MutableLiveData<UpdateGroupRequest> updateRequest = new MutableLiveData();
    private final MutableLiveData<Boolean> isAdmin;
    private final MutableLiveData<Boolean> saveCompleted;
    private final MutableLiveData<String> errorMessage;


    public final MutableLiveData<UpdateGroupRequest> getGroup() {
        return this.updateRequest;
    }

    public final MutableLiveData<Boolean> getIsAdmin() {
        return this.isAdmin;
    }

    public final MutableLiveData<Boolean> getSaveCompleted() {
        return this.saveCompleted;
    }

    public final MutableLiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    {
        // The instance initializer runs before the constructor body. setValue must run on the main
        // thread, so this view model has to be created there. isAdmin and saveCompleted start
        // false, while errorMessage and the group start with no value.
        MutableLiveData liveData = new MutableLiveData();
        liveData.setValue(false);
        this.isAdmin = liveData;
        liveData = new MutableLiveData();
        liveData.setValue(false);
        this.saveCompleted = liveData;
        this.errorMessage = new MutableLiveData();
    }
}
