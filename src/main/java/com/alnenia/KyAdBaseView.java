/*
 * Builds the ad view: showAd creates an MRAIDView, links its WebView taps to a WebViewTouchMotion
 * made from this view, the ad bean and an optional touch rectangle, then adds it as a child.
 * createConfirmDialog shows the OK or cancel prompt used for confirmed taps.
 */
package com.alnenia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.alnenia.mraid.MRAIDView;
import com.alnenia.obj.AdsBean;
import com.alnenia.obj.RespAdBean;

/** The ad view a host app adds. */
public class KyAdBaseView extends FrameLayout {
    RespAdBean respAdBean;

    public KyAdBaseView(Context context, RespAdBean respAdBean) {
        super(context);
        this.respAdBean = respAdBean;
    }

    /**
     * Each call adds one more MRAIDView child; earlier ones stay.
     */
    public MRAIDView showAd(AdsBean adsBean, Rect touchRect) {
        MRAIDView mraidView = new MRAIDView(getContext());
        mraidView.setWebViewMotion(new WebViewTouchMotion(this, mraidView.getWebView(),
                touchRect, mraidView, adsBean));
        addView(mraidView);
        return mraidView;
    }

    void createConfirmDialog(Context context, AdsBean adsBean, String message, boolean cancelable,
            DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        // Closing by back or an outside touch also runs cancel, with which set to 0, so both exits
        // take one path.
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, ok)
                .setNegativeButton(android.R.string.cancel, cancel)
                .setCancelable(cancelable)
                .setOnCancelListener(d -> cancel.onClick(d, 0))
                .show();
    }
}
