/*
 * Stand-in for the EC Union ad SDK's splash manager (not served by any registry). The splash is a
 * plain placeholder in the splash activity for three seconds; then the entry activity opens.
 */
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

public class ECSplashMgr {
    private static final long SPLASH_MILLIS = 3000;
    private static ECSplashMgr instance;

    Activity splashActivity;
    private IECAdListener listener;
    private String entryClsNm;

    public static ECSplashMgr getInstance() {
        if (instance == null)
            instance = new ECSplashMgr();
        return instance;
    }

    public void createSplash(IECAdListener listener) {
        this.listener = listener;
    }

    public void setSplashEntryClsNm(String entryClsNm) {
        this.entryClsNm = entryClsNm;
    }

    public void showSplash(String code) {
        final Activity splash = splashActivity;
        if (code == null || code.isEmpty()) {
            listener.onAdFailed(new ECAdError("SPLASH failed to load: no ad code"));
            enter(splash);
            return;
        }
        TextView view = new TextView(splash);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF37474F);
        view.setText("SPLASH: " + code);
        splash.setContentView(view);
        listener.onAdReady();
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
                enter(splash);
            }
        }, SPLASH_MILLIS);
    }

    private void enter(Activity splash) {
        splash.startActivity(new Intent().setClassName(splash, entryClsNm));
        splash.finish();
    }
}
