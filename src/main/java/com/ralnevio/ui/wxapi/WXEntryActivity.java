package com.ralnevio.ui.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.ralnevio.ui.event.CashFragment;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;

/**
 * WeChat's reply to a share: WeChat starts this screen with its answer. Each event task queued
 * for the share (ShareToWeChatListener) goes to the event screen once the share went through, so
 * that it reports the task done; any other answer drops the queue.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** The shares waiting for WeChat's reply, each holding its task under "activity". */
    public static ArrayList<Map> pendingShares = new ArrayList<Map>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && CashFragment.sCallback != null) {
            for (Map share : pendingShares) {
                CashFragment.sCallback.obtainMessage(2, share.get("activity")).sendToTarget();
            }
        }
        pendingShares.clear();
    }
}
