/*
 * Activity that fills its content with a UnityPlayer, then builds a MarsAdapter with seven ad
 * codes and starts it with runAll. Call_U3D forwards a text to the Unity scene. Every key event is
 * first offered to the adapter's quit check.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.unity3d.adapter.MarsAdapter;

/**
 * The game's main activity: shows the Unity player, starts the ad bridge and hands it each key
 * event.
 */
public class UnityPlayerActivity extends Activity {

    // The game object and method in the Unity scene that receive Call_U3D's messages.
    private static final String U3D_OBJECT = "MarsAdapter";
    private static final String U3D_METHOD = "OnAndroidMessage";

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);

        new MarsAdapter(this, "YOUR_RV_AD_CODE", "YOUR_UV_AD_CODE", "YOUR_UI_AD_CODE",
                "YOUR_UI2_AD_CODE", "YOUR_UI3_AD_CODE", "YOUR_BANNER_AD_CODE", "YOUR_FEED_AD_CODE").runAll();
    }

    public void Call_U3D(String msg) {
        UnityPlayer.UnitySendMessage(U3D_OBJECT, U3D_METHOD, msg);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When quit returns true, the key is consumed and never reaches the activity's own key
        // handling.
        if (MarsAdapter.GetInstance().quit(event))
            return true;
        return super.dispatchKeyEvent(event);
    }
}
