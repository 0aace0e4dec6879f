// 替身：外部基础库的 HttpUtils：后台发表单 POST，主线程回调
package com.byh.library.http;

import android.content.Context;
import android.os.AsyncTask;

import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {
    private Map<String, Object> mParams = new HashMap<>();
    private String mUrl;

    public static HttpUtils with(Context context) { return new HttpUtils(); }

    public HttpUtils addParams(Map<String, Object> params) { mParams = params; return this; }

    public HttpUtils post() { return this; }

    public HttpUtils url(String url) { mUrl = url; return this; }

    public void execute(final EngineCallBack callBack) {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... voids) {
                try {
                    String form = "";
                    for (Map.Entry<String, Object> param : mParams.entrySet()) {
                        form += param.getKey() + "=" + param.getValue() + "&";
                    }
                    URLConnection connection = new URL(mUrl).openConnection();
                    connection.setDoOutput(true);
                    connection.getOutputStream().write(form.getBytes());
                    return new String(connection.getInputStream().readAllBytes(), "UTF-8");
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result instanceof String) {
                    callBack.onSuccess((String) result);
                } else {
                    callBack.onError((Exception) result, null);
                }
            }
        }.execute();
    }
}
