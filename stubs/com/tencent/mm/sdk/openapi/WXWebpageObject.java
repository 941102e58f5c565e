// Stand-in for the WeChat Open SDK's web page object (not served on Maven Central).
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
    public String webpageUrl;
}
