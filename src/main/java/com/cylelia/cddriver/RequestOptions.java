package com.cylelia.cddriver;

import android.graphics.Bitmap;

import com.bumptech.glide.f.g;
import com.bumptech.glide.i;
import com.bumptech.glide.load.d.a.j;
import com.bumptech.glide.load.h;
import com.bumptech.glide.load.l;

/**
 * Request options whose builder methods return this type, so calls can be chained.
 */
public final class RequestOptions extends g implements Cloneable {

    /**
     * The cast holds because every overridden base builder below routes back to these typed
     * methods, so the base always hands back this same RequestOptions type.
     */
    public final RequestOptions copy() {
        return (RequestOptions) super.l();
    }

    public final RequestOptions sizeMultiplier(float sizeMultiplier) {
        return (RequestOptions) super.b(sizeMultiplier);
    }

    public final RequestOptions override(int width, int height) {
        return (RequestOptions) super.b(width, height);
    }

    public final RequestOptions apply(g other) {
        return (RequestOptions) super.b(other);
    }

    public final RequestOptions priority(i priority) {
        return (RequestOptions) super.b(priority);
    }

    public final RequestOptions diskCacheStrategy(com.bumptech.glide.load.b.i diskCacheStrategy) {
        return (RequestOptions) super.b(diskCacheStrategy);
    }

    public final RequestOptions downsample(j strategy) {
        return (RequestOptions) super.b(strategy);
    }

    public final RequestOptions signature(com.bumptech.glide.load.g signature) {
        return (RequestOptions) super.b(signature);
    }

    public final <T> RequestOptions set(h<T> option, T value) {
        return (RequestOptions) super.b(option, value);
    }

    public final RequestOptions transform(l<Bitmap> transformation) {
        return (RequestOptions) super.b(transformation);
    }

    public final RequestOptions resourceClass(Class<?> clazz) {
        return (RequestOptions) super.b(clazz);
    }

    public final RequestOptions skipMemoryCache(boolean skip) {
        return (RequestOptions) super.d(skip);
    }

    public final RequestOptions dontTransform() {
        return (RequestOptions) super.k();
    }

    public final RequestOptions onlyRetrieveFromCache(boolean only) {
        return (RequestOptions) super.c(only);
    }

    /**
     * Each base-method override forwards to its typed counterpart, so code that only sees the base
     * type still reaches the narrowed return type; the typed method calls super, which keeps this
     * from looping.
     */
    @Override
    public g b(float sizeMultiplier) {
        return sizeMultiplier(sizeMultiplier);
    }

    @Override
    public g b(int width, int height) {
        return override(width, height);
    }

    @Override
    public g b(g other) {
        return apply(other);
    }

    @Override
    public g b(i priority) {
        return priority(priority);
    }

    @Override
    public g b(com.bumptech.glide.load.b.i diskCacheStrategy) {
        return diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public g b(j strategy) {
        return downsample(strategy);
    }

    @Override
    public g b(com.bumptech.glide.load.g signature) {
        return signature(signature);
    }

    @Override
    public g b(h option, Object value) {
        return set(option, value);
    }

    @Override
    public g b(l transformation) {
        return transform(transformation);
    }

    @Override
    public g b(Class clazz) {
        return resourceClass(clazz);
    }

    public final RequestOptions dontAnimate() {
        return (RequestOptions) super.j();
    }

    @Override
    public g c(boolean only) {
        return onlyRetrieveFromCache(only);
    }

    /**
     * clone goes through copy so a cloned instance keeps the RequestOptions type rather than the
     * plain base type.
     */
    @Override
    public Object clone() {
        return copy();
    }

    public final RequestOptions centerCrop() {
        return (RequestOptions) super.i();
    }

    @Override
    public g d(boolean skip) {
        return skipMemoryCache(skip);
    }

    /**
     * fitCenter, centerInside and centerCrop each return this type so transforms can be chained
     * with the other builder calls.
     */
    public final RequestOptions fitCenter() {
        return (RequestOptions) super.h();
    }

    public final RequestOptions centerInside() {
        return (RequestOptions) super.g();
    }

    @Override
    public g g() {
        return centerInside();
    }

    @Override
    public g h() {
        return fitCenter();
    }

    @Override
    public g i() {
        return centerCrop();
    }

    @Override
    public g j() {
        return dontAnimate();
    }

    @Override
    public g k() {
        return dontTransform();
    }

    @Override
    public g l() {
        return copy();
    }
}
