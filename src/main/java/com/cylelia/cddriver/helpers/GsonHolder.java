package com.cylelia.cddriver.helpers;

import com.cylelia.cddriver.ws.adapters.WsJsonAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.LocalDateTime;

/**
 *
 * @class
 *      GsonHolder
 */
public final class GsonHolder {

    public final static GsonHolder instance = new GsonHolder();
    private static Gson gson;

    private GsonHolder() {
    }

    /**
     * Получение экземпляра {@link Gson}
     */
    public final Gson getGson() {
        // Lazy, unsynchronized initialisation: concurrent first calls can each build a builder and
        // instance, and the last assignment wins.
        if (gson == null) {
            // Registers WsJsonAdapter for the DateTime type captured by DateTimeTypeToken.
            GsonBuilder mGsonBuilder = new GsonBuilder().registerTypeAdapter(new DateTimeTypeToken().getType(), new WsJsonAdapter());
            com.fatboyindustrial.gsonjodatime.Converters.registerLocalDate(mGsonBuilder);
            com.fatboyindustrial.gsonjodatime.Converters.registerLocalTime(mGsonBuilder);
            com.fatboyindustrial.gsonjodatime.Converters.registerDateTime(mGsonBuilder);
            gson = mGsonBuilder.create();
        }

        Gson gson = GsonHolder.gson;
        if (gson == null) {
            // Null guard after initialisation; the field is always set above by this point.
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }
        return gson;
    }

    /**
     *
     * Класс, предоставляющий общее представление типа {@link LocalDateTime}
     *
     */
    static final class DateTimeTypeToken extends com.google.gson.reflect.TypeToken<LocalDateTime> {
    }
}
