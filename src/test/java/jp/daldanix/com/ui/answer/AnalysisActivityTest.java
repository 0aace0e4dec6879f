package jp.daldanix.com.ui.answer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.util.concurrent.MoreExecutors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import api.QuizServer;
import jp.daldanix.com.R;

@RunWith(RobolectricTestRunner.class)
public class AnalysisActivityTest {
    //1 答对；2 两个选项、答错；3 答错；4 会员题
    private final QuizServer mServer = new QuizServer("[{id:1,remark:N3,title:q,choice_a:a,choice_b:b,choice_c:c,choice_d:d,type:'1',answer:A,answered:A,note:n,rtotal:8,wtotal:2,vip:false},"
            + "{id:2,choice_c:'',choice_d:'',type:'2',answer:B,answered:A,rtotal:1,wtotal:3,vip:false},"
            + "{id:3,type:'3',answer:C,answered:D,rtotal:0,wtotal:1,vip:false},{id:4,answer:A,answered:A,vip:true}]");
    private String mEvents = "";

    @Before
    public void setUp() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + mServer.start());
        EventBus.getDefault().register(this);
        //请求在主线程同步做完，回调在主线程空闲时执行
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        mServer.stop();
    }

    @Subscribe
    public void onEvent(Object event) {
        mEvents += event.getClass().getSimpleName() + " ";
    }

    @Test
    public void answeredAnalysis() throws Exception {
        AnalysisActivity activity = launch("0", "1");
        ProgressDialog hud = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("加载中......false", shadowOf(hud).getMessage() + "" + hud.isShowing());
        assertEquals("已答题解析|#1| 【N3】|共10人做过 正确率80%|答对8人 答错2人|q|A、 a|B、 b|C、 c|D、 d|" + R.mipmap.icon_correct + "|A|A|n|下一题|", shown(activity));
    }

    @Test
    public void wrongAnalysis() throws Exception {
        assertEquals("错题集解析|删除|#2| 【null】|共4人做过 正确率25%|答对1人 答错3人||" + R.mipmap.icon_error + "|B|A||下一题|", shown(launch("1", "2")));
    }

    @Test
    public void step() throws Exception {
        AnalysisActivity activity = launch("1", "2");
        click(activity, R.id.next_question);
        assertEquals(true, shown(activity).endsWith("|#3| 【null】|共1人做过 正确率0%|答对0人 答错1人||A、 null|B、 null|" + R.mipmap.icon_error + "|C|D||上一题|"));
        click(activity, R.id.preview_question);
        assertEquals(true, shown(activity).contains("|#2|"));
    }

    @Test
    public void loadFailure() throws Exception {
        mServer.stop();
        assertEquals(true, launch("0", "1").findViewById(R.id.error_root).isShown());
    }

    @Test
    public void membersOnly() throws Exception {
        AnalysisActivity activity = launch("0", "4");
        assertEquals("已答题解析|本题解析仅对会员开放，请开通会员|取消|去开通|", shown(activity) + shown(ShadowDialog.getLatestDialog()));
        click(ShadowDialog.getLatestDialog(), R.id.all_vip_cancel);
        assertEquals(true, activity.isFinishing());
        activity = launch("0", "4");
        click(ShadowDialog.getLatestDialog(), R.id.all_vip_to_pay);
        assertEquals(".ui.mine.VipActivity true", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName() + " " + activity.isFinishing());
    }

    @Test
    public void deleteQuestionOnScreen() throws Exception {
        AnalysisActivity activity = launch("1", "2");
        AnalysisActivity other = launch("1", "3");
        click(activity, R.id.next_question);
        click(activity, R.id.right_text_delete);
        click(ShadowDialog.getLatestDialog(), R.id.all_delete_cancel);
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
        click(activity, R.id.right_text_delete);
        click(ShadowDialog.getLatestDialog(), R.id.all_delete_confirm);
        assertEquals("删除成功 RefreshWrongQuestionDataEvent AnswerNotesEntry true", ShadowToast.getTextOfLatestToast() + " " + mEvents + activity.isFinishing());
        //3 已删除：服务器拒绝，页面留着
        click(other, R.id.right_text_delete);
        click(ShadowDialog.getLatestDialog(), R.id.all_delete_confirm);
        assertEquals("错题集中没有这道题 false", ShadowToast.getTextOfLatestToast() + " " + other.isFinishing());
    }

    private static AnalysisActivity launch(String from, String id) {
        return Robolectric.buildActivity(AnalysisActivity.class, new Intent().putExtra("from", from).putExtra("id", id)).setup().get();
    }

    //点 activity 或对话框里的控件
    private static void click(Object screen, int id) throws Exception {
        ((View) screen.getClass().getMethod("findViewById", int.class).invoke(screen, id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    //activity 或对话框上看得见的文字和图片资源，用 | 隔开
    private static String shown(Object screen) throws Exception {
        return shown((View) screen.getClass().getMethod("findViewById", int.class).invoke(screen, android.R.id.content));
    }

    private static String shown(View view) {
        String shown = !view.isShown() ? "" : view instanceof TextView ? ((TextView) view).getText() + "|"
                : view instanceof ImageView ? shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() + "|" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown += shown(((ViewGroup) view).getChildAt(i));
        }
        return shown;
    }
}
