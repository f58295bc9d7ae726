package com.melvetro.net;

public interface WebTaskListener {
    /** result is the reply body; err is 0 on success, else the error status or -1 when the server can't be reached. */
    void onWebTaskFinish(int taskId, String result, int err);
}
