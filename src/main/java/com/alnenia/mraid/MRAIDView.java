/*
 * Intercepts touches on the ad WebView: each down is copied and reported to the motion. When the
 * motion asks for a confirm, the gesture is swallowed up to its up, and both ends go to
 * onWebViewClickedConfirm. The next gesture then reaches the WebView, so a confirmed tap can be
 * replayed; resetTouchStatus ends that early.
 */
package com.alnenia.mraid;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;

/** Holds the ad's WebView and hands its taps to a WebViewMotion. */
public class MRAIDView extends FrameLayout {
    public abstract static class WebViewMotion {
        public abstract boolean isNeedConfirm();
        public abstract void onWebViewTouchDown(MotionEvent event);
        public abstract void onWebViewClickedConfirm(MotionEvent down, MotionEvent up);
    }

    private final WebView webView;
    /**
     * Must be set before the first touch, since the listener calls it with no null check.
     */
    private WebViewMotion motion;
    private MotionEvent down;
    /**
     * True once a confirm was asked for; events then go straight to the WebView until one ends in
     * an up.
     */
    private boolean confirming;

    public MRAIDView(Context context) {
        super(context);
        webView = new WebView(context);
        addView(webView);
        webView.setOnTouchListener((v, e) -> {
            int action = e.getActionMasked();
            if (confirming) {
                if (action == MotionEvent.ACTION_UP) confirming = false;
                return false;
            }
            if (action == MotionEvent.ACTION_DOWN) {
                down = MotionEvent.obtain(e);
                motion.onWebViewTouchDown(down);
            }
            if (!motion.isNeedConfirm()) return false;
            if (action == MotionEvent.ACTION_UP) {
                confirming = true;
                motion.onWebViewClickedConfirm(down, e);
                // The copy is recycled right after the call, so a receiver that needs it later
                // must copy it.
                down.recycle();
            }
            return true;
        });
    }

    public WebView getWebView() { return webView; }
    public void setWebViewMotion(WebViewMotion motion) { this.motion = motion; }
    public void resetTouchStatus() { confirming = false; }
}
