/*
 * Wraps one untyped result value behind a getter and setter.
 */
package com.ralnevio.platform.mode;

public class SnObj {

	private Object rst;

	public Object getRst() {
		return rst;
	}

	public void setRst(Object rst) {
		this.rst = rst;
	}
}
