package com.learn.tech.datascience.util;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * This class extends {@link com.bumptech.glide.RequestBuilder} and is used to load image using the customised
 * helper methods created to load images from the application.
 */

public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Package-private: instances are created by AppRequestManager in this package.
     */
    AppRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);
    }

    /**
     * When the current options are not AppRequestOptions, a new instance is fed f first. The int
     * overload therefore always runs on the subclass.
     */
    public AppRequestBuilder<TranscodeType> placeholderRes(int resourceId) {
        if (a() instanceof AppRequestOptions) {
            f = ((AppRequestOptions) a()).a(resourceId);
        } else {
            f = new AppRequestOptions()
                    .a(f)
                    .a(resourceId);
        }

        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * Returns this rather than casting the super result, so no cast can fail here.
     */
    @Override
    public AppRequestBuilder<TranscodeType> a(RequestOptions options) {
        super.a(options);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(Object model) {
        super.a(model);
        return this;
    }
}
