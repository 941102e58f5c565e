/*
 * Mutable set of public fields describing one network request. It covers app and SDK identity,
 * network type and access point, domain and resolved IPs, timing phases, lengths, retry counts,
 * result codes and scheduler flags. Its only behaviour is toString, which prints every field in a
 * fixed order.
 */
package unnamed;

public final class ReportStruct {

    public String accessIp;
    public int appVerCode;
    public long dataLength;
    public String apn;
    public String appId;
    public String appVerName;
    /**
     * The only field given an initial value, so it prints as an empty string rather than null when
     * unset.
     */
    public String contentType = "";
    public String domain;
    public String domainDns;
    public int dnsTime;
    public int connectTime;
    public String exceptionInfo;
    public String failInfo;
    public int waitTime;
    public int readTime;
    public String sdkVersion;
    public String ssid;
    public int netType;
    public int opType;
    public int maxRetryTime;
    public int retryTime;
    public int retCode;
    public long rspLen;
    public int reqResult;


    public String jumpUrl;
    public String lastAccessIp;
    public String probability;
    public String rule;
    public String uuid;
    public String uniqueRequestKey;
    public String url;
    /**
     * The is* flags are ints, not booleans, and print as numbers.
     */
    public int isNetConnected;
    public int isSchedulerOn;
    public int isUseSchedulerIp;
    public int isLast;
    public int isHttps;
    public int isTimeout;

    public int totalTime;
    public int totalTimeReq;

    @Override
    public final String toString() {
        // The output also carries an isHijack entry fixed at 0 that no field backs, and isHttps is
        // printed under the key "isHtttps". Anything that parses this text by key must use those
        // exact spellings.
        return "ReportStruct [appId=" + this.appId + ", appVerName=" + this.appVerName + ", appVerCode=" + this.appVerCode + ", sdkVersion=" + this.sdkVersion + ", uuid=" + this.uuid + ", apn=" + this.apn + ", ssid=" + this.ssid + ", netType=" + this.netType + ", opType=" + this.opType + ", domain=" + this.domain + ", accessIp=" + this.accessIp +
                ", lastAccessIp=" + this.lastAccessIp + ", isNetConnected=" + this.isNetConnected + ", retCode=" + this.retCode + ", failInfo=" + this.failInfo + ", exceptionInfo=" + this.exceptionInfo + ", dnsTime=" + this.dnsTime + ", connectTime=" + this.connectTime + ", waitTime=" + this.waitTime + ", readTime=" + this.readTime +
                ", dataLength=" + this.dataLength + ", rspLen=" + this.rspLen + ", totalTime=" + this.totalTime + ", totalTimeReq=" + this.totalTimeReq + ", retryTime=" + this.retryTime + ", uniqueRequestKey=" + this.uniqueRequestKey + ", url=" + this.url +
                ", isUseSchedulerIp=" + this.isUseSchedulerIp + ", isLast=" + this.isLast + ", isSchedulerOn=" + this.isSchedulerOn + ", probability=" + this.probability +
                ", rule=" + this.rule + ", jumpUrl=" + this.jumpUrl + ", isHijack=" + 0 + ", maxRetryTime=" + this.maxRetryTime +
                ", domainDns=" + this.domainDns + ", reqResult=" + this.reqResult + ", contentType=" + this.contentType +
                ", isHtttps=" + this.isHttps + ", isTimeout=" + this.isTimeout + "]";
    }
}
