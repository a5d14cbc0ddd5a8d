/* Stand-in for the EC Union ad SDK (not served by any registry): why an ad failed. */
package com.ec.union.ad.sdk.platform;

public class ECAdError {
    private final String message;

    public ECAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ECAdError: " + message;
    }
}
