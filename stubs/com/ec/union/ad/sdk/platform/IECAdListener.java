/* Stand-in for the EC Union ad SDK (not served by any registry): an ad's callbacks. */
package com.ec.union.ad.sdk.platform;

public interface IECAdListener {
    void onAdReady();

    void onAdFailed(ECAdError error);

    void onAdShow();

    void onAdClick();

    void onAdDismissed();

    void onAdReward();
}
