/*
 * Starts an Alipay payment for Unity and reports the outcome back to it. aliPay runs the blocking
 * PayTask.payV2 call on a new thread and returns "true" at once, before any result exists. That
 * thread wraps the result map in a message tagged SDK_PAY_FLAG and sends it to mHandler. mHandler
 * handles the message on the thread that created this object and sends "true" or "false" to the
 * AliPayCallback method of the GameRoot object.
 */
package com.synolix.LargeOrSmall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.synolix.LargeOrSmall.playerActivity.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

public class AliHelper extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Message code that links the pay thread's message to the handler's only case; messages with
     * other codes are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // A null status, or any status other than this one, falls through to false.
                    if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                        UnityPlayer.UnitySendMessage("GameRoot", "AliPayCallback", "true");
                    } else {
                        UnityPlayer.UnitySendMessage("GameRoot", "AliPayCallback", "false");
                    }
                    break;
                }
            }
        }
    };

    public String aliPay(final Context activity, final String orderInfo){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // The cast requires the Context passed in to be an Activity; any other Context
                // throws ClassCastException on the pay thread, and then no callback is sent.
                PayTask alipay = new PayTask((Activity) activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.d("Unity", "onALIPayFinish, result = " + result);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
        // This string only means the thread started; the real outcome arrives later through
        // AliPayCallback.
        return "true";
    }
}
