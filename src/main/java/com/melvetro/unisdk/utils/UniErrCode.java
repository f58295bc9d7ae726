/*
 * Result codes: 0 is success, and the others are grouped by thousands per operation: 1xxx init,
 * 2xxx login, 3xxx logout and 4xxx pay.
 */
package com.melvetro.unisdk.utils;

/** Result codes handed to the game with each result. */
public final class UniErrCode {
    public static final int COMMON_SUCCESS = 0;
    public static final int PLATFORM_INIT_ERR = 1001;
    public static final int LOGIN_RESULT_NULL = 2001;
    public static final int LOGIN_RESULT_FAILED = 2002;
    public static final int LOGOUT_SDK_NOT_LOGIN = 3001;
    public static final int LOGOUT_FAILED = 3002;
    public static final int PAY_ORDER_FAILED = 4001;

    private UniErrCode() {
    }
}
