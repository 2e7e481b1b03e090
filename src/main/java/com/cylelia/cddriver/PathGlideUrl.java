/*
 * Makes requests whose URLs share a path share one Glide cache entry, even when host or query
 * string differ. If the URL cannot be parsed, the default key is used instead.
 */
package com.cylelia.cddriver;

import com.bumptech.glide.load.model.GlideUrl;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Glide URL whose getCacheKey() returns only the URL path.
 */
public final class PathGlideUrl extends GlideUrl {
    @Override
    public String getCacheKey() {
        URL url;
        try {
            url = toURL();
        } catch (MalformedURLException e) {
            // A malformed URL falls back to GlideUrl's own key, so the request still gets a cache
            // key.
            return super.getCacheKey();
        }
        String path = url.getPath();
        return path;
    }

    public PathGlideUrl(URL url) {
        super(url);
    }

    public PathGlideUrl(String url) {
        super(url);
    }
}
