/*
 * Lazily builds one Gson on the first getGson call and reuses it afterwards. It reads
 * LocalDateTime through WsJsonAdapter and LocalDate, LocalTime and DateTime through the
 * gson-jodatime converters; CameraPositionStore and RequestFactory both take their Gson from here.
 */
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
        if (gson == null) {
            // Registers WsJsonAdapter for LocalDateTime, the type LocalDateTimeTypeToken captures.
            GsonBuilder builder = new GsonBuilder().registerTypeAdapter(new LocalDateTimeTypeToken().getType(), new WsJsonAdapter());
            com.fatboyindustrial.gsonjodatime.Converters.registerLocalDate(builder);
            com.fatboyindustrial.gsonjodatime.Converters.registerLocalTime(builder);
            com.fatboyindustrial.gsonjodatime.Converters.registerDateTime(builder);
            gson = builder.create();
        }

        // Re-reading the static into a local lets the null assertion check a single value; because
        // the block above has just assigned it, the throw is not reached and the cached instance
        // is returned.
        Gson gson = GsonHolder.gson;
        if (gson == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }
        return gson;
    }

    /**
     *
     * Класс, предоставляющий общее представление типа {@link LocalDateTime}
     *
     */
    static final class LocalDateTimeTypeToken extends com.google.gson.reflect.TypeToken<LocalDateTime> {
    }
}
