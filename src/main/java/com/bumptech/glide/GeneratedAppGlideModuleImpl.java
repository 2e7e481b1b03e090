// Stands in for the class Glide's annotation processor (com.github.bumptech.glide:compiler) would
// generate for the app's @GlideModule: no annotation processor runs in this build. Glide 4.8 looks
// it up by this name through reflection and uses its RequestManagerFactory, which is what makes
// Glide.with(..) hand out the app's GlideRequests (GlideHelper casts to it).
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.cylelia.cddriver.GlideRequests;
import com.cylelia.cddriver.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /**
     * Every callback below is forwarded to this one instance, so options and components come only
     * from the app's module.
     */
    private final MyAppGlideModule appGlideModule;

    GeneratedAppGlideModuleImpl() {
        appGlideModule = new MyAppGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set excludes no module classes.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle,
                                        RequestManagerTreeNode treeNode, Context context) {
                // Every RequestManager Glide builds through this factory is a GlideRequests, which
                // is what lets callers cast the result of Glide.with(..).
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
