/*
 * Wraps one banner ad. Construction creates the SDK ad and starts loading it, and readiness
 * applies the current show or hide flag. A dismissal starts a 30-second wait, after which resume()
 * may reload the ad. setbannerShow and setbannerHide only change mShow, which takes effect when
 * show() runs.
 */
package com.unity3d.adapter;

import android.os.Handler;
import android.util.Log;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

public class MarsBanner {
    private ECAd bannerAd;
    private String mCode;
    private boolean mShow = true;
    /**
     * Apart from the initial 0, the code sets only 1 (waiting after a dismissal) and 2 (wait
     * over); resume acts only on 2.
     */
    private int mPause = 0;//0显示，1pause，2resume
    private String TAG = "unity";

    public MarsBanner(String code)
    {
        mCode = code;
        bannerAd = new ECAd(MarsAdapter.GetInstance().mActivity, new IECAdListener() {
            @Override
            public void onAdReady() {
                Log.e(TAG, "BN->Ready");
                // Applies whatever visibility was last requested once the ad is ready.
                show();
            }

            @Override
            public void onAdFailed(ECAdError error) {
                Log.e(TAG, "BN->Failed: "+error.toString());
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdDismissed() {
                Log.e(TAG, "BN->Dismissed");
                // Blocks resume() until the delayed task sets the state to 2 after 30000 ms.
                mPause=1;
                //多久resume
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        mPause=2;
                    }
                }, 30*1000);
                
            }

            @Override
            public void onAdReward() {

            }
        }, ECAdType.BANNER);
        load();
    }

    public void show()
    {
        if(bannerAd!=null) bannerAd.setVisibility(mShow);
    }

    public void resume()
    {
        if (mPause==2)
        	{
        	// Reset to 0 before reloading, so repeated resume calls load only once per dismissal.
        	mPause = 0;
        	load();
        	}
        
    }

    public void setbannerShow() { mShow = true;}
    public void setbannerHide() { mShow = false;}

    public void load() { if(bannerAd!=null) bannerAd.showAd(mCode);}
}
