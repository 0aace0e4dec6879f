package jp.daldanix.com.ui.mine;

import android.app.Activity;
import android.os.Bundle;

//开通会员：付费走计费服务，不重建
public class VipActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("开通会员");
    }
}
