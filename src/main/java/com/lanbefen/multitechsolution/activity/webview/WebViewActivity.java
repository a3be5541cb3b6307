/*
 * Opens a web view on the URL in R.string.plans_url under a toolbar whose back arrow closes the
 * activity.
 */
package com.lanbefen.multitechsolution.activity.webview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanbefen.multitechsolution.R;

/**
 * Shows the recharge plans page.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        // The action bar's own title is hidden, so only the title set on the toolbar next is
        // shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.recharge_plans);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebView webView = findViewById(R.id.webview);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getString(R.string.plans_url));
    }
}
