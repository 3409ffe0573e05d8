/*
 * Receives the WeChat payment result and forwards it to Unity. onCreate registers an IWXAPI and
 * passes the launching Intent to handleIntent, which calls back onResp. The type check only
 * chooses a log line. The raw errCode of any response is sent as text to WechatPayCallback on
 * GameRoot, and the activity then finishes.
 */
package com.synolix.LargeOrSmall.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
    public  IWXAPI wxapi = null;
    public String APPID="YOUR_WECHAT_APP_ID";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(wxapi == null){
            wxapi = WXAPIFactory.createWXAPI(this, APPID, true);
            wxapi.registerApp(APPID);
            wxapi.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
                Log.d("Debug", "支付失败");
            } else {
                Log.d("Debug", "支付成功");
            }
        }

        // Concatenation turns the int into text, so errCode 0 becomes "0" and -2 becomes "-2".
        UnityPlayer.UnitySendMessage("GameRoot", "WechatPayCallback", "" + baseResp.errCode);
        finish();
    }
}
