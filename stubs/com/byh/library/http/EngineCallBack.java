// 替身：外部基础库的网络回调
package com.byh.library.http;

public interface EngineCallBack {
    void onSuccess(String result);

    void onError(Exception e, String result);
}
