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
    public <ResourceType> AppRequestBuilder<ResourceType> a(Class<ResourceType> resourceClass) {
        // Every builder made here is an AppRequestBuilder. The casts in b(), c() and loadAny hold
        // only when their builders come from this method.
        return new AppRequestBuilder<ResourceType>(a, this, resourceClass);
    }

    @Override
    public AppRequestBuilder<Bitmap> b() {
        return (AppRequestBuilder<Bitmap>) super.b();
    }

    @Override
    public AppRequestBuilder<Drawable> c() {
        return (AppRequestBuilder<Drawable>) super.c();
    }

    public AppRequestBuilder<Drawable> loadAny(Object model) {
        return (AppRequestBuilder<Drawable>) super.a(model);
    }

    /**
     * Plain RequestOptions are wrapped in a new AppRequestOptions, so super only ever receives the
     * subclass.
     */
    @Override
    protected void a(RequestOptions record) {
        if (record instanceof AppRequestOptions) {
            super.a(record);
        } else {
            super.a(new AppRequestOptions().a(record));
        }
    }
}
