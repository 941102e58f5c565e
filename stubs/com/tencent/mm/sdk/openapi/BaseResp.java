// Stand-in for the WeChat Open SDK's reply to a request (not served on Maven Central).
package com.tencent.mm.sdk.openapi;

public class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;
    public String transaction;
}
