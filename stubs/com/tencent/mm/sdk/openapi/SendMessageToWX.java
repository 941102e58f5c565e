// Stand-in for the WeChat Open SDK's send-message request (not served on Maven Central).
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class SendMessageToWX {
    public static class Req {
        public String transaction;
        public WXMediaMessage message;
        public int scene;

        public void toBundle(Bundle bundle) {
            bundle.putString("_wxapi_basereq_transaction", transaction);
            bundle.putInt("_wxapi_sendmessagetowx_req_scene", scene);
            if (message != null) {
                bundle.putString("_wxobject_title", message.title);
                bundle.putString("_wxobject_description", message.description);
                bundle.putByteArray("_wxobject_thumbdata", message.thumbData);
                if (message.mediaObject instanceof WXTextObject) {
                    bundle.putString("_wxtextobject_text", ((WXTextObject) message.mediaObject).text);
                } else if (message.mediaObject instanceof WXWebpageObject) {
                    bundle.putString("_wxwebpageobject_webpageUrl", ((WXWebpageObject) message.mediaObject).webpageUrl);
                }
            }
        }
    }
}
