/*
 * Wraps Glide's RequestBuilder so that load, apply, transition, downsample and cloning return
 * GlideRequest instead of the base type, letting a caller chain these calls without casting. Each
 * override calls the base method and casts its result. The cast relies on the base returning this
 * builder or a clone of it, and cloning is routed through copy. Instances are made by
 * GlideRequests.as with the manager, target type and context.
 */
package com.cylelia.cddriver;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.TransitionOptions;

/**
 * Request builder whose methods return {@link GlideRequest}, so calls can be chained.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so builders are created inside this package, as GlideRequests.as does.
     */
    GlideRequest(Glide glide,
                 RequestManager requestManager,
                 Class<TranscodeType> transcodeClass,
                 Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public GlideRequest<TranscodeType> copy() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    public GlideRequest<TranscodeType> load(Uri imageUri) {
        return (GlideRequest<TranscodeType>) super.load(imageUri);
    }

    public GlideRequest<TranscodeType> apply(com.bumptech.glide.request.RequestOptions requestOptions) {
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    /**
     * A shortcut method to apply {@link RequestOptions#downsample(DownsampleStrategy)}.
     *
     * @param strategy downsampling strategy
     * @return current request
     */
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
        // Don't lose previous options
        RequestOptions requestOptions = getMutableOptions() instanceof RequestOptions
                ? (RequestOptions) getMutableOptions()
                : new RequestOptions().apply(this.requestOptions);

        // Set custom downsampling strategy
        this.requestOptions = requestOptions.downsample(strategy);

        // The options are replaced on this builder rather than on a copy, so the same instance
        // goes back for chaining.
        return this;
    }

    public GlideRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    public GlideRequest<TranscodeType> load(Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    public GlideRequest<TranscodeType> load(String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    /**
     * Routes Object.clone through copy, which calls the base clone, so both names give the same
     * typed copy without recursing.
     */
    @Override
    public GlideRequest<TranscodeType> clone() {
        return copy();
    }
}
