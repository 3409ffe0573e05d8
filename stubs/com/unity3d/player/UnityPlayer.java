// Stand-in for the Unity engine, a host program that is not rebuilt: a plain view,
// UnitySendMessage logs what the game would receive under the tag "UnitySendMessage",
// and the lifecycle calls that the engine receives log under the tag "UnityPlayer".
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    /**
     * Unlike Unity's player, this constructor starts no engine.
     */
    public UnityPlayer(Context context) {
        super(context);
    }

    public void pause() { Log.i("UnityPlayer", "pause"); }

    public void resume() { Log.i("UnityPlayer", "resume"); }

    public void windowFocusChanged(boolean hasFocus) { Log.i("UnityPlayer", "focus " + hasFocus); }

    public void destroy() { Log.i("UnityPlayer", "destroy"); }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnitySendMessage", gameObject + " " + methodName + " " + message);
    }
}
