/*
 * Plain holder pairing an int rst with a long sn, both zero until set, with no parcel or JSON
 * hooks.
 */
package com.ralnevio.platform.mode;

public class TransRst {
    private int rst;
    private long sn;

    public int getRst() {
        return this.rst;
    }

    public void setRst(int rst) {
        this.rst = rst;
    }

    public long getSn() {
        return this.sn;
    }

    public void setSn(long sn) {
        this.sn = sn;
    }
}
