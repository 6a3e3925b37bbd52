/*
 * Shows the target page of one feed item in a WebView. onCreate reads the "target_url" and
 * "feed_title" extras, titles the screen from the URL, and loads the page with JavaScript enabled
 * and a cache-first policy. The WebView is paused and resumed along with the activity. share(View)
 * builds a plain-text ACTION_SEND chooser that names the feed title.
 */
package com.learn.tech.datascience;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.learn.tech.datascience.util.UrlUtils;

import teach.datascience.analytics.data.learn.R;

public class FeedTargetDetails extends BaseActivity {
    /**
     * Created in onCreate; onPause and onResume dereference it, so they rely on onCreate having
     * set the layout first.
     */
    private WebView webView;
    private String targetUrl;
    private String feedTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        setContentView(R.layout.item_detail);

        final Activity activity = this;

        Button backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Serves a cached copy whenever one exists, even a stale one, and goes to the network only
        // when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The view is made visible at both page start and page finish, so the first
                // callback to arrive reveals it.
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only the error text is shown as a toast; the page is not retried, and the
                // WebView keeps whatever it last drew.
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }

        });

        // With no "target_url" extra nothing loads and feedTitle stays null, so share would then
        // write the word "null" into its text.
        if (intent.getSerializableExtra("target_url") != null) {

            targetUrl = (String) intent.getSerializableExtra("target_url");
            feedTitle = (String) intent.getSerializableExtra("feed_title");

            // The screen title comes from the URL, not from the "feed_title" extra, which is used
            // only when sharing.
            activity.setTitle(UrlUtils.getTitleFromUrl(targetUrl));

            webView.loadUrl(targetUrl);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_feed_details, menu);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the WebView along with the activity stops its page work while the screen is
        // hidden.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * The View argument is not read. It is there so the method can act as a click handler.
     */
    public void share(View v) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // Plain string concatenation; for example, the title "Pandas" gives "An interesting read
        // on Pandas ! ...".
        String description = "An interesting read on " + feedTitle + " ! You can find more content to learn data science on this app. link.example/app";
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, feedTitle);
        sendIntent.putExtra(Intent.EXTRA_TEXT, description);
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }
}
