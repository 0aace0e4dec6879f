/*
 * Runs AnalysisActivity under Robolectric against a local QuizServer reached through an HTTP proxy
 * setting, and compares what is on screen with expected strings. Tests open the screen with
 * launch, tap with click, which also looks in the latest dialog and then idles the main looper,
 * and read views with shown. setUp builds a fresh question bank for every test, so deletions never
 * carry over from one test to the next.
 */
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

import api.QuizServer;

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

import jp.daldanix.com.R;

@RunWith(RobolectricTestRunner.class)
public class AnalysisActivityTest {
    private String mEvents = "";

    @Before
    public void setUp() throws Exception {
        //已答题：1、4（会员专享） 错题集：2、3
        QuizServer server = new QuizServer("{answered:[{id:'1',remark:N3,total:'10',ratio:'80%',rtotal:'8',wtotal:'2',title:q,choice_a:a,choice_b:b,"
                + "choice_c:c,choice_d:d,type:'1',result:'1',answer:A,answered:A,note:n},{id:'4',vip:'1'}],"
                + "wrong:[{id:'2',total:'4',ratio:'25%',rtotal:'1',type:'2',answer:B,answered:A},{id:'3',choice_c:c,type:'3'}]}");
        // Proxying plain HTTP to the local server makes the API URLs reach QuizServer, which uses
        // only the request path.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.start());
        // Lets onEvent record every event posted to the default bus during the test.
        EventBus.getDefault().register(this);
        // Runs AsyncTask background work at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
    }

    @Subscribe
    public void onEvent(Object event) {
        // Records class names in posting order, each followed by a space.
        mEvents += event.getClass().getSimpleName() + " ";
    }

    @Test
    public void answeredAnalysis() throws Exception {
        // Question 1 is first in the answered list, so the server sends an empty pid, and only 下一题
        // is expected among the step buttons.
        assertEquals("已答题解析|#1| 【N3】|共10人做过 正确率80%|答对8人 答错2人|q|A、 a|B、 b|C、 c|D、 d|" + R.mipmap.icon_correct + "|A|A|n|下一题|",
                shown(launch("0", "1")));
    }

    @Test
    public void wrongAnalysisAndStep() throws Exception {
        AnalysisActivity activity = launch("1", "3");
        // The wrong list is [2, 3]. Preview goes to 2, whose missing remark, wtotal and title are
        // expected as 【null】, 0 and empty text; next then returns to 3, the last question.
        click(activity, R.id.preview_question);
        assertEquals("错题集解析|删除|#2| 【null】|共4人做过 正确率25%|答对1人 答错0人||" + R.mipmap.icon_error + "|B|A||下一题|", shown(activity));
        click(activity, R.id.next_question);
        assertEquals(true, shown(activity).matches("错题集解析\\|删除\\|#3\\|.*\\|C、 c\\|.*\\|上一题\\|"));
    }

    @Test
    public void loadFailure() {
        //代理指向没人听的端口
        System.setProperty("http.proxyPort", "1");
        // Nothing listens on port 1, so the request fails.
        assertEquals(true, launch("0", "1").findViewById(R.id.error_root).isShown());
    }

    @Test
    public void membersOnly() throws Exception {
        AnalysisActivity activity = launch("0", "4");
        // Question 4 has vip, so the server replies with code 202 and 解析仅限会员.
        assertEquals("已答题解析|解析仅限会员|取消|去开通|", shown(activity) + shown(ShadowDialog.getLatestDialog()));
        click(activity, R.id.all_vip_to_pay);
        assertEquals("true .ui.mine.VipActivity", activity.isFinishing() + " " + shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
    }

    @Test
    public void deleteQuestionOnScreen() {
        // Both screens reach question 3. The second delete finds it gone, gets 没有这道题 and stays
        // open.
        AnalysisActivity activity = launch("1", "2");
        AnalysisActivity other = launch("1", "3");
        click(activity, R.id.next_question);
        click(activity, R.id.right_text_delete);
        // If cancel also deleted, the first confirm would find no question 3 and the final
        // assertion would fail.
        click(activity, R.id.all_delete_cancel);
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
        click(activity, R.id.right_text_delete);
        click(activity, R.id.all_delete_confirm);
        click(other, R.id.right_text_delete);
        click(other, R.id.all_delete_confirm);
        // The failed second delete must post no event.
        assertEquals("RefreshWrongQuestionDataEvent AnswerNotesEntry true true 没有这道题 false",
                mEvents + activity.isFinishing() + " " + ShadowToast.showedToast("删除成功") + " " + ShadowToast.getTextOfLatestToast() + " " + other.isFinishing());
    }

    private static AnalysisActivity launch(String from, String id) {
        // setup() takes the activity through create, start, resume and becoming visible.
        return Robolectric.buildActivity(AnalysisActivity.class, new Intent().putExtra("from", from).putExtra("id", id)).setup().get();
    }

    private static void click(AnalysisActivity activity, int id) {
        // Dialog views are outside the activity's window, so a view the activity lacks is looked
        // up in the latest dialog.
        View view = activity.findViewById(id);
        (view != null ? view : ShadowDialog.getLatestDialog().findViewById(id)).performClick();
        // Runs the callbacks the click queued on the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shown(Object screen) throws Exception {
        // An Activity or Dialog is read from its content view, which is found by calling
        // findViewById through reflection.
        View view = screen instanceof View ? (View) screen : (View) screen.getClass().getMethod("findViewById", int.class).invoke(screen, android.R.id.content);
        // Each visible TextView adds its text and each visible ImageView adds its drawable's
        // resource id, followed by |.
        String shown = !view.isShown() ? "" : view instanceof TextView ? ((TextView) view).getText() + "|"
                : view instanceof ImageView ? shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() + "|" : "";
        // Walks children depth-first in index order, which gives layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown += shown(((ViewGroup) view).getChildAt(i));
        }
        return shown;
    }
}
