/*
 * Maps server error codes to localized string resources. initResources stores the application's
 * Resources once, and resolveMessage looks up the code in a fixed map and formats the matching
 * string with the given arguments.
 */
package com.cylelia.cddriver.helpers;

import android.content.Context;
import android.content.res.Resources;

import kotlin.collections.MapsKt;

import com.cylelia.cddriver.R;

import java.util.Map;

/**
 * Класс, основанный на подстановке под определенный тип ошибки локализованного сообщения к ней
 *
 * @class
 *      MessageResolver
 */
public final class MessageResolver {

    public final static MessageResolver instance = new MessageResolver();

    private final static Map<String, Integer> messageIds;

    private static Resources resources;

    private MessageResolver() {
    }

    /**
     *
     *      Поиск локализованного ресурса для строкового представления типа ошибки
     * @return
     *      Извлеченный строковый ресурс
     */
    public final String resolveMessage(String type, Object... args) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(args, "formatArgs");
        if (type == null) {
            return null;
        }
        // A code absent from the map comes back unchanged, so an unknown code is returned as the
        // message text itself. A mapped code reads from resources, which stays null until
        // initResources has run.
        Integer id = messageIds.get(type);
        return id == null ? type : resources.getString(id.intValue(), args);
    }

    public final void initResources(Context c) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(c, "c");

        Context appContext = c.getApplicationContext();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(appContext, "c.applicationContext");

        Resources appResources = appContext.getResources();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(appResources, "c.applicationContext.resources");

        // Storing the application context's Resources keeps no reference to the passed context.
        MessageResolver.resources = appResources;
    }

    static {
        messageIds = MapsKt.mapOf(kotlin.TuplesKt.to("DRIVER_DEFAULT_CAR_NOT_FOUND", R.string.default_car_not_found));
    }
}
