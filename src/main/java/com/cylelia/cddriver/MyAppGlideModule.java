/*
 * Empty AppGlideModule subclass that adds no options or components to Glide's defaults.
 */
package com.cylelia.cddriver;

public final class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {}
