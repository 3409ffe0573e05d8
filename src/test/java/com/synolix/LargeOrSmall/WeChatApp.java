// Stand-in for the WeChat app, a host program that is not rebuilt: installs it, reads its requests and
// starts the wxapi activities with its answers; gameReceived reads what the game receives.
package com.synolix.LargeOrSmall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

final class WeChatApp {
    static final String PACKAGE = "com.tencent.mm";

    static void install() throws Exception {
        // Reads the SDK's expected WeChat signature by reflection, so the fake package passes the
        // SDK's signature check.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.signatures = new Signature[] {new Signature((String) signature.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The extras of the last request that reached WeChat. */
    static Bundle lastRequest() {
        // getNextStartedActivity removes the intent it returns, so each call gives the next
        // request once; with none started the intent is null and this throws.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getExtras();
    }

    /** Starts the activity with WeChat's answer, as WeChat does. */
    static Activity answer(Class<? extends Activity> activity, BaseResp resp) {
        Bundle extras = new Bundle();
        // The answer's fields go in as extras, under the keys the SDK reads back.
        resp.toBundle(extras);
        String content = "weixin://answer";
        // The checksum is computed from the same content, SDK version and package put in the other
        // extras, so all three must change together.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", PACKAGE)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_wxapi_command_type", resp.getType())
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, PACKAGE));
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** The game's next message from UnitySendMessage, waiting a bounded time while idling the main looper. */
    static String gameReceived() throws InterruptedException {
        List<ShadowLog.LogItem> logs;
        // Polls up to 500 times, 10 ms apart, about 5 s, idling the main looper so posted messages
        // run.
        for (int i = 0; (logs = ShadowLog.getLogsForTag("UnitySendMessage")).isEmpty() && i < 500; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Clears all logs, so only the first message is returned and any others are dropped.
        ShadowLog.clear();
        return logs.isEmpty() ? null : logs.get(0).msg;
    }
}
