/*
 * Holds a pending count for the home screen; it stays unset until a caller stores a value.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

public final class HomeViewModel extends ViewModel {
    private final MutableLiveData<Integer> pendingCount = new MutableLiveData<>();

    public final MutableLiveData<Integer> getPendingCount() {
        return pendingCount;
    }
}
