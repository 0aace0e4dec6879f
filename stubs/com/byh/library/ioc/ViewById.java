// 替身：外部基础库的 @ViewById
package com.byh.library.ioc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ViewById {
    int value();
}
