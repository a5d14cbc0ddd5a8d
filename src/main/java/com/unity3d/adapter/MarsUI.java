/*
 * Wraps one interstitial placement. The constructor builds the ad and asks for a first load. The
 * listener records readiness in isAdReady and retries failed loads. play shows the ad only once
 * that flag is set. The same flag also stops load from sending another request while an ad is
 * already waiting.
 */
package com.unity3d.adapter;

import android.os.Handler;
import android.util.Log;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

public class MarsUI
{
    private ECAd interstitialAd;//插屏广告
    /**
     * Set by onAdReady and cleared one second after a show; load sends a request only while it is
     * false.
     */
    private boolean isAdReady = false;
    private String mCode;
    /**
     * Failures left before retries stop. Starting at 2, two failures in a row each schedule a
     * reload 15000 ms later, a third schedules nothing, and onAdReady puts the count back to 2.
     */
    private int retry = 2;
    private String TAG = "unity";

    public MarsUI(String code)
    {
        mCode = code;

        // The ad is built with the activity held by MarsAdapter.GetInstance(), so that adapter
        // must be set up before this constructor runs.
        interstitialAd = new ECAd(MarsAdapter.GetInstance().mActivity, new IECAdListener() {

            @Override
            public void onAdFailed(ECAdError error) {
                Log.e(TAG, "UI->Failed: " + error.toString());

                if(retry > 0){
                    retry--;

                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MarsUI.this.load();
                        }
                    }, 15000);
                }
            }

            @Override
            public void onAdDismissed() {
                Log.e(TAG, "UI->Dismissed");

                load();
            }

            @Override
            public void onAdReady() {
                Log.e(TAG, "UI->Ready");
                retry = 2;
                isAdReady = true;
            }

            @Override
            public void onAdReward() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

            }
        }, ECAdType.INTERSTITIAL);

        load();
    }

    public void load()
    {
        if(null != interstitialAd && !isAdReady){
            interstitialAd.loadAd(mCode);
        }
    }

    public boolean play(){
        if(null != interstitialAd && isAdReady) {
            Log.e(TAG, "UI->Play");
            interstitialAd.showAd(mCode);

            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAdReady = false;
                }
            }, 1000);
            return true;
        }

        // With no ad ready, a load is requested so a later call can succeed, and false tells the
        // caller nothing was shown.
        Log.e(TAG, "UI->Play Failed");
        load();
        return false;
    }
}
