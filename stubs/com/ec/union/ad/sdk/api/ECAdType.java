/* Stand-in for the EC Union ad SDK (not served by any registry): the kinds of ad unit. */
package com.ec.union.ad.sdk.api;

public enum ECAdType {
    BANNER, FEED, INTERSTITIAL, FULLVIDEO, REWARDVIDEO
}
