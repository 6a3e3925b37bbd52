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
     * subclass. Unlike the others, B() returns this rather than the super result.
     */
    @Override
    public AppRequestOptions B() {
        super.B();
        return this;
    }

    /**
     * These casts hold only while the super call returns an AppRequestOptions, such as this same
     * instance. Otherwise ClassCastException is thrown.
     */
    @Override
    public AppRequestOptions C() {
        return (AppRequestOptions) super.C();
    }

    @Override
    public AppRequestOptions D() {
        return (AppRequestOptions) super.D();
    }

    @Override
    public AppRequestOptions E() {
        return (AppRequestOptions) super.E();
    }

    @Override
    public AppRequestOptions b(Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.b(transformation);
    }

    /**
     * The copy must be an AppRequestOptions too, or the cast fails.
     */
    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions a(float value) {
        return (AppRequestOptions) super.a(value);
    }

    @Override
    public AppRequestOptions a(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.a(strategy);
    }

    @Override
    public AppRequestOptions a(Priority priority) {
        return (AppRequestOptions) super.a(priority);
    }

    @Override
    public AppRequestOptions a(int value) {
        return (AppRequestOptions) super.a(value);
    }

    @Override
    public AppRequestOptions a(boolean value) {
        return (AppRequestOptions) super.a(value);
    }

    @Override
    public AppRequestOptions a(int width, int height) {
        return (AppRequestOptions) super.a(width, height);
    }

    @Override
    public AppRequestOptions a(com.bumptech.glide.load.g value) {
        return (AppRequestOptions) super.a(value);
    }

    @Override
    public <T> AppRequestOptions a(Option<T> option, T value) {
        return (AppRequestOptions) super.a(option, value);
    }

    @Override
    public AppRequestOptions a(Class<?> resourceClass) {
        return (AppRequestOptions) super.a(resourceClass);
    }

    @Override
    public AppRequestOptions a(DownsampleStrategy strategy) {
        return (AppRequestOptions) super.a(strategy);
    }

    @Override
    public AppRequestOptions a(Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.a(transformation);
    }

    @Override
    public <T> AppRequestOptions a(Class<T> resourceClass, Transformation<T> transformation) {
        return (AppRequestOptions) super.a(resourceClass, transformation);
    }

    /**
     * AppRequestBuilder and AppRequestManager call this on a fresh instance with plain
     * RequestOptions to obtain an AppRequestOptions.
     */
    @Override
    public AppRequestOptions a(RequestOptions options) {
        return (AppRequestOptions) super.a(options);
    }

    @Override
    public AppRequestOptions a() {
        return (AppRequestOptions) super.a();
    }
}
