/*
 * Home screen that hosts the topic list fragment, with an exit flow built around an interstitial
 * ad. Back shows the exit ad when one is loaded, and closing that ad opens an exit dialog; without
 * a loaded ad, back just finishes the activity. Ads are loaded only when the splash screen stored
 * show_ads as true. Picking a topic opens HomeActivity for it and logs the choice.
 */
package com.learn.tech.datascience;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.learn.tech.datascience.model.TopicResponse.Topic;
import com.learn.tech.datascience.util.Preferences;

import java.util.List;

import teach.datascience.analytics.data.learn.R;

public class TopicsActivity extends BaseActivity implements TopicsCatalogFragment.OnTopicsCatalogFragListener {

    private Toolbar toolbar;

    private InterstitialAd exitAd;

    /**
     * exit dialog, called after interstitial ad is dismissed
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?");
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining reloads the exit ad, because an interstitial that has been shown
                // cannot be shown again, so the next back press again goes through the ad.
                if (Preferences.getBoolean("show_ads", false)) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    exitAd.loadAd(adRequest);
                }
            }
        });
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes sends the whole task to the background instead of finishing this activity.
                moveTaskToBack(true);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // to exit App
    @Override
    public void onBackPressed() {
        if (exitAd.isLoaded()) {
            exitAd.show();
        } else {
            // With no ad ready, for example when ads are off or still loading, back closes the
            // screen without any dialog.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics);

        initToolbar();
        showFragment(TopicsCatalogFragment.newInstance());

        exitAd = new InterstitialAd(this);
        exitAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_exit));

        if (Preferences.getBoolean("show_ads", false)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            exitAd.loadAd(adRequest);
        }

        exitAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                showExitDialog();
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
        int id = item.getItemId();

        if (id == R.id.action_rating) {
            analytics.logEvent("menu_item_rating_clicked", null);
            // Logs the tap, then hands over to the rating helper; super still runs so the
            // toolbar's home item keeps its back behavior.
            ratingManager.e();
        }

        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        TextView title = toolbar.findViewById(R.id.title);
        // The toolbar's own title view shows the text, because setupToolbar hides the default
        // title.
        title.setText(getString(R.string.crops_fasle));
    }

    @Override
    public void onTopicSelected(List<Topic> topics, int position) {
        Intent intent = new Intent(this, HomeActivity.class);
        // The selected Topic itself goes into the intent, and its name is logged under
        // crop_clicked.
        intent.putExtra("topic", topics.get(position));

        Bundle bundle = new Bundle();
        bundle.putString("crop", topics.get(position).getTopicName());
        analytics.logEvent("crop_clicked", bundle);
        startActivity(intent);
    }
}
