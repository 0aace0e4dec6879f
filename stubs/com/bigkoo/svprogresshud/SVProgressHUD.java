// 替身：SVProgressHUD 加载提示，用 ProgressDialog
package com.bigkoo.svprogresshud;

import android.app.ProgressDialog;
import android.content.Context;

public class SVProgressHUD extends ProgressDialog {

    public enum SVProgressHUDMaskType { Black }

    public SVProgressHUD(Context context) { super(context); }

    /**
     * The mask type is ignored here, unlike SVProgressHUD, which uses it to style the backdrop.
     */
    public void showWithProgress(String text, SVProgressHUDMaskType maskType) { setMessage(text); show(); }
}
