/*
 * Wraps Glide.with for a support Fragment or a Context and casts the resulting request manager to
 * GlideRequests. If Glide returns another type, the cast throws ClassCastException.
 */
package com.cylelia.cddriver;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;

public final class GlideHelper {
    public static GlideRequests with(Fragment fragment) {
        GlideRequests requests = (GlideRequests) Glide.with(fragment);
        return requests;
    }

    public static GlideRequests with(Context context) {
        GlideRequests requests = (GlideRequests) Glide.with(context);
        return requests;
    }
}
