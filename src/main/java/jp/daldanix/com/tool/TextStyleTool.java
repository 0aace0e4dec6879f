package jp.daldanix.com.tool;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import jp.daldanix.com.R;

public class TextStyleTool {

    public static CharSequence getTopStyle(Context context, String total, String ratio) {
        return TextUtils.concat("共", color(context, total, R.color.number_total), "人做过 正确率", color(context, ratio, R.color.number_total));
    }

    public static CharSequence getBottomStyle(Context context, String rtotal, String wtotal) {
        return TextUtils.concat("答对", color(context, rtotal, R.color.number_correct), "人 答错", color(context, wtotal, R.color.number_error), "人");
    }

    private static CharSequence color(Context context, String number, int colorId) {
        SpannableString text = new SpannableString(number);
        text.setSpan(new ForegroundColorSpan(context.getColor(colorId)), 0, number.length(), 0);
        return text;
    }
}
