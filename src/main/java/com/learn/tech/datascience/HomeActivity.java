/*
 * Shows a paged feed for the single topic passed in the "topic" extra. onCreate fetches a remote
 * config that can raise an update dialog, sets up the toolbar and list, and asks for page 1. It
 * also prepares an exit interstitial and a native ad when the "show_ads" preference is true. Every
 * page goes through one shared callback. A scroll listener asks for the next page near the end of
 * the list, with feedLoaded allowing only one request at a time and page counting requests. An
 * Account Kit login result with code 9001 leads to reading the phone number and posting a
 * subscription, whose reply is saved to Preferences and analytics.
 */
package com.learn.tech.datascience;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.learn.tech.datascience.adapter.FeedAdapter;
import com.learn.tech.datascience.model.FeedItem;
import com.learn.tech.datascience.model.FeedItemModel;
import com.learn.tech.datascience.model.TopicResponse;
import com.learn.tech.datascience.model.UserProfile;
import com.learn.tech.datascience.model.VersionResponse;
import com.learn.tech.datascience.model.VersionResponse.VersionInfo;
import com.learn.tech.datascience.retrofit.ApiCallback;
import com.learn.tech.datascience.retrofit.RequestInterface;
import com.learn.tech.datascience.retrofit.ResponseCallback;
import com.learn.tech.datascience.util.ApiClient;
import com.learn.tech.datascience.util.AppUtils;
import com.learn.tech.datascience.util.Constants;
import com.learn.tech.datascience.util.Logger;
import com.learn.tech.datascience.util.Preferences;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

import teach.datascience.analytics.data.learn.R;

public class HomeActivity extends BaseActivity implements FeedAdapter.FeedListener {
    private RequestInterface requestInterface;
    private TopicResponse.Topic topic;
    private ProgressBar progressBar;
    private FeedAdapter feedAdapter;
    private ArrayList<FeedItem> feedItems = new ArrayList<>();
    /**
     * Taken from the last non-empty page. Only its emptiness is checked: null or empty stops
     * further paging, since requests send the page number, not this value.
     */
    private String nextCursor;
    /**
     * Starts false, so scrolling cannot ask for page 2 before page 1 answers. It is false again
     * whenever a page request is in flight.
     */
    private boolean feedLoaded = false;
    /**
     * The number of the page last requested. It starts at 1 and is moved back by one when a later
     * page fails.
     */
    private int page = 1;
    private Toolbar toolbar;
    private String name;
    private String countryCode;
    private String phoneNumber;
    private ApiCallback<FeedItemModel> feedCallback;
    private ApiCallback<UserProfile> userCallback;
    /**
     * Set only by a successful config response; while it is null, onResume skips the update check.
     */
    private VersionInfo appConfig;
    private InterstitialAd interstitialAd;
    FrameLayout nativeAdArea;

    /**
     * Only a successful result for request code 9001 is handled, and data is then read without a
     * null check.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 9001) {

            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            String toastMessage;
            // A login error is shown as a toast. Otherwise the phone is fetched only when an
            // access token is present; with neither, nothing happens.
            if (loginResult.getError() != null) {
                toastMessage = loginResult.getError().getErrorType().getMessage();
                Toast.makeText(this, toastMessage, Toast.LENGTH_LONG).show();
            } else if (loginResult.getAccessToken() != null) {
                fetchAccountPhone(9001);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With "show_ads" false the ad is never loaded, so isLoaded is false and back finishes at
        // once. When it does show, the listener's onAdClosed finishes the activity.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topic = (TopicResponse.Topic) getIntent().getSerializableExtra("topic");
        // Dereferencing topic here means a missing "topic" extra fails before any layout is set.
        topic.toString();

        setContentView(R.layout.activity_home);

        Preferences.putBoolean("home_viewed", true);

        // setupRecyclerView must come before loadFeedPage, because the feed callback uses
        // progressBar and feedAdapter. loadConfig and loadFeedPage both answer asynchronously.
        loadConfig();
        setupToolbar();
        setupRecyclerView();
        loadFeedPage(1);

        // The ad unit is always set, but a request is made only when "show_ads" is true.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_exit));
        if (Preferences.getBoolean("show_ads", false)) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
            loadNativeAd();
        }
        // The listener is attached after loadAd, which is still before the ad can be shown and
        // closed.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_rating) {
            analytics.logEvent("menu_item_rating_clicked", null);

            ratingManager.showRatingDialog();
        }


        // The base class still gets every item, including the rating item already handled above.
        return super.onOptionsItemSelected(item);
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For code 9002, an empty result array (an interrupted request) is treated the same as a
        // denial.
        if (requestCode == 9002) {
        	if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "No permission for contacts", Toast.LENGTH_SHORT).show();
            }

        } else {
            // The callback is removed before it runs, so each is invoked at most once. Codes with
            // no entry are ignored.
            PermissionCallback callback = pendingCallbacks.get(requestCode);
            pendingCallbacks.remove(requestCode);

            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    /**
     * Holds one pending callback per permission request code, looked up when the result arrives.
     */
    private final SparseArray<PermissionCallback> pendingCallbacks = new SparseArray<>();

    @Override
    protected void onResume() {
        super.onResume();

        // Checked again on each resume so the dialog comes back after the user returns without
        // updating. For example, lastHardUpdate 4, appVersion 7 and updateType "Soft" give a soft
        // dialog, while lastHardUpdate 6 always gives a forced one.
        if (appConfig != null) {
            if (5 < appConfig.getLastHardUpdate()) {
                showUpdateDialog(true, getString(R.string.do_update));
            } else if (5 < appConfig.getAppVersion()) {
                showUpdateDialog("hard".equalsIgnoreCase(appConfig.getUpdateType()), getString(R.string.do_update));
            }
        }
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        // Assumes setupToolbar(toolbar) has installed the toolbar as the action bar; otherwise
        // getSupportActionBar returns null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView title = toolbar.findViewById(R.id.title);
        // Uses topic, so this must run after the extra has been read in onCreate.
        title.setText(topic.getTopicName());
    }

    private void loadConfig() {
        ApiCallback<VersionResponse> versionResponseApiCallback = new ApiCallback<VersionResponse>() {
            // A failed config request is ignored silently; appConfig stays null and no update
            // check takes place.
            @Override
            public void onFailure(RetrofitError error) {
            }

            @Override
            public void onSuccess(VersionResponse versionResponse, Response response) {
                try {
                    // Only the first result is used. An empty list throws here, the catch swallows
                    // it, and appConfig keeps its earlier value.
                    appConfig = versionResponse.getResults().get(0);

                    if (5 < appConfig.getLastHardUpdate()) {
                        showUpdateDialog(true, getString(R.string.do_update));
                    } else if (5 < appConfig.getAppVersion()) {
                        showUpdateDialog("hard".equalsIgnoreCase(appConfig.getUpdateType()), getString(R.string.do_update));
                    }
                } catch (Exception e) {
                }
            }
        };

        ApiClient.createService(RequestInterface.class, "https://api.example/")
                .getConfig(new ResponseCallback<VersionResponse>(this, versionResponseApiCallback, false, false, null, "", Constants.HttpMethod.GET));
    }

    private void saveUserSubscription() {
        // Must run first so that userCallback is non-null when the request below is built.
        initSignupCallback();
        String latitude = Preferences.getString("gps_latitude", "");
        String longitude = Preferences.getString("gps_longitude", "");

        // If either GPS value is missing, both are replaced by the network values, so coordinates
        // from the two sources are never mixed. Both may still end up empty strings.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            latitude = Preferences.getString("network_latitude", "");
            longitude = Preferences.getString("network_longitude", "");
        }

        ApiClient.createService(RequestInterface.class, "https://api.example/")
                .saveSubscription(name, countryCode, phoneNumber, latitude, longitude, "android", new ResponseCallback<UserProfile>(this, userCallback, true, true, null, "Loading...", Constants.HttpMethod.GET));
    }

    private void loadNativeAd() {
        AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.admob_native_home))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // On each load the area is shown, a fresh ad view is inflated and bound,
                        // and it replaces whatever the area held.
                        nativeAdArea.setVisibility(View.VISIBLE);
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.layout_homepage_nativead, null);

                        bindNativeAd(unifiedNativeAd, adView);

                        // Clearing first keeps a single ad in the area if more than one load
                        // completes.
                        nativeAdArea.removeAllViews();
                        nativeAdArea.addView(adView);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A failed load hides the area so no empty slot takes up space.
                        nativeAdArea.setVisibility(View.GONE);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void fetchAccountPhone(int requestCode) {
        // Only code 9001 triggers a lookup; any other code does nothing.
        if (requestCode == 9001) {
            AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                @Override
                public void onSuccess(Account account) {
                    // An account with no phone number ends the flow quietly: no subscription is
                    // sent and no message is shown.
                    if (account.getPhoneNumber() != null) {
                        PhoneNumber phone = account.getPhoneNumber();
                        HomeActivity.this.phoneNumber = phone.getPhoneNumber();
                        countryCode = phone.getCountryCode();
                        saveUserSubscription();
                    }
                }

                @Override
                public void onError(AccountKitError accountKitError) {
                    String toastMessage = accountKitError.getErrorType().getMessage();
                    Toast.makeText(HomeActivity.this, toastMessage, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private void openAppStoreListing() {
        // Tries the store app's market: URI first. If no activity can handle it, the web listing
        // for the same package name is opened instead.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));

        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    private void showUpdateDialog(final boolean forced, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.KrishiDialogTheme);
        builder.setTitle(getString(R.string.update_dialog_title));
        builder.setMessage("\n" + getString(R.string.update_dialog_message) + "\n");

        String okText;
        String cancelText;
        // A forced dialog gets a single update button and no negative button, so it offers no way
        // to postpone.
        if (forced) {
            okText = getString(R.string.do_update);
            cancelText = "";
        } else {
            okText = getString(R.string.now);
            cancelText = getString(R.string.later);
        }

        builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Opening the store closes the dialog as usual for an AlertDialog button. If the
                // user comes back without updating, onResume shows it again.
                openAppStoreListing();
            }
        });

        // Only handle soft updates.
        if (!forced) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // User cancelled the dialog

                    if (forced) {
                        finishAffinity();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }

        AlertDialog alertDialog = builder.create();
        // Back presses and outside touches cannot close it; only its buttons can.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * The callback and service are created once and reused for every page; pageNumber is the page
     * number sent to the server.
     */
    private void loadFeedPage(int pageNumber) {
        // Built once and reused for every page, so it reads the current page field when the
        // response arrives rather than the value at the time of the request.
        if (feedCallback == null) {
            feedCallback = new ApiCallback<FeedItemModel>() {

                @Override
                public void onFailure(RetrofitError error) {
                    progressBar.setVisibility(View.GONE);
                    // A further page that failed is asked for again on the next scroll.
                    if (page > 1) {
                        page--;
                    }
                    // For example, if page 3 fails, page goes back to 2 and the next scroll asks
                    // for 3 again. A failed page 1 keeps page at 1, and since nextCursor is still
                    // empty, scrolling does not retry.
                    feedLoaded = true;

                    AppUtils.showRetrofitError(getClass().getSimpleName(), error, 0);
                }

                @Override
                public void onSuccess(FeedItemModel t, Response response) {
                    // Set on every success, even an empty page, so scrolling can request again.
                    feedLoaded = true;
                    progressBar.setVisibility(View.GONE);
                    // A null or empty page changes neither nextCursor nor the list.
                    if (t != null && t.getFeedItems() != null && t.getFeedItems().size() != 0) {
                        nextCursor = t.getNextPage();
                        Logger.logDebug("onsuccessmFeedItemList length" + feedItems.size());
                        feedAdapter.addItems(t.getFeedItems());
                        Logger.logDebug("onsuccess data updated");

                        // The rating setup runs only when the first page delivers items.
                        if (page == 1) {
                            setupRating();
                        }

                        Bundle params = new Bundle();
                        params.putInt("page", page);
                        // The logged number is the page that was just loaded, because page was
                        // raised before the request went out.
                        analytics.logEvent("new_page_loaded", params);
                    }
                }
            };
        }

        if (requestInterface == null) {
            requestInterface = ApiClient.createService(RequestInterface.class, "https://api.example/");
        }

        // The request carries the topic id and the page number; the cursor value is never sent.
        requestInterface.getItems(topic.getId(), pageNumber, new ResponseCallback<FeedItemModel>(this, feedCallback, true, true, null, "Loading...", Constants.HttpMethod.GET));
    }

    private void setupRecyclerView() {
        final RecyclerView recyclerView = findViewById(R.id.feed_items);
        progressBar = findViewById(R.id.loader);
        nativeAdArea = findViewById(R.id.nativeAdArea);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the same feedItems list that is logged on success; new pages arrive
        // through addItems.
        feedAdapter = new FeedAdapter(this, feedItems, this);
        recyclerView.setAdapter(feedAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int itemCount = layoutManager.getItemCount();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                // Load the next page when the end of the list comes near
                if (feedLoaded && !TextUtils.isEmpty(nextCursor)) {
                    // Loads when at most three items lie below the last visible one. With 20
                    // items, the last visible index 16 gives 20 <= 20 and triggers a load, while
                    // index 15 gives 20 <= 19 and does not.
                    if (itemCount <= lastVisiblePosition + 4) {
                        progressBar.setVisibility(View.VISIBLE);
                        // Cleared before the request so that further scroll events cannot start a
                        // second load until the callback sets it again.
                        feedLoaded = false;
                        // Raised before the call; the failure path lowers it again so the same
                        // page is requested next time.
                        ++page;
                        loadFeedPage(page);
                    }
                }
            }
        });
    }

    private void bindNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Each asset view is registered with adView before setNativeAd, so the SDK knows which
        // views show which asset.
        ImageView adIcon = adView.findViewById(R.id.ad_icon);

        Log.e("nativead", "ad body : " + nativeAd.getBody());

        NativeAd.Image icon = nativeAd.getIcon();
        adView.setIconView(adIcon);

        if (icon == null) {
            // A missing icon or price is set to GONE, while a missing rating is set to INVISIBLE
            // and keeps its space in the layout.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        RatingBar ratingBar = adView.findViewById(R.id.ad_stars);
        adView.setStarRatingView(ratingBar);
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        TextView headline = adView.findViewById(R.id.ad_headline);
        adView.setHeadlineView(headline);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        TextView body = adView.findViewById(R.id.ad_body);
        adView.setBodyView(body);
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

        Button actionButton = adView.findViewById(R.id.ad_call_to_action);
        adView.setCallToActionView(actionButton);
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());


        TextView price = adView.findViewById(R.id.ad_price);
        adView.setPriceView(price);
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        ImageView playAttribution = adView.findViewById(R.id.playAttribution);
        // The attribution image is shown only when the ad has both a price and a star rating.
        if (nativeAd.getPrice() == null || nativeAd.getStarRating() == null) {
            playAttribution.setVisibility(View.GONE);
        } else {
            playAttribution.setVisibility(View.VISIBLE);

        }

        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Builds the signup callback only once; later calls keep the existing instance.
     */
    public void initSignupCallback() {
        if (userCallback == null) {
            userCallback = new ApiCallback<UserProfile>() {

                @Override
                public void onFailure(RetrofitError error) {
                    // A failure shows the error and logs it, but saves nothing.
                    AppUtils.showRetrofitError(getClass().getSimpleName(), error, 0);
                    Logger.logError("Failure getting listings " + error.getMessage());
                }

                @Override
                public void onSuccess(UserProfile up, Response response) {
                    AppUtils.showToast(getString(R.string.subscription_success), Toast.LENGTH_LONG);

                    // The id, name and number from the reply are saved to Preferences; the id is
                    // stored as an int and given to analytics as a string.
                    Preferences.putInt("user_id", up.getId());
                    Preferences.putString("name", up.getName());
                    Preferences.putString("number", up.getPhoneNumber());

                    // Rebinds only the first row of the feed so it can show the newly saved user
                    // details.
                    feedAdapter.notifyItemChanged(0);

                    Bundle params = new Bundle();
                    params.putString("sign_up_method", "mobile");
                    analytics.logEvent("sign_up", params);
                    analytics.setUserId(up.getId() + "");
                    analytics.setUserProperty("name", up.getName());
                    analytics.setUserProperty("number", up.getPhoneNumber());
                }
            };
        }
    }

    /**
     * A one-shot action run when the permission result for its request code arrives.
     */
    private interface PermissionCallback {
        public void onComplete();
    }
}
