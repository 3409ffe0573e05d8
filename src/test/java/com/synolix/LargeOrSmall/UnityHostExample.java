/*
 * Runs one scripted session under Robolectric and prints each result instead of asserting. It
 * checks for WeChat before and after installing it, sends login and pay requests and reads back
 * their extras, replays WeChat's answers into the wxapi activities, and places an Alipay order.
 * The order matters: lastRequest takes the next started activity, and gameReceived clears the
 * logged messages after reading one.
 */
package com.synolix.LargeOrSmall;

import android.app.Activity;
import android.os.Bundle;

import com.synolix.LargeOrSmall.playerActivity.UnityPlayerActivity;
import com.synolix.LargeOrSmall.wxapi.WXEntryActivity;
import com.synolix.LargeOrSmall.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: plays Android's, the game's and WeChat's part, printing each result and what the game receives. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    private void print(String line) {
        System.out.println(line);
    }

    /**
     * Prints null when no message arrives within WeChatApp's bounded wait.
     */
    private void gameReceived() throws InterruptedException {
        print("game received: " + WeChatApp.gameReceived());
    }

    @Test
    public void run() throws Exception {
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        print("launched " + game.getLocalClassName());
        WxHelper wx = new WxHelper();
        print("IsWechatInstalled without WeChat: " + wx.IsWechatInstalled(game));
        WeChatApp.install();
        print("IsWechatInstalled with WeChat: " + wx.IsWechatInstalled(game));
        print("wxLogin: " + wx.wxLogin(game));
        Bundle login = WeChatApp.lastRequest();
        print("WeChat got login scope " + login.getString("_wxapi_sendauth_req_scope")
                + ", state " + login.getString("_wxapi_sendauth_req_state"));
        // Arguments follow the order appid, partnerid, prepayid, package, noncestr, timestamp,
        // sign, as in the test's key list.
        print("wxPay: " + wx.wxPay(game, "wx88", "1900000109", "wx2014102720", "Sign=WXPay", "5K8264IL", "1412000000", "C380BEC2"));
        print("WeChat got pay prepayid " + WeChatApp.lastRequest().getString("_wxapi_payreq_prepayid"));

        SendAuth.Resp agreed = new SendAuth.Resp();
        agreed.code = "0a1b2c3d";
        // The login answer carries a code, so the game should receive that code.
        WeChatApp.answer(WXEntryActivity.class, agreed);
        gameReceived();
        // A fresh PayResp has errCode 0, the value the game receives.
        WeChatApp.answer(WXPayEntryActivity.class, new PayResp());
        gameReceived();

        // The stub PayTask answers unpaid unless paidForTest is set, so the callback printed is
        // false.
        print("aliPay: " + new AliHelper().aliPay(game, "app_id=2021&method=alipay.trade.app.pay"));
        gameReceived();
    }
}
