/*
 * Stand-in for the Unity engine's player (the engine is not rebuilt here): a plain view in place
 * of the game, and the message call that the engine would hand to a game object's script.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(0xFF202020);
    }

    /**
     * Only logs; Unity calls that method on that GameObject.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + ": " + message);
    }
}
