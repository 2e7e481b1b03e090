package com.cylelia.cddriver.extensions;

import android.arch.lifecycle.o;

import app.collections.f;

public final class LiveDataExtensionsKt {
    /**
     * Re-sets the current value so that every active observer is notified again, even though the
     * value is unchanged.
     */
    public static final <T> void refresh(o<T> receiver) {
        f.b(receiver, "receiver$0");
        receiver.b(receiver.b());
    }

    public static final <T> void setValueIfChanged(o<T> receiver, T value) {
        f.b(receiver, "receiver$0");
        // Compares with an equality check rather than identity, so an equal but distinct value
        // does not notify observers.
        if (!f.a(receiver.b(), value)) {
            receiver.b(value);
        }
    }
}
