/*
 * Drives KyAdBaseView under Robolectric. show wraps the MRAIDView touch listener so that every
 * event it lets through is copied into passed, tap sends a down and an up and returns any dialog
 * raised, and answer presses a dialog button. The tests then check what was stored in the ad and
 * what reached the WebView.
 */
package com.alnenia;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.graphics.Rect;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import com.alnenia.obj.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class KyAdBaseViewTest {
    final AdsBean ad = new AdsBean();
    final List<MotionEvent> passed = new ArrayList<>();
    WebView web;

    void show(int sc, Rect rect) {
        RespAdBean resp = new RespAdBean();
        resp.setSc(sc);
        web = new KyAdBaseView(Robolectric.setupActivity(Activity.class), resp).showAd(ad, rect).getWebView();
        View.OnTouchListener mraid = shadowOf(web).getOnTouchListener();
        // add always returns true, so the negation records the event and still leaves it
        // unconsumed.
        web.setOnTouchListener((v, e) -> mraid.onTouch(v, e) || !passed.add(obtain(e)));
    }

    AlertDialog tap(int x, int y) {
        // Cleared first, so a null result means this tap raised no dialog.
        ShadowAlertDialog.reset();
        web.dispatchTouchEvent(obtain(1000, 1000, ACTION_DOWN, x, y, 0));
        web.dispatchTouchEvent(obtain(1000, 1100, ACTION_UP, x, y, 0));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    void answer(AlertDialog dialog, int button) {
        View b = dialog.getButton(button);
        for (int a : new int[] {ACTION_DOWN, ACTION_UP}) b.dispatchTouchEvent(obtain(0, 0, a, 1, 1, 0));
        // Button clicks are posted, so the main looper must run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmedTapIsRecordedAndReplayed() {
        show(1, null);
        answer(tap(30, 40), AlertDialog.BUTTON_POSITIVE);
        assertEquals(30, ad.getAction_down_x());
        assertEquals(1, ad.getTouchStatus());
        assertEquals(2, passed.size());
        assertEquals(30, passed.get(0).getX(), 0);
        // The replay uses its own 50 ms gap, not the 100 ms of the original tap.
        assertEquals(50, passed.get(1).getEventTime() - passed.get(0).getEventTime());
        // A second dialog shows the pass-through state ended after the replay.
        assertNotNull(tap(30, 40));
    }

    @Test
    public void cancelSendsNothing() {
        show(1, null);
        answer(tap(30, 40), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(passed.isEmpty());
        // A fresh dialog after cancel means the view will ask for a confirm again.
        assertNotNull(tap(30, 40));
    }

    @Test
    public void touchRectDecidesReplay() {
        show(1, new Rect(0, 0, 10, 10));
        answer(tap(30, 40), AlertDialog.BUTTON_POSITIVE);
        // (30, 40) lies outside the 0 to 10 rectangle, so confirming sends nothing; (5, 5) lies
        // inside and is replayed.
        assertTrue(passed.isEmpty());
        answer(tap(5, 5), AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, passed.size());
    }

    @Test
    public void withoutConfirmTapPasses() {
        show(0, null);
        assertNull(tap(30, 40));
        assertEquals(2, passed.size());
        assertEquals(30, ad.getAction_down_x());
    }
}
