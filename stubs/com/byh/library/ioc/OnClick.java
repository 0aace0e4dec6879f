// 替身：外部基础库的 @OnClick
package com.byh.library.ioc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
    int[] value();
}
