/*
 * Fills in the title bar that sits in an Activity's own layout: the Builder holds one
 * DefaultNavigationBar, and each setter finds a view through that Activity and returns the Builder
 * so calls can be chained.
 */
package jp.daldanix.com.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import jp.daldanix.com.R;

//标题栏：Activity 布局里 include 的
public class DefaultNavigationBar {
    private Activity mActivity;

    public View findViewById(int id) { return mActivity.findViewById(id); }

    public static class Builder {
        private final DefaultNavigationBar mBar = new DefaultNavigationBar();

        /**
         * The Context must be an Activity or this cast throws; the setters throw
         * NullPointerException if the Activity's layout lacks their view id.
         */
        public Builder(Context context) { mBar.mActivity = (Activity) context; }

        public Builder setTitle(String title) { ((TextView) mBar.findViewById(R.id.title_center)).setText(title); return this; }

        public Builder setRightDeleteListener(View.OnClickListener listener) { mBar.findViewById(R.id.right_text_delete).setOnClickListener(listener); return this; }

        public DefaultNavigationBar builder() { return mBar; }
    }
}
