/*
 * Loads the driver's group memberships from the API, filtered by group type, and publishes the
 * list along with loading and error state for the UI. loadGroups picks one of three endpoints by
 * type, each queried with the stored driver id. A completion listener for each endpoint resets
 * loading and writes either the list or an error message. The loading flag is the only guard
 * against overlapping requests, so a call made before the previous one completes is dropped.
 */
package com.cylelia.cddriver.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.cylelia.cddriver.R;
import com.cylelia.cddriver.entity.GroupType;
import com.cylelia.cddriver.entity.group.GroupMemberBasicResponse;
import com.cylelia.cddriver.extensions.ApiTaskExtensionsKt;
import com.cylelia.cddriver.ws.ApiClient;
import com.cylelia.cddriver.ws.auth.ApiAuthProvider;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

public final class GroupsViewModel extends AndroidViewModel {

    /**
     * Set to the fetched list on a non-empty result and to an empty list on a failure or an empty
     * result; it has no value until the first request completes.
     */
    private final MutableLiveData<List<GroupMemberBasicResponse>> groupMembers = new MutableLiveData<>();

    public final MutableLiveData<List<GroupMemberBasicResponse>> getGroupMembers() {
        return groupMembers;
    }

    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public final MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    /**
     * Starting loading at false lets the first loadGroups call pass its guard.
     */
    public GroupsViewModel(Application application) {
        super(application);

        loading.setValue(false);
    }

    /**
     * When bit 0 of the mask i is set, groupType is replaced with BOTH before delegating, so
     * loadGroups$default(vm, anything, 1, null) loads every group through the default branch.
     */
    public static void loadGroups$default(GroupsViewModel groupsViewModel, GroupType groupType, int i, Object obj) {
        if ((i & 1) != 0) {
            groupType = GroupType.BOTH;
        }
        groupsViewModel.loadGroups(groupType);
    }

    public final void loadGroups(GroupType groupType) {
        // areEqual treats null and false alike here, so only a stored true blocks the request.
        if (Intrinsics.areEqual(loading.getValue(), true)) {
            // Already loading
            return;
        }

        loading.setValue(true);
        // Clears any message left by the previous request so that observers don't keep showing it
        // while the new one runs.
        errorMessage.setValue(null);

        Task<List<GroupMemberBasicResponse>> task;
        // Try to load the new list
        switch (groupType) {
            // FCFS and Bid have their own endpoints; BOTH and any other type reach the default
            // branch, which fetches all groups.
            case FCFS:
                task = ApiTaskExtensionsKt.toTaskWithAuth$default(ApiClient.INSTANCE.getApiService()
                        .getFcfsGroupsOfDriver(ApiAuthProvider.INSTANCE.getDriverId()), null, 1, null);
                task.addOnCompleteListener(new OnCompleteListener<List<GroupMemberBasicResponse>>() {
                    @Override
                    public final void onComplete(Task<List<GroupMemberBasicResponse>> it) {
                        // Reset first on every outcome so that a later loadGroups call is no
                        // longer rejected by the guard.
                        loading.setValue(false);

                        if (it.isSuccessful()) {
                            // Fetch operation succeeded
                            if (!(it.getResult() == null || it.getResult().isEmpty())) {
                                // There was some data, show it
                                errorMessage.setValue(null);
                                // The early return skips the empty-list assignment below, which
                                // only the empty and failure cases reach.
                                groupMembers.setValue(it.getResult());
                                return;
                            } else {
                                // No data found, show an error message
                                errorMessage.setValue(getApplication().getString(R.string.no_data));
                            }
                        } else {
                            // A failed task without an exception leaves errorMessage null, and the
                            // list is still cleared below.
                            errorMessage.setValue(it.getException() != null ? it.getException().getMessage() : null);
                        }

                        // Nothing to show, clear the list
                        groupMembers.setValue(CollectionsKt.<GroupMemberBasicResponse>emptyList());
                    }
                });
                return;
            case Bid:
                task = ApiTaskExtensionsKt.toTaskWithAuth$default(ApiClient.INSTANCE.getApiService().getBidGroupsOfDriver(ApiAuthProvider.INSTANCE.getDriverId()), null, 1, null);
                task.addOnCompleteListener(new OnCompleteListener<List<GroupMemberBasicResponse>>() {
                    @Override
                    public final void onComplete(Task<List<GroupMemberBasicResponse>> it) {
                        // Same outcome handling as the FCFS listener: loading is reset, a
                        // non-empty result is published, an empty or null result gives the no_data
                        // message, and a failure gives the exception message.
                        loading.setValue(false);

                        if (it.isSuccessful()) {
                            // Fetch operation succeeded
                            if (!(it.getResult() == null || it.getResult().isEmpty())) {
                                // There was some data, show it
                                errorMessage.setValue(null);
                                groupMembers.setValue(it.getResult());
                                return;
                            } else {
                                // No data found, show an error message
                                errorMessage.setValue(getApplication().getString(R.string.no_data));
                            }
                        } else {
                            errorMessage.setValue(it.getException() != null ? it.getException().getMessage() : null);
                        }

                        // Nothing to show, clear the list
                        groupMembers.setValue(CollectionsKt.<GroupMemberBasicResponse>emptyList());
                    }
                });
                return;
            default:
                task = ApiTaskExtensionsKt.toTaskWithAuth$default(ApiClient.INSTANCE.getApiService().getGroupsOfDriver(ApiAuthProvider.INSTANCE.getDriverId()), null, 1, null);
                task.addOnCompleteListener(new OnCompleteListener<List<GroupMemberBasicResponse>>() {
                    @Override
                    public final void onComplete(Task<List<GroupMemberBasicResponse>> it) {
                        // Same handling as the other two listeners; a null result counts as empty
                        // and yields the no_data message.
                        loading.setValue(false);

                        if (it.isSuccessful()) {
                            // Fetch operation succeeded
                            if (!(it.getResult() == null || it.getResult().isEmpty())) {
                                // There was some data, show it
                                errorMessage.setValue(null);
                                groupMembers.setValue(it.getResult());
                                return;
                            } else {
                                // No data found, show an error message
                                errorMessage.setValue(getApplication().getString(R.string.no_data));
                            }
                        } else {
                            errorMessage.setValue(it.getException() != null ? it.getException().getMessage() : null);
                        }

                        // Nothing to show, clear the list
                        groupMembers.setValue(CollectionsKt.<GroupMemberBasicResponse>emptyList());
                    }
                });
                return;
        }
    }
}
