/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation, not served by Maven
 * Central): positions come from Android's own LocationManager; addresses and POIs are not known.
 */
package com.tencent.map.geolocation;

public final class TencentLocationRequest {

    private boolean allowCache;
    private int requestLevel;
    private long interval = 10000;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setAllowCache(boolean allowCache) {
        this.allowCache = allowCache;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public int getRequestLevel() {
        return requestLevel;
    }

    public boolean isAllowCache() {
        return allowCache;
    }
}
