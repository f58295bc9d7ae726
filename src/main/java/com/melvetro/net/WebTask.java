/*
 * Sends a URL-encoded form by POST and returns the reply. addPart builds the body before execute,
 * doInBackground posts it to the first URL given on a worker thread, and onPostExecute hands
 * taskId, body and err to the listener on the main thread. err is set on the worker and read
 * afterwards.
 */
package com.melvetro.net;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** POSTs form fields to a URL off the main thread and hands the reply to the listener on the main thread. */
public class WebTask extends AsyncTask<String, Void, String> {

    private final WebTaskListener listener;
    private final int taskId;
    private final StringBuilder form = new StringBuilder();
    private int err;

    public WebTask(Activity activity, WebTaskListener listener, int taskId) {
        this.listener = listener;
        this.taskId = taskId;
    }

    /**
     * Each call appends to the same body, joining pairs with & and encoding as UTF-8, so {name=中
     * a&b} becomes name=%E4%B8%AD+a%26b.
     */
    public void addPart(Map<String, String> map) throws UnsupportedEncodingException {
        for (Map.Entry<String, String> part : map.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(part.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(part.getValue(), "UTF-8"));
        }
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Any status below 400 counts as success: 200 gives err 0, 404 gives err 404.
            err = status < 400 ? 0 : status;
            // For an error status the body comes from the error stream, which may be null and then
            // gives an empty result.
            try (InputStream in = err == 0 ? connection.getInputStream() : connection.getErrorStream()) {
                return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // A failed connect or read gives err -1, with the exception text as the result.
            err = -1;
            return e.toString();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onWebTaskFinish(taskId, result, err);
    }
}
