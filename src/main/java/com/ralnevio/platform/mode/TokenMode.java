package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 统一Token模型
 */
public class TokenMode implements Parcelable {
    //登录Token
    private String lgToken;
    //平台ID Token
    private String idToken;
    //构造函数
    public TokenMode(){}
    /**
     * Reads lgToken, then idToken, in the write order. Both are strings, so swapping them would
     * silently exchange the tokens instead of failing.
     */
    public TokenMode(Parcel in){
        //读取登录Token
        setLgToken(in.readString());
        //读取平台ID Token
        setIdToken(in.readString());
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //写登录Token
        dest.writeString(getLgToken());
        //写平台ID Token
        dest.writeString(getIdToken());
    }
    /**
     * Android needs this public static final CREATOR to rebuild TokenMode from a Parcel.
     */
    public static final Parcelable.Creator<TokenMode> CREATOR = new Creator<TokenMode>() {
        public TokenMode createFromParcel(Parcel in) {
            return new TokenMode(in);
        }
        public TokenMode[] newArray(int size) {
            return new TokenMode[size];
        }
    };
    /**
     * 获取登录Token
     * @return　登录Token
     */
    public String getLgToken() {
        // These getters have no JsonProperty, so JSON uses the bean names lgToken and idToken
        // rather than short keys.
        return lgToken;
    }
    /**
     * 设置登录Token
     * @param lgToken　登录Token
     */
    public void setLgToken(String lgToken) {
        this.lgToken = lgToken;
    }
    /**
     * 获取平台ID Token
     * @return　平台ID Token
     */
    public String getIdToken() {
        return idToken;
    }
    /**
     * 设置平台ID Token
     * @param idToken　平台ID Token
     */
    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }
}
