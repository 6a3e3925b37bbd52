package com.learn.tech.datascience.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Helpers for the URLs of feed items.
 */
public class UrlUtils {

    /**
     * A readable title for a page: the URL's last path segment with its separators as spaces, or
     * the host when the path is empty. Text that is not a URL comes back as it is.
     */
    public static String getTitleFromUrl(String url) {
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(uri.getHost())) {
            return url;
        }
        String segment = uri.getLastPathSegment();
        if (TextUtils.isEmpty(segment)) {
            return uri.getHost();
        }
        return segment.replaceAll("[-_+]+", " ").trim();
    }
}
