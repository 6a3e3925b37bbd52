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
     * When the current options are not AppRequestOptions, a new instance is fed requestOptions first. The int
     * overload therefore always runs on the subclass.
     */
    public AppRequestBuilder<TranscodeType> placeholderRes(int resourceId) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).placeholder(resourceId);
        } else {
            requestOptions = new AppRequestOptions()
                    .apply(requestOptions)
                    .placeholder(resourceId);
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
    public AppRequestBuilder<TranscodeType> apply(RequestOptions options) {
        super.apply(options);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(Object model) {
        super.load(model);
        return this;
    }
}
