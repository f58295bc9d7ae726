package com.melvetro.unisdk.utils;

import android.content.pm.ActivityInfo;

public final class UniSdkStaticContent {
    /** The value of UniSdkManager.screenDirction for a landscape game. */
    public static final int SCREEN_DIRCTION_LANDSPACE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

    /** Keys of the platform settings read by PlatformConfig. */
    public static final String GAME_ID_KEY = "game_id";
    public static final String CHANNEL_ID_KEY = "channel_id";

    private UniSdkStaticContent() {
    }
}
