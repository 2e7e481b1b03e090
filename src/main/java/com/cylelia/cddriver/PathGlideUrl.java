package com.cylelia.cddriver;

import com.bumptech.glide.load.c.g;

import java.net.URL;

/**
 * Glide URL whose a() returns only the URL path.
 */
public final class PathGlideUrl extends g {
    @Override
    public String a() {
        URL url = b();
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
