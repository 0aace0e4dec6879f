package jp.daldanix.com.ui.mine;

import android.app.Activity;

//开通会员；计费不重建
public class VipActivity extends Activity {
}
