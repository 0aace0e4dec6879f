package jp.daldanix.com.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.daldanix.com.R;

//默认标题栏，放在 Activity 根布局的最上面
public class DefaultNavigationBar {
    private View mView;

    public View findViewById(int id) { return mView.findViewById(id); }

    public static class Builder {
        private final DefaultNavigationBar mBar = new DefaultNavigationBar();

        public Builder(Context context) {
            ViewGroup root = (ViewGroup) ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).getChildAt(0);
            mBar.mView = ((Activity) context).getLayoutInflater().inflate(R.layout.default_navigation_bar, root, false);
            root.addView(mBar.mView, 0);
        }

        public Builder setTitle(String title) {
            ((TextView) mBar.findViewById(R.id.title_center)).setText(title);
            return this;
        }

        public Builder setRightDeleteListener(View.OnClickListener listener) {
            mBar.findViewById(R.id.right_text_delete).setOnClickListener(listener);
            return this;
        }

        public DefaultNavigationBar builder() { return mBar; }
    }
}
