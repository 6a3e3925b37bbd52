// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a native ad holding plain assets.
package com.google.android.gms.ads.formats;

/**
 * Holds assets passed to a public constructor, whereas the real class is abstract and only the SDK
 * fills one in when an ad loads.
 */
public class UnifiedNativeAd extends NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final NativeAd.Image icon;
    private final Double starRating;
    private final String price;

    public UnifiedNativeAd(String headline, String body, String callToAction, NativeAd.Image icon,
                           Double starRating, String price) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.starRating = starRating;
        this.price = price;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public Double getStarRating() {
        return starRating;
    }

    public String getPrice() {
        return price;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
