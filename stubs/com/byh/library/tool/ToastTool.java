// 替身：外部基础库的 ToastTool
package com.byh.library.tool;

import android.content.Context;
import android.widget.Toast;

public class ToastTool {

    public static void toastByTag(Context context, String text) { Toast.makeText(context, text, Toast.LENGTH_SHORT).show(); }
}
