/*
 * Shows the web page named in the target_url extra inside a WebView with JavaScript on, with a
 * back control, and passes the activity's pause and resume on to the WebView.
 */
package com.learn.tech.datascience;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import teach.datascience.analytics.data.learn.R;

public class YoutubeActivity extends BaseActivity {

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_youtube);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the inherited back behavior directly, which closes this screen.
                YoutubeActivity.super.onBackPressed();
            }
        });

        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);

        // Uses a cached copy whenever one exists, even a stale one, and goes to the network only
        // otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps followed links inside this WebView instead of handing them
                // to another app.
                return false;
            }
        });

        Intent intent = getIntent();

        if (intent.getSerializableExtra("target_url") != null) {
            String youtubeUrl = (String) intent.getSerializableExtra("target_url");
            // Only http and https URLs are loaded; for anything else the view stays blank.
            if (URLUtil.isNetworkUrl(youtubeUrl)) {
                webView.loadUrl(youtubeUrl);
            }
        }

    }

    @Override
    protected void onPause() {
        // Pausing the WebView along with the activity stops page activity, such as media playback,
        // while the screen is hidden.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
    }
}
