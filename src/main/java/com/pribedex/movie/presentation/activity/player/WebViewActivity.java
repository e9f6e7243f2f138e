/*
 * Shows a web page full screen: a WebView created in code becomes the whole content view, and the
 * page named by the "url" extra is loaded once, in onCreate.
 */
package com.pribedex.movie.presentation.activity.player;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Loads the "url" extra in a WebView.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
