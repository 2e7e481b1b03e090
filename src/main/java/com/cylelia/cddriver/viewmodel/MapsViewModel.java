/*
 * Combines camera readiness and map readiness into canShow, which is true only when both flags are
 * true.
 */
package com.cylelia.cddriver.viewmodel;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import com.cylelia.cddriver.extensions.LiveDataExtensionsKt;

public final class MapsViewModel extends ViewModel {
    private final MutableLiveData<Boolean> isCameraReady = new MutableLiveData<>();

    public final MutableLiveData<Boolean> getCameraReady() {
        return isCameraReady;
    }

    private final MutableLiveData<Boolean> isMapReady = new MutableLiveData<>();

    public final MutableLiveData<Boolean> getMapReady() {
        return isMapReady;
    }

    private final MediatorLiveData<Boolean> canShow;

    public final MediatorLiveData<Boolean> getCanShow() {
        return canShow;
    }

    /**
     * Both flags start false before the mediator is wired, so canShow evaluates to false when
     * first observed. Each observer pairs the changed flag with the other flag's current value:
     * camera true with map still false gives false, then map turning true gives true, and either
     * flag falling back to false gives false again.
     */
    public MapsViewModel() {
        isCameraReady.setValue(false);
        isMapReady.setValue(false);

        canShow = new MediatorLiveData<>();
        canShow.addSource(isCameraReady, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                LiveDataExtensionsKt.setValueIfChanged(
                        canShow, Intrinsics.areEqual(it, true) && Intrinsics.areEqual(isMapReady.getValue(), true));
            }
        });
        canShow.addSource(isMapReady, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                LiveDataExtensionsKt.setValueIfChanged(
                        canShow, Intrinsics.areEqual(it, true) && Intrinsics.areEqual(isCameraReady.getValue(), true));
            }
        });
    }
}
