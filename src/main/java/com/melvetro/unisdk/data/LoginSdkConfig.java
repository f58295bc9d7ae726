package com.melvetro.unisdk.data;

import java.util.Map;

/** The channel SDK's own settings (cpId, gameId, serverId), from login_sdk_config.properties. */
public final class LoginSdkConfig {

    private static final LoginSdkConfig instance = new LoginSdkConfig();

    private final Map<Object, Object> map = PlatformConfig.load("login_sdk_config.properties");

    private LoginSdkConfig() {
    }

    public static LoginSdkConfig getInstance() {
        return instance;
    }

    public Map<Object, Object> getMap() {
        return map;
    }
}
