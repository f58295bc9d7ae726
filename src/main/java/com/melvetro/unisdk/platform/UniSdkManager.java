package com.melvetro.unisdk.platform;

public final class UniSdkManager {

    private static final UniSdkManager instance = new UniSdkManager();

    /** The screen direction the game sets, compared with UniSdkStaticContent.SCREEN_DIRCTION_LANDSPACE. */
    public int screenDirction;

    private String uniUid = "";

    private UniSdkManager() {
    }

    public static UniSdkManager getInstance() {
        return instance;
    }

    /** Keeps the user id that the game's server verified. */
    public void setUniUid(String uniUid) {
        this.uniUid = uniUid;
    }
}
