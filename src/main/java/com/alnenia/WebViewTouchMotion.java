/*
 * Replays a user's tap on an ad WebView, optionally after a confirmation dialog.
 * onWebViewTouchDown stores the touch time in downTime and the position in the ad bean.
 * onWebViewClickedConfirm opens a dialog whose confirm button calls clickMotion with copies of the
 * down and up events. clickMotion then sends a new down/up pair into the WebView, or calls
 * resetTouchStatus on the MRAID view when neither point falls inside touchRect or when the replay
 * throws.
 */
package com.alnenia;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.alnenia.mraid.MRAIDView;
import com.alnenia.obj.AdsBean;

class WebViewTouchMotion extends MRAIDView.WebViewMotion {
    
    /**
     * Written by onWebViewTouchDown and read by click to shift the replayed timestamps forward.
     */
    private long downTime;
    final Rect touchRect;
    final MRAIDView mraidView;
    final AdsBean adsBean;
    final WebView webView;
    final KyAdBaseView kyAdBaseView;

    WebViewTouchMotion(KyAdBaseView kyAdBaseView, final WebView webView,
            final Rect touchRect, final MRAIDView mraidView, final AdsBean adsBean) {

        this.kyAdBaseView = kyAdBaseView;
        this.webView = webView;
        this.touchRect = touchRect;
        this.mraidView = mraidView;
        this.adsBean = adsBean;
    }

    private void click(final MotionEvent down, final MotionEvent up) {
        // Example: the original down has downTime 1000 and is confirmed 3000 ms after the touch,
        // so the new down is stamped 4000 and the new up 4050.
        final long detlaTime = System.currentTimeMillis() - downTime;
        final MotionEvent download = MotionEvent.obtain(down.getDownTime() + detlaTime,
                down.getDownTime() + detlaTime, MotionEvent.ACTION_DOWN, down.getX(),
                down.getY(), 0);
        final MotionEvent upload = MotionEvent.obtain(down.getDownTime() + detlaTime, down
                .getDownTime()
                + detlaTime + 50, MotionEvent.ACTION_UP, up.getX(), up.getY(), 0);

        webView.dispatchTouchEvent(download);
        webView.dispatchTouchEvent(upload);
        // Events from obtain come from a shared pool, so they are recycled once dispatched.
        download.recycle();
        upload.recycle();
    }

    final void clickMotion(final MotionEvent down, final MotionEvent up) {
        try {
            // With no rect every replay goes through; with a rect, one endpoint inside is enough.
            if (null != touchRect) {

                boolean upInside = touchRect.contains((int) up.getX(), (int) up.getY());
                boolean downInside = touchRect.contains((int) down.getX(), (int) down.getY());
                if (upInside || downInside) {
                    click(down, up);
                } else {
                    mraidView.resetTouchStatus();
                }
            } else {
                click(down, up);
            }
        } catch (final Exception e) {

            // Any failure ends the same way as a touch outside the rect.
            e.printStackTrace();
            mraidView.resetTouchStatus();
        }
    }

    @Override
    public boolean isNeedConfirm() {
        // Confirmation is asked for only when getSc() returns exactly 1.
        return kyAdBaseView.respAdBean.getSc() == 1;
    }

    @Override
    public void onWebViewTouchDown(final MotionEvent event) {
        try {
            // 保存初次点击时间
            downTime = System.currentTimeMillis();
            // 保存广告点击的位置
            adsBean.setAction_down_x((int) event.getX());
            adsBean.setAction_down_y((int) event.getY());

            // The up position starts equal to the down position, so a tap with no later movement
            // still has both points set.
            adsBean.setAction_up_x((int) event.getX());
            adsBean.setAction_up_y((int) event.getY());
            adsBean.setTouchStatus(1);
        } catch (final Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onWebViewClickedConfirm(final MotionEvent down, final MotionEvent up) {

        final MotionEvent download = MotionEvent.obtain(down);
        // Both events are copied because the dialog answers after this handler returns, when the
        // passed events may already be recycled.
        final MotionEvent upload = MotionEvent.obtain(up);

        // 确认框
        kyAdBaseView.createConfirmDialog(kyAdBaseView.getContext(), adsBean, "",true,
                // 点击确认按钮
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog,
                            final int which) {
                        // Runs the rect check and replay on the copied events.
                        clickMotion(download, upload);
                    }
                },
                // 点击取消按钮
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog,
                            final int which) {
                        // Cancelling skips the replay and only resets the touch status.
                        mraidView.resetTouchStatus();
                    }
                });
    }
}
