/*
 * Splash screen that shows a random tagline and quote, then moves on to the topics list or, when
 * launched with a link extra, to a feed item. After the first layout it picks the destination,
 * reads remote config and, if ads are on, loads an interstitial. A 2.5-second timer navigates
 * unless the ad loads first, in which case the ad is shown and navigation follows its closing. The
 * navigated flag keeps a late ad from appearing after the screen has moved on, and the ads
 * decision is stored under show_ads for later screens.
 */
package com.learn.tech.datascience;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.learn.tech.datascience.util.Constants;
import com.learn.tech.datascience.util.Preferences;

import java.util.Random;

import teach.datascience.analytics.data.learn.R;

public class SplashActivity extends AppCompatActivity {

    Context context;
    private InterstitialAd interstitialAd;
    Handler handler;
    Runnable navigateAction;
    String feedTitle;
    String feedLink;
    boolean adsEnabled = false;
    FirebaseRemoteConfig remoteConfig;
    /**
     * Set by every navigation runnable just before it starts the next screen.
     */
    boolean navigated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_splash);
        final TextView appTitle = findViewById(R.id.app_title);
        final TextView quote = findViewById(R.id.quote);

        navigateAction = new Runnable() {
            @Override
            public void run() {
                navigated = true;
                Intent topicsIntent = new Intent(context, TopicsActivity.class);
                startActivity(topicsIntent);
                SplashActivity.this.finish();
            }
        };

        appTitle.setText(Constants.TAGLINES[new Random().nextInt(Constants.TAGLINES.length)]);
        quote.setText(Constants.QUOTES[new Random().nextInt(Constants.QUOTES.length)]);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_splash));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                Log.e("SplashActivity", "onAdClosed: " );
                // Closing the ad is what moves the app on, because onAdLoaded already cancelled
                // the timed navigation.
                new Handler().post(navigateAction);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("SplashActivity", "onAdFailedToLoad: " );
                if (!navigated) {
                    // A failed ad cancels the pending timer and navigates right away instead of
                    // waiting out the rest of the 2.5 seconds.
                    handler.removeCallbacks(navigateAction);
                    new Handler().post(navigateAction);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (!navigated) {
                    // The timer is cancelled first so the app does not navigate underneath the
                    // visible ad.
                    handler.removeCallbacks(navigateAction);
                    interstitialAd.show();
                }
            }



        });
        final Runnable fadeInQuote = new Runnable() {
            @Override
            public void run() {
                quote.animate().alpha(1).setDuration(800);
            }
        };
        appTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the setup below runs only on the first layout pass.
                appTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Must run before the timer is posted: it may swap navigateAction, and both
                // postDelayed and the later removeCallbacks use whichever runnable the field holds
                // at that moment.
                prepareDeepLink();
                setupRemoteConfig();

                new Handler().postDelayed(fadeInQuote,500);
                handler = new Handler();
                handler.postDelayed(navigateAction, 2500);

            }
        });
    }

    /**
     * opens the linked feed item instead of the topics list when started with a "link" extra
     */
    private void prepareDeepLink() {
        try {
            if (getIntent().getExtras() != null) {
                if (getIntent().hasExtra("link")) {
                    feedTitle = getIntent().getStringExtra("title");
                    feedLink = getIntent().getStringExtra("link");

                    // Replaces the default runnable, so the timer and the ad callbacks open the
                    // feed item instead; the link serves as both target and share URL, with item
                    // id 0 and an empty content type.
                    navigateAction = new Runnable() {
                        @Override
                        public void run() {
                            navigated = true;
                            Intent intent = new Intent(context, FeedTargetDetails.class);
                            intent.putExtra("target_url", feedLink);
                            intent.putExtra("share_url", feedLink);
                            intent.putExtra("feed_title", feedTitle);
                            intent.putExtra("feed_item_id", 0);
                            intent.putExtra("feed_content_type","");
                            startActivity(intent);
                            SplashActivity.this.finish();
                        }
                    };
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            // On any error while reading the extras, the default topics-list navigation is put
            // back.
            navigateAction = new Runnable() {
                @Override
                public void run() {
                    navigated = true;
                    Intent topicsIntent = new Intent(context, TopicsActivity.class);
                    startActivity(topicsIntent);
                    SplashActivity.this.finish();
                }
            };
        }
    }

    /**
     * firebase remote config - tells whether ads should be shown or not
     */
    private void setupRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaults(R.xml.remote_config_defaults);

        // One second, so almost every launch asks the server for fresh values.
        long cacheExpiration = 1;

        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    remoteConfig.activateFetched();
                }
            }
        });

        // fetch completes asynchronously, so this reads the values active right now, either the
        // defaults or values activated on an earlier launch; a newly fetched setting applies from
        // the next launch.
        adsEnabled = remoteConfig.getString("display_ads").equals("yes");
        // Stored so TopicsActivity can decide whether to load its exit ad.
        Preferences.putBoolean("show_ads", adsEnabled);

        if (adsEnabled) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }
}
