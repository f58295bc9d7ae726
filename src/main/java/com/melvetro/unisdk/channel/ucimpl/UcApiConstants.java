package com.melvetro.unisdk.channel.ucimpl;

import com.melvetro.unisdk.data.PlatformConfig;

public final class UcApiConstants {
    public static final int TASK_ID_LOGIN = 1;
    public static final int TASK_ID_ORDER = 2;

    /** The game server's address, from the platform settings. */
    private static final String SERVER_URL = PlatformConfig.getInstance().getData("server_url", "");

    /** The game server's check of an SDK login. */
    public static final String LOGIN_URL = SERVER_URL + "/uc/login";
    /** The game server's order endpoint. */
    public static final String ORDER_URL = SERVER_URL + "/uc/order";

    private UcApiConstants() {
    }
}
