package com.learn.tech.datascience.util;

import com.bumptech.glide.module.AppGlideModule;

/**
 * This class extends {@link com.bumptech.glide.module.AppGlideModule} and used for app specific glide configuration.
 *
 */
public final class GlideConfigModule extends AppGlideModule {

}
