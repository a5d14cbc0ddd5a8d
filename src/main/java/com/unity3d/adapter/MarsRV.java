/*
 * Wraps one rewarded video ad. It loads on construction and again after each dismissal, and it
 * retries failed loads after 15 seconds while the retry budget lasts. Each reward is reported to
 * Unity through Call_U3D. If the ad is not ready, play() starts a load and returns false, and
 * MarsAdapter uses that result to fall back to other ad kinds.
 */
package com.unity3d.adapter;

import android.os.Handler;
import android.util.Log;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

public class MarsRV {
    private static long mRewardVideoTime;
    /**
     * Retry budget for failed loads; reset to 2 on each successful load.
     */
    private int retry = 2;
    private ECAd rewardVideoAd;
    private String mCode;
    private String TAG = "unity";

    public MarsRV(String code)
    {
        mCode = code;
        rewardVideoAd = new ECAd(MarsAdapter.GetInstance().mActivity, new IECAdListener() {
            @Override
            public void onAdReady() {
                retry = 2;
                Log.e(TAG, "RV->Ready");
            }

            @Override
            public void onAdFailed(ECAdError error) {
                Log.e(TAG, "RV->Failed: "+error.toString());

                //2次机会
                if (retry>0)
                {
                    // For example, starting from 2, two failures in a row each schedule a reload
                    // after 15000 ms. A third failure schedules nothing until a load succeeds and
                    // restores the budget.
                    retry-=1;
                    new Handler().postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            load();
                        }
                    }, 15*1000);
                }
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdDismissed() {
                Log.e(TAG, "RV->Dismissed");
                // Preloads the next video so a later play() can succeed.
                load();
            }

            @Override
            public void onAdReward() {
                // Unity is notified only here, from the SDK's reward callback.
                MarsAdapter.GetInstance().mActivity.Call_U3D("RewardedVideoSuccess");
            }

        }, ECAdType.REWARDVIDEO);
        load();
    }

    public void load() { if (rewardVideoAd!=null) this.rewardVideoAd.loadAd(mCode); }

    public boolean play()
    {
        if(rewardVideoAd!=null && rewardVideoAd.isReady())
        {
            Log.e(TAG, "RV->Play");
            this.rewardVideoAd.showAd(mCode);
            return true;
        }
        Log.e(TAG, "RV->Play Fail");
        // A failed play starts a load so that a later attempt may find the ad ready.
        this.load();
        return false;
    }

    public boolean isReady()
    {
        return (rewardVideoAd!=null && rewardVideoAd.isReady());
    }
}
