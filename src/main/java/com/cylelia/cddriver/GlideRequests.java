package com.cylelia.cddriver;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Request manager that hands out {@link GlideRequest} builders and keeps
 * {@link RequestOptions} as its option type.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide,
                         Lifecycle lifecycle,
                         RequestManagerTreeNode requestManagerTreeNode,
                         Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    /**
     * The unchecked cast rests on the base asBitmap() and asDrawable() being routed through as(), which always
     * builds a GlideRequest.
     */
    @SuppressWarnings("unchecked")
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    public GlideRequest<Drawable> load(Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    /**
     * Every typed request builder is created here, which is what makes the casts in asBitmap,
     * asDrawable and load hold.
     */
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> transcodeClass) {
        // Builds the app's typed request builder
        return new GlideRequest<>(glide, this, transcodeClass, context);
    }

    public GlideRequest<Drawable> load(Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    /**
     * Options given to the manager are copied into a RequestOptions when they are another type, so
     * later casts to RequestOptions in GlideRequest succeed.
     */
    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        // Wrap foreign options so the app's RequestOptions type is always used
        if (!(requestOptions instanceof RequestOptions)) {
            requestOptions = new RequestOptions().apply(requestOptions);
        }
        super.setRequestOptions(requestOptions);
    }

    @SuppressWarnings("unchecked")
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }
}
