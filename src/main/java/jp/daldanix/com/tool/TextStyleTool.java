/*
 * Builds the two statistics captions by string concatenation; for example, total 10 and ratio 80%
 * give 共10人做过 正确率80%.
 */
package jp.daldanix.com.tool;

import android.content.Context;

public class TextStyleTool {

    public static String getTopStyle(Context context, String total, String ratio) {
        return "共" + total + "人做过 正确率" + ratio;
    }

    public static String getBottomStyle(Context context, String rtotal, String wtotal) {
        return "答对" + rtotal + "人 答错" + wtotal + "人";
    }
}
