/*
 * Launch screen that, on creation, registers a splash listener with the shared ECSplashMgr. It
 * then names UnityPlayerActivity as the splash entry class and asks the manager to show the splash
 * placement. The listener only logs each event; it never starts or finishes an activity itself.
 */
package com.unity3d.player;

import android.os.Bundle;
import android.util.Log;

import com.ec.union.ad.sdk.api.ECSplashActivity;
import com.ec.union.ad.sdk.api.ECSplashMgr;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

public class GameSplashActivity extends ECSplashActivity {

    /**
     * Log tag is the simple class name, GameSplashActivity.
     */
    private static final String TAG = GameSplashActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ECSplashMgr.getInstance().createSplash(new IECAdListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "splash onAdShow");
            }

            @Override
            public void onAdFailed(ECAdError error) {
                Log.i(TAG, "splash onAdFailed: " + error.toString());
            }

            @Override
            public void onAdReady() {
                Log.i(TAG, "splash onAdReady");
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "splash onAdClick");
            }

            @Override
            public void onAdDismissed() {
                Log.i(TAG, "splash onAdDismissed");
            }

            @Override
            public void onAdReward() {
                Log.i(TAG, "splash onAdReward");
            }
        });
        // Set after the listener and before showSplash, so the entry class is already registered
        // when the splash is requested.
        ECSplashMgr.getInstance().setSplashEntryClsNm(UnityPlayerActivity.class.getName());

        showSplash();
    }

    private void showSplash() {
        ECSplashMgr.getInstance().showSplash("YOUR_SPLASH_AD_CODE");
    }

}
