package com.learn.tech.datascience.util;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * This class is used to access the customised request manager.
 */

public final class GlideHelper {

    /**
     * Throws ClassCastException unless Glide.with returns an AppRequestManager.
     */
    public static AppRequestManager get(Context context) {
        return (AppRequestManager) Glide.with(context);
    }
}
