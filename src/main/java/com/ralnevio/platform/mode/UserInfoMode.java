package com.ralnevio.platform.mode;

/** One row of the C_UserInfo table, as UserInfoTable carries it. */
public class UserInfoMode {
}
