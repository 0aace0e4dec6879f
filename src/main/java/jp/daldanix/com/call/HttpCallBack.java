package jp.daldanix.com.call;

import com.byh.library.http.EngineCallBack;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;

//用 Gson 把返回内容解析成子类给的类型 T，解析不了走 onError
public abstract class HttpCallBack<T> implements EngineCallBack {

    @Override
    public void onSuccess(String result) {
        T data;
        try {
            data = new Gson().fromJson(result, ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
        } catch (JsonParseException e) {
            onError(e, result);
            return;
        }
        onSuccess(data);
    }

    public abstract void onSuccess(T result);
}
