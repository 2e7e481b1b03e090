/*
 * Returns the runtime class's simple name, without package, for any non-null object; a null
 * receiver fails the parameter check.
 */
package com.cylelia.cddriver.extensions;

import kotlin.jvm.internal.Intrinsics;

public final class ClassExtensionsKt {
    public static final String simpleClassName(Object receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        String simpleName = receiver.getClass().getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "javaClass.simpleName");
        return simpleName;
    }
}
