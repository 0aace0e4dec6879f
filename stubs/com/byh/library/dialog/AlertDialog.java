// 替身：外部基础库的 AlertDialog
package com.byh.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class AlertDialog extends Dialog {

    public AlertDialog(Context context) { super(context); }

    public View getView(int id) { return findViewById(id); }

    public static class Builder {
        private final AlertDialog mDialog;

        public Builder(Context context) { mDialog = new AlertDialog(context); }

        public Builder setContentView(int layoutId) { mDialog.setContentView(layoutId); return this; }

        //对话框默认居中
        public Builder showInCenter(boolean inCenter) { return this; }

        public AlertDialog show() { mDialog.show(); return mDialog; }
    }
}
