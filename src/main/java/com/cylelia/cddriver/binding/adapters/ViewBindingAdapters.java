/*
 * Static helpers called from binding classes. One maps a nullable Boolean to a view's visibility;
 * the cars binding calls it for its error text. The other loads an image into an ImageView through
 * Glide with a cross-fade.
 */
package com.cylelia.cddriver.binding.adapters;

import android.view.View;
import android.widget.ImageView;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import com.cylelia.cddriver.GlideHelper;
import com.cylelia.cddriver.PathGlideUrl;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.net.URL;

public final class ViewBindingAdapters {

    public static final void bindVisibility(View view, Boolean visible) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // A null flag leaves the visibility as it was. True shows the view, and false sets it to
        // GONE, which also frees its layout space, unlike INVISIBLE.
        if (visible == null) return;
        int visibility;
        if (Intrinsics.areEqual(visible, Boolean.valueOf(true))) {
            visibility = View.VISIBLE;
        } else if (Intrinsics.areEqual(visible, Boolean.valueOf(false))) {
            visibility = View.GONE;
        } else {
            // Cannot be reached, because a non-null Boolean is either true or false.
            throw new NoWhenBranchMatchedException();
        }
        view.setVisibility(visibility);
    }

    public static final void loadImage(ImageView view, Object url) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // String and URL models are wrapped; any other model is passed to Glide as is
        Object model = url instanceof String ? new PathGlideUrl((String) url)
                : url instanceof URL ? new PathGlideUrl((URL) url) : url;
        GlideHelper.with(view.getContext()).load(model).transition((TransitionOptions) DrawableTransitionOptions.withCrossFade()).into(view);
    }

}
