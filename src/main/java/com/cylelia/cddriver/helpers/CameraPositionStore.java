/*
 * Persists the map camera position in the default shared preferences as a Gson JSON string under
 * one key, and reads it back into a CameraPosition. Both methods go through the singleton instance
 * and the shared Gson from GsonHolder.
 */
package com.cylelia.cddriver.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Класс, управляющий сохранением в настройках информации о последней позиции камеры
 *
 * @class
 *      CameraPositionStore
 */
public final class CameraPositionStore {

    public final static CameraPositionStore instance = new CameraPositionStore();

    private CameraPositionStore() {
    }

    /**
     *
     *      Получение камеры из хранилища настроек
     */
    public final CameraPosition loadCameraPosition(Context context) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        // When nothing is stored, getString yields null and Gson's fromJson returns null for null
        // input, so callers get null rather than an exception.
        return GsonHolder.instance.getGson().fromJson(PreferenceManager.getDefaultSharedPreferences(context).getString("lastMapCameraPosition", null), CameraPosition.class);
    }


    /**
     *
     *      Сохранение камеры в хранилище настроек
     */
    public final void saveCameraPosition(Context context, CameraPosition position) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        String value;

        if (position == null) {
            // Putting a null string removes the key, so the next load returns null.
            value = null;
        } else {
            value = GsonHolder.instance.getGson().toJson(position);
        }

        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor mSharedPreferences_edit = mSharedPreferences.edit();
        mSharedPreferences_edit.putString("lastMapCameraPosition", value).apply();
    }
}
