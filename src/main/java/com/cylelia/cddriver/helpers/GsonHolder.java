package com.cylelia.cddriver.helpers;

import com.cylelia.cddriver.ws.adapters.WsJsonAdapter;
import com.google.a.f;
import com.google.a.g;

import org.a.a.n;

/**
 *
 * @class
 *      GsonHolder
 */
public final class GsonHolder {

    public final static GsonHolder instance = new GsonHolder();
    private static f gson;

    private GsonHolder() {
    }

    /**
     * Получение экземпляра {@link f}
     */
    public final f getGson() {
        // Lazy, unsynchronized initialisation: concurrent first calls can each build a builder and
        // instance, and the last assignment wins.
        if (gson == null) {
            // Registers WsJsonAdapter for the DateTime type captured by DateTimeTypeToken.
            g mGsonBuilder = new g().a(new DateTimeTypeToken().b(), new WsJsonAdapter());
            com.a.a.a_2.b(mGsonBuilder);
            com.a.a.a_2.c(mGsonBuilder);
            com.a.a.a_2.a(mGsonBuilder);
            gson = mGsonBuilder.a();
        }

        f gson = GsonHolder.gson;
        if (gson == null) {
            // Null guard after initialisation; the field is always set above by this point.
            b.c.b.f.a();
        }
        return gson;
    }

    /**
     *
     * Класс, предоставляющий общее представление типа {@link n}
     *
     */
    static final class DateTimeTypeToken extends com.google.a.c.a_2<n> {
    }
}
