/*
 * Gives Glide's request options a subclass whose chainable calls all report AppRequestOptions, so
 * a chain such as new AppRequestOptions().placeholder(id).override(w, h) never drops back to the
 * base type. AppRequestManager.setRequestOptions and AppRequestBuilder.placeholderRes both turn
 * plain RequestOptions into this type by calling apply on a fresh instance, and the builder then
 * relies on that when it casts getMutableOptions(). The class is final, so no other subclass can
 * reach these casts.
 */
package com.learn.tech.datascience.util;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * This class extends {@link com.bumptech.glide.request.RequestOptions} and is used to load request options
 * to be applied to images being loaded from glide.
 */

public final class AppRequestOptions extends RequestOptions {

    /**
     * Every override narrows the return type to AppRequestOptions so chained calls keep the
     * subclass. Unlike the others, lock() returns this rather than the super result.
     */
    @Override
    public AppRequestOptions lock() {
        super.lock();
        return this;
    }

    @Override
    public AppRequestOptions optionalCenterCrop() {
        // Each cast below holds only while the base method hands back this same object or a copy
        // from clone(); a copy keeps its runtime class, so it is still an AppRequestOptions.
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public AppRequestOptions optionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @Override
    public AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    @Override
    public AppRequestOptions transform(Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions sizeMultiplier(float value) {
        // Glide expects a value from 0 to 1 and scales the target size by it, so 0.5 on a 200 by
        // 100 target loads at 100 by 50.
        return (AppRequestOptions) super.sizeMultiplier(value);
    }

    @Override
    public AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public AppRequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    public AppRequestOptions placeholder(int value) {
        return (AppRequestOptions) super.placeholder(value);
    }

    @Override
    public AppRequestOptions skipMemoryCache(boolean value) {
        return (AppRequestOptions) super.skipMemoryCache(value);
    }

    @Override
    public AppRequestOptions override(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public AppRequestOptions signature(com.bumptech.glide.load.Key value) {
        return (AppRequestOptions) super.signature(value);
    }

    @Override
    public <T> AppRequestOptions set(Option<T> option, T value) {
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    public AppRequestOptions decode(Class<?> resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    @Override
    public AppRequestOptions downsample(DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    @Override
    public AppRequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.optionalTransform(transformation);
    }

    @Override
    public <T> AppRequestOptions optionalTransform(Class<T> resourceClass, Transformation<T> transformation) {
        return (AppRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    public AppRequestOptions apply(RequestOptions options) {
        // Copies the options set in the argument onto this instance and keeps this type;
        // converting plain RequestOptions depends on this.
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    public AppRequestOptions autoClone() {
        // After this, later mutating calls act on a copy instead of this locked instance, so the
        // result must be taken from each call.
        return (AppRequestOptions) super.autoClone();
    }
}
