// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the frame that holds a native ad's
// asset views.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Asset views are only stored and returned here, with nothing bound to the ad.
 */
public class UnifiedNativeAdView extends FrameLayout {
    private View iconView;
    private View starRatingView;
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View priceView;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getStarRatingView() {
        return starRatingView;
    }

    public void setStarRatingView(View view) {
        starRatingView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getPriceView() {
        return priceView;
    }

    public void setPriceView(View view) {
        priceView = view;
    }

    /**
     * Empty here, whereas the real method binds the ad to this view so that clicks and impressions
     * are tracked.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
    }
}
