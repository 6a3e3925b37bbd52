package com.learn.tech.datascience.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * This class extends {@link com.bumptech.glide.RequestManager} and it is used to apply customised request
 * options for the app when loading using {@link com.bumptech.glide.Glide}
 *
 */

public class AppRequestManager  extends RequestManager {

    public AppRequestManager(Glide glide, Lifecycle lifeCycle, RequestManagerTreeNode treeNode) {
        super(glide, lifeCycle, treeNode);
    }

    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every builder made here is an AppRequestBuilder. The casts in asBitmap(), asDrawable() and load hold
        // only when their builders come from this method.
        return new AppRequestBuilder<ResourceType>(glide, this, resourceClass);
    }

    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    public AppRequestBuilder<Drawable> load(Object model) {
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    /**
     * Plain RequestOptions are wrapped in a new AppRequestOptions, so super only ever receives the
     * subclass.
     */
    @Override
    protected void setRequestOptions(RequestOptions options) {
        if (options instanceof AppRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(options));
        }
    }
}
