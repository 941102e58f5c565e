// Stand-in for the WeChat Open SDK's text object (not served on Maven Central).
package com.tencent.mm.sdk.openapi;

public class WXTextObject {
    public String text;
}
