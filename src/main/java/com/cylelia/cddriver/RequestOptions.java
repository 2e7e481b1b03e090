/*
 * Narrows Glide's RequestOptions so that every builder method here returns this subclass, keeping
 * chained option calls typed. Each method calls the base method and casts its result, relying on
 * the base returning this object or a clone of it. GlideRequests.setRequestOptions wraps options
 * of any other type into this class, so a manager's options can be cast here. decode and
 * resourceClass are two names for one setting, as clone and copy are for one copy.
 */
package com.cylelia.cddriver;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

/**
 * Request options whose builder methods return this type, so calls can be chained.
 */
public final class RequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    public final RequestOptions copy() {
        return (RequestOptions) super.clone();
    }

    public final RequestOptions sizeMultiplier(float sizeMultiplier) {
        return (RequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public final RequestOptions override(int width, int height) {
        return (RequestOptions) super.override(width, height);
    }

    public final RequestOptions apply(com.bumptech.glide.request.RequestOptions other) {
        return (RequestOptions) super.apply(other);
    }

    public final RequestOptions priority(Priority priority) {
        return (RequestOptions) super.priority(priority);
    }

    public final RequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (RequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    public final RequestOptions downsample(DownsampleStrategy strategy) {
        return (RequestOptions) super.downsample(strategy);
    }

    public final RequestOptions signature(com.bumptech.glide.load.Key signature) {
        return (RequestOptions) super.signature(signature);
    }

    public final <T> RequestOptions set(Option<T> option, T value) {
        return (RequestOptions) super.set(option, value);
    }

    public final RequestOptions transform(Transformation<Bitmap> transformation) {
        return (RequestOptions) super.transform(transformation);
    }

    /**
     * The base decode is called directly, not this class's decode override; that override itself
     * calls resourceClass, so calling it here would loop between the two.
     */
    public final RequestOptions resourceClass(Class<?> clazz) {
        return (RequestOptions) super.decode(clazz);
    }

    public final RequestOptions skipMemoryCache(boolean skip) {
        return (RequestOptions) super.skipMemoryCache(skip);
    }

    public final RequestOptions dontTransform() {
        return (RequestOptions) super.dontTransform();
    }

    public final RequestOptions onlyRetrieveFromCache(boolean only) {
        return (RequestOptions) super.onlyRetrieveFromCache(only);
    }

    /**
     * Sends the base decode to resourceClass so a call made through the base type still yields
     * this subclass, while the declared return stays the base type to match the overridden
     * signature.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions decode(Class clazz) {
        return resourceClass(clazz);
    }

    public final RequestOptions dontAnimate() {
        return (RequestOptions) super.dontAnimate();
    }

    /**
     * Like decode, clone goes to copy, which calls the base clone, so the copy keeps this class.
     */
    @Override
    public RequestOptions clone() {
        return copy();
    }

    public final RequestOptions centerCrop() {
        return (RequestOptions) super.centerCrop();
    }

    public final RequestOptions fitCenter() {
        return (RequestOptions) super.fitCenter();
    }

    public final RequestOptions centerInside() {
        return (RequestOptions) super.centerInside();
    }
}
