/*
 * Stand-in for the EC Union ad SDK's ad unit (not served by any registry; no ad network is
 * reached). Loads answer on the main looper as a network answer would; an ad shows as a plain
 * placeholder view over the activity naming its type and code, and a tap on it closes it.
 */
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

public class ECAd {
    // One colour a type, in ECAdType's order.
    private static final int[] COLORS = {0xFF1565C0, 0xFF00796B, 0xFF6A1B9A, 0xFFE65100, 0xFF2E7D32};

    private final Activity activity;
    private final IECAdListener listener;
    private final ECAdType type;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView placeholder;
    private boolean ready;
    private boolean visible = true;

    public ECAd(Activity activity, IECAdListener listener, ECAdType type) {
        this.activity = activity;
        this.listener = listener;
        this.type = type;
    }

    public void loadAd(final String code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (hasCode(code)) {
                    ready = true;
                    listener.onAdReady();
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * A banner or feed loads and shows in this one call; a full-screen ad shows only when ready.
     */
    public void showAd(final String code) {
        if (type == ECAdType.BANNER || type == ECAdType.FEED) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (hasCode(code)) {
                        placeholder(code).setVisibility(visible ? View.VISIBLE : View.GONE);
                        listener.onAdReady();
                    }
                }
            });
        } else if (ready) {
            ready = false;
            placeholder(code).setVisibility(View.VISIBLE);
            listener.onAdShow();
        }
    }

    public void setVisibility(boolean show) {
        visible = show;
        if (placeholder != null)
            placeholder.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private boolean hasCode(String code) {
        if (code != null && !code.isEmpty())
            return true;
        listener.onAdFailed(new ECAdError(type + " failed to load: no ad code"));
        return false;
    }

    private TextView placeholder(String code) {
        if (placeholder == null) {
            placeholder = new TextView(activity);
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(COLORS[type.ordinal()]);
            placeholder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    placeholder.setVisibility(View.GONE);
                    if (type == ECAdType.REWARDVIDEO)
                        listener.onAdReward();
                    listener.onAdDismissed();
                }
            });
            float dp = activity.getResources().getDisplayMetrics().density;
            int height = type == ECAdType.BANNER ? (int) (50 * dp)
                    : type == ECAdType.FEED ? (int) (200 * dp) : ViewGroup.LayoutParams.MATCH_PARENT;
            int gravity = type == ECAdType.BANNER ? Gravity.BOTTOM : Gravity.CENTER;
            activity.addContentView(placeholder,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, gravity));
        }
        placeholder.setText(type + ": " + code);
        placeholder.bringToFront();
        return placeholder;
    }
}
