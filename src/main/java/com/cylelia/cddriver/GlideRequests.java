package com.cylelia.cddriver;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.c.h;
import com.bumptech.glide.c.m;
import com.bumptech.glide.f.g;
import com.bumptech.glide.k;
import com.bumptech.glide.l;

/**
 * Request manager that hands out {@link GlideRequest} builders and keeps
 * {@link RequestOptions} as its option type.
 */
public class GlideRequests extends l {

    public GlideRequests(com.bumptech.glide.e_2 glide,
                         h lifecycle,
                         m requestManagerTreeNode,
                         Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    /**
     * The unchecked cast rests on the base d() and c() being routed through as(), which always
     * builds a GlideRequest.
     */
    @SuppressWarnings("unchecked")
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.d();
    }

    public GlideRequest<Drawable> load(Uri uri) {
        return (GlideRequest<Drawable>) super.b(uri);
    }

    /**
     * Every typed request builder is created here, which is what makes the casts in asBitmap,
     * asDrawable and load hold.
     */
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> transcodeClass) {
        // Builds the app's typed request builder
        return new GlideRequest<>(a, this, transcodeClass, b);
    }

    public GlideRequest<Drawable> load(Object model) {
        return (GlideRequest<Drawable>) super.b(model);
    }

    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest<Drawable>) super.b(string);
    }

    /**
     * Options given to the manager are copied into a RequestOptions when they are another type, so
     * later casts to RequestOptions in GlideRequest succeed.
     */
    @Override
    protected void a(g requestOptions) {
        // Wrap foreign options so the app's RequestOptions type is always used
        if (!(requestOptions instanceof RequestOptions)) {
            requestOptions = new RequestOptions().apply(requestOptions);
        }
        super.a(requestOptions);
    }

    @SuppressWarnings("unchecked")
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.c();
    }

    @Override
    public k b(Uri uri) {
        return load(uri);
    }

    @Override
    public k b(Class transcodeClass) {
        return as(transcodeClass);
    }

    @Override
    public k b(Object model) {
        return load(model);
    }

    @Override
    public k b(String string) {
        return load(string);
    }

    @Override
    public k c() {
        return asDrawable();
    }

    @Override
    public k d() {
        return asBitmap();
    }
}
