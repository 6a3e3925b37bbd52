/*
 * Shared base for the app's screens: onCreate sets up analytics, the fragment manager, the rating
 * helper and the mobile ads SDK, which subclasses then use through the public fields and the
 * helper methods. Subclasses must call super.onCreate before using showFragment, setupRating or
 * the analytics field, since all of them rely on fields set there.
 */
package com.learn.tech.datascience;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import b.a.a.a.b_2;
import b.a.a.a.h;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import teach.datascience.analytics.data.learn.R;

public class BaseActivity extends AppCompatActivity {
    public FirebaseAnalytics analytics;
    private FragmentManager fragmentManager;
    public h ratingManager;

    /**
     * Installs the toolbar as the action bar and hides its default title, so a screen's own title
     * view inside the toolbar is the only title shown.
     */
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        fragmentManager = getSupportFragmentManager();
        ratingManager = h.a(this);
        MobileAds.initialize(this, getString(R.string.admob_app_id));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The toolbar's up arrow is treated like the back key, so any subclass override of
            // onBackPressed also governs it.
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * sets up the rating manager
     */
    public void setupRating() {

        ratingManager.a(true);
        ratingManager.d();
        ratingManager.a(new b_2() {
            @Override
            public void a(String s) {
            }
        });
    }

    /**
     * this method should show fragment
     * @param fragment which fragment to show
     */
    public void showFragment(Fragment fragment) {
        // The back stack size is appended to the class name to tag each transaction; for example,
        // a TopicsCatalogFragment shown over one existing entry gets the tag
        // TopicsCatalogFragment1, which keeps repeated tags apart.
        int count = fragmentManager.getBackStackEntryCount();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.container, fragment, fragment.getClass().getSimpleName() + String.valueOf(count));
        ft.addToBackStack(fragment.getClass().getSimpleName() + String.valueOf(count));
        ft.commit();
        // Runs the transaction at once rather than later, so the back stack count is already
        // updated when the next call reads it.
        fragmentManager.executePendingTransactions();
    }
}
