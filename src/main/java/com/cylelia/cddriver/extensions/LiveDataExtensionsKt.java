/*
 * Two MutableLiveData helpers: one re-emits the current value to wake observers, the other sets a
 * value only when it differs by equals.
 */
package com.cylelia.cddriver.extensions;

import android.arch.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class LiveDataExtensionsKt {
    public static final <T> void refresh(MutableLiveData<T> receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        // setValue must run on the main thread; observers fire even though the value is unchanged.
        receiver.setValue(receiver.getValue());
    }

    public static final <T> void setValueIfChanged(MutableLiveData<T> receiver, T value) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        // areEqual uses equals and treats two nulls as equal, so setting null over null notifies
        // nobody.
        if (!Intrinsics.areEqual(receiver.getValue(), value)) {
            receiver.setValue(value);
        }
    }
}
