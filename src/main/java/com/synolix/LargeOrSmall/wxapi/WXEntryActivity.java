/*
 * Receives the WeChat login response and passes it on to Unity. onCreate creates and registers an
 * IWXAPI and hands the launching Intent to handleIntent, which calls onReq or onResp on this
 * activity. onResp acts only on SendAuth responses. Success sends the authorization code to
 * WechatLoginCallback on GameRoot, a cancel or a denial sends a fixed text instead, and each of
 * these cases also shows a toast. Every response ends in finish(), so the activity closes after
 * handling one.
 */
package com.synolix.LargeOrSmall.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
    public  IWXAPI wxapi = null;
    public String APPID="YOUR_WECHAT_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("onCreate","========================");
        // wxapi starts null in every new instance, so this setup runs once each time the activity
        // is created.
        if(wxapi == null){
            Log.d("onCreate1234","========================");
            wxapi = WXAPIFactory.createWXAPI(this, APPID, true);
            Log.d("onCreate5678","========================");
            wxapi.registerApp(APPID);
            Log.d("onCreate91011","========================");
            wxapi.handleIntent(getIntent(), this);
        }
    }

    /**
     * Requests coming from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("onResp","========================");
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {//errcode = 0
                // The cast is valid because the type check above limits this branch to SendAuth
                // responses. Unity gets a code here and fixed texts in the other branches, so it
                // has to tell them apart by value.
                UnityPlayer.UnitySendMessage("GameRoot", "WechatLoginCallback", ((SendAuth.Resp) baseResp).code);

                Toast.makeText(this, "用户同意", Toast.LENGTH_SHORT).show();
                Log.d("Debug", "用户同意");
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {//errcode = -2
                UnityPlayer.UnitySendMessage("GameRoot", "WechatLoginCallback","用户取消");

                Toast.makeText(this, "用户取消", Toast.LENGTH_SHORT).show();
                Log.d("Debug", "用户取消");
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {//errcode = -4
                UnityPlayer.UnitySendMessage("GameRoot", "WechatLoginCallback","其他满误");

                Toast.makeText(this, "其他错误", Toast.LENGTH_SHORT).show();
                Log.d("Debug", "其他错误");
            }

        }
        // Runs for every response, so the activity never stays open. Other response types and
        // other error codes reach this point without sending anything to Unity.
        finish();
    }
}
