package com.ralnevio.ui.loginregist;

/**
 * The status that the verification server answers in JSON: {"code": n}. Other fields are
 * ignored by unnamed.JsonUtils2.
 */
public final class ResponseStatus {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
