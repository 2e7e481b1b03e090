package com.cylelia.cddriver;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.f.g;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.load.d.a.j;
import com.bumptech.glide.m;

/**
 * Request builder whose methods return {@link GlideRequest}, so calls can be chained.
 */
public class GlideRequest<TranscodeType> extends k<TranscodeType> implements Cloneable {

    GlideRequest(com.bumptech.glide.e_2 glide,
                 l requestManager,
                 Class<TranscodeType> transcodeClass,
                 Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The cast depends on the overrides below, which make every base builder call come back as a
     * GlideRequest.
     */
    public GlideRequest<TranscodeType> copy() {
        return (GlideRequest<TranscodeType>) super.b();
    }

    public GlideRequest<TranscodeType> load(Uri imageUri) {
        return (GlideRequest<TranscodeType>) super.b(imageUri);
    }

    public GlideRequest<TranscodeType> apply(g requestOptions) {
        return (GlideRequest<TranscodeType>) super.b(requestOptions);
    }

    /**
     * A shortcut method to apply {@link RequestOptions#downsample(j)}.
     *
     * @param strategy downsampling strategy
     * @return current request
     */
    public GlideRequest<TranscodeType> downsample(j strategy) {
        // Don't lose previous options
        RequestOptions requestOptions = c() instanceof RequestOptions
                ? (RequestOptions) c()
                : new RequestOptions().apply(b);

        // Set custom downsampling strategy
        b = requestOptions.downsample(strategy);

        return this;
    }

    public GlideRequest<TranscodeType> transition(m<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.b(transitionOptions);
    }

    public GlideRequest<TranscodeType> load(Object model) {
        return (GlideRequest<TranscodeType>) super.b(model);
    }

    public GlideRequest<TranscodeType> load(String string) {
        return (GlideRequest<TranscodeType>) super.b(string);
    }

    /**
     * These overrides forward base calls to the typed methods so chaining keeps the GlideRequest
     * type; the typed methods call super, so there is no recursion.
     */
    @Override
    public k b() {
        return copy();
    }

    @Override
    public k b(Uri imageUri) {
        return load(imageUri);
    }

    @Override
    public k b(g requestOptions) {
        return apply(requestOptions);
    }

    @Override
    public k b(m transitionOptions) {
        return transition(transitionOptions);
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
    public Object clone() {
        return copy();
    }
}
