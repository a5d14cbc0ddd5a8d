/*
 * Wraps one feed ad that loads on construction and stays hidden until show() is called. mShow
 * records the latest request, so a load that finishes later still applies it. destroy() hides the
 * ad and immediately loads a fresh one for the next show.
 */
package com.unity3d.adapter;

import android.util.Log;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

public class MarsFEED {
    private ECAd feedAd;
    private String mCode;
    /**
     * Starts false so the first ready callback keeps the feed hidden.
     */
    private boolean mShow = false;
    private String TAG = "unity";

    public MarsFEED(String code)
    {
        mCode = code;
        feedAd = new ECAd(MarsAdapter.GetInstance().mActivity, new IECAdListener() {
            @Override
            public void onAdReady() {
                Log.e(TAG, "Feed=>Ready");
                // For example, if show() ran before loading finished, mShow is true and the feed
                // appears as soon as it is ready.
                feedAd.setVisibility(mShow);
            }

            @Override
            public void onAdFailed(ECAdError error) {
                Log.e(TAG, "Feed=>Failed: "+error.toString());
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdReward() {

            }
        }, ECAdType.FEED);
        load();
    }


    private void load() {
        if( feedAd!=null) feedAd.showAd(mCode);
    }

    public void show()
    {
        mShow = true;
        if (feedAd!=null)
            feedAd.setVisibility(true);
    }

    public void destroy()
    {
    	// Cleared before reloading so the reload's ready callback keeps the new feed hidden.
    	mShow = false;
    	if (feedAd!=null) {
            feedAd.setVisibility(false);
            	load();
        }
    }
}
