// 替身：外部基础库的 BaseActivity
package com.byh.library.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.byh.library.ioc.OnClick;
import com.byh.library.ioc.ViewById;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRootView();
        try {
            for (Field field : getClass().getDeclaredFields()) {
                if (field.isAnnotationPresent(ViewById.class)) {
                    field.setAccessible(true);
                    field.set(this, findViewById(field.getAnnotation(ViewById.class).value()));
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        for (final Method method : getClass().getDeclaredMethods()) {
            method.setAccessible(true);
            for (int id : method.isAnnotationPresent(OnClick.class) ? method.getAnnotation(OnClick.class).value() : new int[0]) {
                findViewById(id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            method.invoke(BaseActivity.this, v);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
            }
        }
        initTitle();
        initView();
        initData();
    }

    protected abstract void setRootView();
    protected abstract void initTitle();
    protected abstract void initView();
    protected abstract void initData();
}
