package jp.daldanix.com.ui.answer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.util.concurrent.MoreExecutors;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Properties;

import jp.daldanix.com.R;

@RunWith(RobolectricTestRunner.class)
public class AnalysisActivityTest {
    //测试服务器：路径加表单 → 应答
    private final Properties mAnswers = new Properties();
    private HttpServer mServer;
    private String mEvents = "";

    @Before
    public void setUp() throws IOException {
        mAnswers.put("/jp/1type=answered&", "{code:200,data:{id:1,remark:N3,total:10,ratio:'80%',rtotal:8,wtotal:2,title:q,choice_a:a,choice_b:b,"
                + "choice_c:c,choice_d:d,type:'1',result:1,answer:A,answered:A,note:n,pid:'',nid:2}}");
        mAnswers.put("/jp/2type=wrong&", "{code:200,data:{id:2,total:4,ratio:'25%',rtotal:1,type:'2',answer:B,answered:A,pid:'',nid:3}}");
        mAnswers.put("/jp/3type=wrong&", "{code:200,data:{id:3,total:1,ratio:'0%',rtotal:0,choice_c:c,type:'3',pid:2}}");
        mAnswers.put("/jp/4type=answered&", "{code:202,message:会员专享}");
        mAnswers.put("/jp/delquestion_id=3&", "{code:200,message:删除成功}");
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String key = exchange.getRequestURI().getPath() + new String(exchange.getRequestBody().readAllBytes());
                byte[] answer = mAnswers.getProperty(key, "{code:202,message:不在错题集}").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        mServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + mServer.getAddress().getPort());
        EventBus.getDefault().register(this);
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
    }

    @Subscribe
    public void onEvent(Object event) {
        mEvents += event.getClass().getSimpleName() + " ";
    }

    @Test
    public void answeredAnalysis() throws Exception {
        assertEquals("已答题解析|#1| 【N3】|共10人做过 正确率80%|答对8人 答错2人|q|A、 a|B、 b|C、 c|D、 d|" + R.mipmap.icon_correct + "|A|A|n|下一题|",
                shown(launch("0", "1")) + shown(ShadowDialog.getShownDialogs().get(0)));
    }

    @Test
    public void wrongAnalysis() throws Exception {
        assertEquals("错题集解析|删除|#2| 【null】|共4人做过 正确率25%|答对1人 答错0人||" + R.mipmap.icon_error + "|B|A||下一题|", shown(launch("1", "2")));
    }

    @Test
    public void step() throws Exception {
        AnalysisActivity activity = launch("1", "3");
        click(activity, R.id.preview_question);
        click(activity, R.id.next_question);
        assertEquals(true, shown(activity).matches("错题集解析\\|删除\\|#3\\|.*\\|C、 c\\|.*\\|上一题\\|"));
    }

    @Test
    public void loadFailure() throws Exception {
        mServer.stop(0);
        assertEquals(true, launch("0", "1").findViewById(R.id.error_root).isShown());
    }

    @Test
    public void membersOnly() throws Exception {
        AnalysisActivity activity = launch("0", "4");
        assertEquals("已答题解析|会员专享|取消|去开通|", shown(activity) + shown(ShadowDialog.getLatestDialog()));
        click(activity, R.id.all_vip_cancel);
        AnalysisActivity other = launch("0", "4");
        click(other, R.id.all_vip_to_pay);
        assertEquals("true true .ui.mine.VipActivity", activity.isFinishing() + " " + other.isFinishing() + " "
                + shadowOf(other).getNextStartedActivity().getComponent().getShortClassName());
    }

    @Test
    public void deleteQuestionOnScreen() throws Exception {
        AnalysisActivity activity = launch("1", "2");
        AnalysisActivity other = launch("1", "2");
        click(activity, R.id.next_question);
        click(activity, R.id.right_text_delete);
        click(activity, R.id.all_delete_cancel);
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
        click(activity, R.id.right_text_delete);
        click(activity, R.id.all_delete_confirm);
        click(other, R.id.right_text_delete);
        click(other, R.id.all_delete_confirm);
        assertEquals("RefreshWrongQuestionDataEvent AnswerNotesEntry true true 不在错题集 false",
                mEvents + activity.isFinishing() + " " + ShadowToast.showedToast("删除成功") + " " + ShadowToast.getTextOfLatestToast() + " " + other.isFinishing());
    }

    private static AnalysisActivity launch(String from, String id) {
        return Robolectric.buildActivity(AnalysisActivity.class, new Intent().putExtra("from", from).putExtra("id", id)).setup().get();
    }

    //点页面上的控件，页面上没有就点对话框里的
    private static void click(AnalysisActivity activity, int id) {
        View view = activity.findViewById(id);
        (view != null ? view : ShadowDialog.getLatestDialog().findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    //看得见的文字和图片
    private static String shown(Object screen) throws Exception {
        View view = screen instanceof View ? (View) screen : (View) screen.getClass().getMethod("findViewById", int.class).invoke(screen, android.R.id.content);
        String shown = !view.isShown() ? "" : view instanceof TextView ? ((TextView) view).getText() + "|"
                : view instanceof ImageView ? shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() + "|" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown += shown(((ViewGroup) view).getChildAt(i));
        }
        return shown;
    }
}
