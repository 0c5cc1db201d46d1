/*
 * Manages a single WebView laid over the game's content: createWebView adds it to the bridge's
 * activity, the setters and loadUrl change it, and destroyWebView removes it so a new one can be
 * made. mWebView is read and written only inside runnables passed to the private runOnUiThread, so
 * the changes happen in call order; a loadUrl made right after createWebView finds the view
 * because the create runnable was queued first.
 */
package com.solrodor.android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * One web view over the game, on the bridge's activity. Every call runs on the UI thread, and does
 * nothing while there is no web view.
 */
public class CCWebViewUtil {
    /**
     * Created eagerly, so getInstance never returns null and needs no lock.
     */
    private static CCWebViewUtil instance = new CCWebViewUtil();
    /**
     * Null means there is no web view.
     */
    private WebView mWebView = null;

    public static CCWebViewUtil getInstance() {
        return instance;
    }

    private void runOnUiThread(Runnable runnable) {
        Activity activity = CCMirrorBridge.GetActivity();
        // Without an activity on the bridge the runnable is dropped, not kept for later.
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Null clients give the default ones, which keep every load inside the view. A web view that
     * is already there is kept.
     */
    public void createWebView(final WebViewClient client, final WebChromeClient chromeClient) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (mWebView != null) {
                    return;
                }
                Activity activity = CCMirrorBridge.GetActivity();
                mWebView = new WebView(activity);
                // The defaults are chosen here, on the UI thread; a caller's clients are used as
                // given.
                mWebView.setWebViewClient(client != null ? client : new WebViewClient());
                mWebView.setWebChromeClient(chromeClient != null ? chromeClient : new WebChromeClient());
                // Full-size FrameLayout params, which setWebViewMargins later casts and edits, so
                // the view starts out covering the whole game.
                activity.addContentView(mWebView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        });
    }

    public void loadUrl(final String url) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (mWebView != null) {
                    mWebView.loadUrl(url);
                }
            }
        });
    }

    public void setWebViewVisibility(final boolean isShow) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (mWebView != null) {
                    mWebView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Margins in pixels from the game's edges.
     */
    public void setWebViewMargins(final int left, final int top, final int right, final int bottom) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (mWebView != null) {
                    // The cast holds because createWebView always adds the view with FrameLayout
                    // params.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
                    params.setMargins(left, top, right, bottom);
                    mWebView.setLayoutParams(params);
                }
            }
        });
    }

    public void destroyWebView() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (mWebView != null) {
                    ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                    // Destroyed only after removal from its parent; clearing the field lets
                    // createWebView make a new view.
                    mWebView.destroy();
                    mWebView = null;
                }
            }
        });
    }
}
