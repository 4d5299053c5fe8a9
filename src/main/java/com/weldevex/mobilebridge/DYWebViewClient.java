/*
 * Intercepts every navigation in a smart action WebView and hands the URL to whichever app handles
 * ACTION_VIEW. It then removes the smart action views through the bridge handler.
 */
package com.weldevex.mobilebridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A link tapped in an html smart action opens outside the overlay, and the overlay goes away.
 */
public class DYWebViewClient extends WebViewClient {

    private final DYMobileBridgeHandler mHandler;

    public DYWebViewClient(DYMobileBridgeHandler handler) {
        mHandler = handler;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because the view's context is not necessarily an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no installed app handles this link
        }
        // Runs whether or not an app took the link; returning true stops the WebView from loading
        // the URL itself.
        mHandler.clearSmartActionViews();
        return true;
    }
}
