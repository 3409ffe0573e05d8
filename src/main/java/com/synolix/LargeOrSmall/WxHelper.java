/*
 * Wraps the WeChat OpenSDK for calls from Unity: checking that the app is installed, requesting
 * login authorization and starting a payment. IsWechatInstalled, wxLogin and wxPay each call
 * WechatInit first, so they can be called in any order. WechatInit creates the IWXAPI once per
 * instance and registers App_Id. Login and payment results are not returned here: each method
 * returns a fixed string right after sendReq, and the responses are handled by the activities in
 * the wxapi package, which forward them to Unity.
 */
package com.synolix.LargeOrSmall;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.synolix.LargeOrSmall.playerActivity.UnityPlayerActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxHelper extends UnityPlayerActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private PayReq req = null;
    private IWXAPI wxapi = null;
    /**
     * Public and static so it can be set before WechatInit. It is read only while wxapi is still
     * null, so changing it later has no effect on an instance that is already initialized.
     */
    public static String App_Id="YOUR_WECHAT_APP_ID";

    public WxHelper(){
        req = new PayReq();
        wxapi = null;
    }

    public void WechatInit(final Context activity) {
        Log.d("WechatInit", "enter==========");
        // This guard means only the first call creates the IWXAPI; later calls reuse it and ignore
        // the Context they are given.
        if(wxapi == null){
            Log.d("WechatInit1111", "enter==========");
            wxapi = WXAPIFactory.createWXAPI(activity, App_Id, true);
            Log.d("WechatInit2222", wxapi == null ? "wxapi null" : "wxapi exist");
            wxapi.registerApp(App_Id);
        }
    }

    public String IsWechatInstalled(final Context activity) {
        Log.d("IsWechatInstalled", "enter==========");
        WechatInit(activity);
        Log.d("IsWecha--wxapi", wxapi == null ? "wxapi null" : "wxapi exist");
        // Answers with the string "1" when WeChat is installed and "0" otherwise.
        if (wxapi.isWXAppInstalled()) {
            return "1";
        } else {
            return "0";
        }
    }

    public String wxLogin(final Context activity){
        WechatInit(activity);
        // This local req shadows the req field. The scope asks for user-info authorization, and
        // state is a fixed marker carried with the request.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "synolix";
        Log.d("Debug", "发起用户授权");
        wxapi.sendReq(req);
        return "true";
    }

    /**
     * Copies the prepared order values into a PayReq unchanged. No signing happens here, so sign
     * must already match the other fields.
     */
    public String wxPay(final Context activity,String appid, String mchid, String prepayid,String packagevalue,String noncestr, String timestamp,String sign){
        WechatInit(activity);
        PayReq req = new PayReq();
        req.appId = appid;
        Log.d("appid",appid);
        req.partnerId = mchid;
        Log.d("partnerId",mchid);
        req.prepayId = prepayid;
        Log.d("prepayId",prepayid);
        req.packageValue = packagevalue;
        Log.d("packageValue",packagevalue);
        req.nonceStr = noncestr;
        Log.d("nonceStr",noncestr);
        req.timeStamp = timestamp;
        Log.d("timeStamp",timestamp);
        req.sign = sign;
        // Logs the literal word rather than the signature value.
        Log.d("sign","sign");
        wxapi.sendReq(req);
        return "true";
    }
}
