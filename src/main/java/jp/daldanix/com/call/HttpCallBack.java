/*
 * Parses the engine's JSON reply with Gson into the subclass's type argument and passes it to the
 * typed onSuccess; a RuntimeException while parsing goes to onError with the raw text.
 */
package jp.daldanix.com.call;

import com.byh.library.http.EngineCallBack;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

public abstract class HttpCallBack<T> implements EngineCallBack {

    @Override
    public void onSuccess(String result) {
        T data;
        try {
            // T is read from the direct superclass, so a subclass must extend HttpCallBack
            // directly and name a concrete type.
            data = new Gson().fromJson(result, ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
        } catch (RuntimeException e) {
            onError(e, result);
            return;
        }
        onSuccess(data);
    }

    public abstract void onSuccess(T result);
}
