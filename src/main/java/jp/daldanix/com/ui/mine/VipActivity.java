package jp.daldanix.com.ui.mine;

import android.app.Activity;

//开通会员，标题见清单；付费走计费服务，不重建
public class VipActivity extends Activity {
}
