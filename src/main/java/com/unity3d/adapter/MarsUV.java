/*
 * Wraps one full-screen video placement with the same cycle of construct, load, retry on failure
 * and show on demand. Here readiness is read from the ad object's own isReady instead of a local
 * flag, so load always sends a request.
 */
package com.unity3d.adapter;

import android.os.Handler;
import android.util.Log;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

public class MarsUV
{
    private static long mFullVideoTime;
    private ECAd fullVideoAd;//全屏视频广告
    private String mCode;
    /**
     * Reset to 2 in onAdReady; each failure spends one and schedules a reload after 15000 ms until
     * it reaches zero.
     */
    private int retry = 2;
    private String TAG = "unity";

    public MarsUV(String code)
    {
        mCode = code;

        fullVideoAd = new ECAd(MarsAdapter.GetInstance().mActivity, new IECAdListener() {

            @Override
            public void onAdFailed(ECAdError error) {
                Log.e(TAG, "UV->Failed: " + error.toString());

                if(retry > 0){
                    retry--;

                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MarsUV.this.load();
                        }
                    }, 15000);
                }
            }

            @Override
            public void onAdDismissed() {
                Log.e(TAG, "UV->Dismissed");

                // Dismissal asks for the next video at once, so one can be ready for the next play
                // call.
                load();
            }

            @Override
            public void onAdReady() {
                retry = 2;
                Log.e(TAG, "UV->Ready");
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
        }, ECAdType.FULLVIDEO);

        load();
    }

    public void load()
    {
        if(null != fullVideoAd){
            fullVideoAd.loadAd(mCode);
        }
    }

    public boolean play(){
        // Readiness comes from the SDK object, so nothing has to be cleared after showing.
        if(null != fullVideoAd && fullVideoAd.isReady()) {
            Log.e(TAG, "UV->Play");
            fullVideoAd.showAd(mCode);

            return true;
        }

        Log.e(TAG, "UV->Play Failed");
        load();
        return false;
    }

}
