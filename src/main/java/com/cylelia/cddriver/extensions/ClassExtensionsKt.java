package com.cylelia.cddriver.extensions;

import app.collections.f;

public final class ClassExtensionsKt {
    public static final String simpleClassName(Object receiver) {
        f.b(receiver, "receiver$0");
        // Uses the runtime class, so a subclass or anonymous class gives its own name, which may
        // be empty for anonymous classes.
        String simpleName = receiver.getClass().getSimpleName();
        f.a(simpleName, "javaClass.simpleName");
        return simpleName;
    }
}
