/*
 * Holds one game listener in a process-wide instance and forwards each channel result to it,
 * tagged with the kind that the chosen Call...Result method fixes.
 */
package com.melvetro.unisdk.platform;

/** Hands each channel result to the listener that the game registers. */
public final class UniListenerManager {

    /** The game's listener; kind is "init", "login", "logout" or "pay". */
    public interface UniSdkListener {
        void onResult(String kind, String message, int code);
    }

    private static final UniListenerManager instance = new UniListenerManager();

    /**
     * Only one listener at a time: setListener replaces any earlier one.
     */
    private UniSdkListener listener;

    private UniListenerManager() {
    }

    public static UniListenerManager getInstance() {
        return instance;
    }

    public void setListener(UniSdkListener listener) {
        this.listener = listener;
    }

    public void CallInitResult(String message, int code) {
        call("init", message, code);
    }

    public void CallLoginResult(String message, int code) {
        call("login", message, code);
    }

    public void CallLogoutResult(String message, int code) {
        call("logout", message, code);
    }

    public void CallPayResult(String message, int code) {
        call("pay", message, code);
    }

    private void call(String kind, String message, int code) {
        // With no listener set, the result is dropped and not kept for later.
        if (listener != null) {
            listener.onResult(kind, message, code);
        }
    }
}
