// Stand-in for the Unity engine, a host program that is not rebuilt: a plain view,
// and UnitySendMessage logs what the game would receive under the tag "UnitySendMessage".
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnitySendMessage", gameObject + " " + methodName + " " + message);
    }
}
