/*
 * Checks under Robolectric that the Unity host activity shows the player and forwards lifecycle
 * calls. It also checks that WxHelper reports whether WeChat is installed and sends login and pay
 * requests with the expected extras. Finally, it checks that WeChat and Alipay answers reach the
 * game as UnitySendMessage text. WeChatApp plays the WeChat side, and its gameReceived clears the
 * log after reading, so each assertion sees only the message produced since the previous one.
 */
package com.synolix.LargeOrSmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.alipay.sdk.app.PayTask;
import com.synolix.LargeOrSmall.playerActivity.UnityPlayerActivity;
import com.synolix.LargeOrSmall.wxapi.WXEntryActivity;
import com.synolix.LargeOrSmall.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LargeOrSmallTest {
    /**
     * Built and set up fresh for each test instance; it serves as the Activity context passed to
     * the helpers.
     */
    private final Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

    /**
     * The wxapi activity must finish itself after handling the answer, and only then is the game's
     * message read.
     */
    private String answer(Class<? extends Activity> activity, BaseResp resp) throws Exception {
        assertTrue(WeChatApp.answer(activity, resp).isFinishing());
        return WeChatApp.gameReceived();
    }

    @Test
    public void startShowsTheUnityPlayer() {
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        ShadowLog.clear();
        // A second activity, so the log holds only its own calls. setup logs "resume", and stop
        // logs nothing because onStop is not forwarded.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup().windowFocusChanged(false).pause().stop().destroy();
        String calls = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) calls += item.msg + ",";
        assertEquals("resume,focus false,pause,destroy,", calls);
    }

    @Test
    public void installedCheckFollowsWechat() throws Exception {
        WxHelper wx = new WxHelper();
        // Results are strings: "0" before WeChatApp.install registers the package, "1" after.
        assertEquals("0", wx.IsWechatInstalled(game));
        WeChatApp.install();
        assertEquals("1", wx.IsWechatInstalled(game));
    }

    @Test
    public void loginAndPayRequestsReachWechat() throws Exception {
        WeChatApp.install();
        WxHelper wx = new WxHelper();
        assertEquals("true", wx.wxLogin(game));
        Bundle auth = WeChatApp.lastRequest();
        assertEquals("snsapi_userinfo", auth.getString("_wxapi_sendauth_req_scope"));
        assertEquals("synolix", auth.getString("_wxapi_sendauth_req_state"));
        // Each field's name is passed as its own value, so the loop can check that every field
        // lands under "_wxapi_payreq_" plus that name.
        String[] keys = {"appid", "partnerid", "prepayid", "packagevalue", "noncestr", "timestamp", "sign"};
        assertEquals("true", wx.wxPay(game, keys[0], keys[1], keys[2], keys[3], keys[4], keys[5], keys[6]));
        Bundle pay = WeChatApp.lastRequest();
        for (String key : keys) {
            assertEquals(key, pay.getString("_wxapi_payreq_" + key));
        }
    }

    @Test
    public void loginAnswerReachesTheGame() throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "code123";
        // A successful login passes the code through; cancel and ERR_AUTH_DENIED each map to their
        // own fixed text.
        assertEquals("GameRoot WechatLoginCallback code123", answer(WXEntryActivity.class, resp));
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertEquals("GameRoot WechatLoginCallback 用户取消", answer(WXEntryActivity.class, resp));
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        assertEquals("GameRoot WechatLoginCallback 其他满误", answer(WXEntryActivity.class, resp));
    }

    @Test
    public void payAnswerReachesTheGame() throws Exception {
        PayResp resp = new PayResp();
        // A fresh PayResp has errCode 0, so "0" is sent; cancel gives "-2", the numeric code as
        // text.
        assertEquals("GameRoot WechatPayCallback 0", answer(WXPayEntryActivity.class, resp));
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertEquals("GameRoot WechatPayCallback -2", answer(WXPayEntryActivity.class, resp));
    }

    @Test
    public void aliPayAnswerReachesTheGame() throws Exception {
        // aliPay returns "true" at once, and the callback arrives later, so gameReceived polls for
        // it. The stub answers "6001", which reaches the game as false.
        assertEquals("true", new AliHelper().aliPay(game, "order=1"));
        assertEquals("GameRoot AliPayCallback false", WeChatApp.gameReceived());
        PayTask.paidForTest = true;
        try {
            new AliHelper().aliPay(game, "order=2");
            assertEquals("GameRoot AliPayCallback true", WeChatApp.gameReceived());
        } finally {
            // The flag is static, so it is reset even on failure to keep other tests on the unpaid
            // default.
            PayTask.paidForTest = false;
        }
    }
}
