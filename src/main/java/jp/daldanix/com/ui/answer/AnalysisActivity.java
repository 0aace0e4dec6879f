/*
 * Shows the worked analysis of one quiz question fetched from the server, in either
 * answered-question mode or wrong-question mode depending on the "from" intent extra. initTitle
 * reads the extras, builds the shared params map holding only the list type, and creates the
 * progress HUD. initData then loads the question by id, and the code needs initTitle to have run
 * first. A 200 response stores the question in mCurrentData and fills every view. A 202 response
 * hides the content and shows a membership dialog. The previous and next buttons reload through
 * the same request, and the delete button, shown in wrong-question mode, removes the question and
 * closes the screen.
 */
package jp.daldanix.com.ui.answer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.byh.library.base.BaseActivity;
import com.byh.library.dialog.AlertDialog;
import com.byh.library.http.HttpUtils;
import com.byh.library.ioc.OnClick;
import com.byh.library.ioc.ViewById;
import com.byh.library.tool.ToastTool;

import java.util.HashMap;
import java.util.Map;

import jp.daldanix.com.R;
import jp.daldanix.com.base.DefaultNavigationBar;
import jp.daldanix.com.call.HttpCallBack;
import jp.daldanix.com.entry.DeleteQuestionEntry;
import jp.daldanix.com.entry.QuestionDetail;
import jp.daldanix.com.event.RefreshWrongQuestionDataEvent;
import jp.daldanix.com.request.CommonRequest;
import jp.daldanix.com.tool.TextStyleTool;
import jp.daldanix.com.ui.mine.VipActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnClickListener only so the two buttons of the membership dialog can share one
 * handler.
 */
public class AnalysisActivity extends BaseActivity implements View.OnClickListener {
    @ViewById(R.id.not_question_number)
    private TextView mNotQuestionNumber;
    @ViewById(R.id.not_answered_people_count)
    private TextView mNotAnsweredPeopleCount;
    @ViewById(R.id.correct_error_people_count)
    private TextView mCorrectErrorPeopleCount;
    @ViewById(R.id.question_for_answer)
    private TextView mQuestionForAnswer;
    @ViewById(R.id.answer_a)
    private RadioButton mAnswerA;
    @ViewById(R.id.answer_b)
    private RadioButton mAnswerB;
    @ViewById(R.id.answer_c)
    private RadioButton mAnswerC;
    @ViewById(R.id.answer_d)
    private RadioButton mAnswerD;
    @ViewById(R.id.radio_group_analysis)
    private RadioGroup mRadioGroupAnalysis;
    @ViewById(R.id.analysis_error_or_correct)
    private ImageView mAnalysisErrorOrCorrect;
    @ViewById(R.id.analysis_content)
    private TextView mAnalysisContent;
    @ViewById(R.id.error_root)
    private LinearLayout mErrorLayout;
    @ViewById(R.id.correct_answer)
    private TextView mCorrectAnswer;
    @ViewById(R.id.my_answer)
    private TextView mMyAnswer;
    @ViewById(R.id.next_question)
    private TextView mNextQuestion;
    @ViewById(R.id.preview_question)
    private TextView mPreviewQuestion;
    @ViewById(R.id.item_analysis_root)
    private LinearLayout mItemAnalysisRoot;
    @ViewById(R.id.sv_one)
    private ScrollView mScroll;
    @ViewById(R.id.tv_tag)
    private TextView tv_tag_jp;//標籤
    /**
     * The question now on screen, null until the first 200 response; the previous and next
     * handlers read its pid and nid.
     */
    private QuestionDetail.QuestionBean mCurrentData;
    /**
     * Built once in initTitle and reused by every detail request, so paging stays within the same
     * list type.
     */
    private Map<String, Object> params;
    /**
     * "0" means the answered list; any other value means the wrong-question list.
     */
    private String mFrom;
    /**
     * Starts as the intent's id and is replaced by the server's id after each successful load, so
     * delete targets the question being shown.
     */
    private String mQuestionId;
    private SVProgressHUD mSvp;
    /**
     * Kept as fields so the dialog's own click listeners can cancel it; each show replaces the
     * previous instance.
     */
    private AlertDialog dialog;
    private AlertDialog dialog2;

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_analysis);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initTitle() {
        DefaultNavigationBar navigationBar = new DefaultNavigationBar.Builder(this)
                .setTitle("已答题解析").setRightDeleteListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDiaLog();
                    }
                }).builder();


        // The HUD is created here because getQuestionDetail calls mSvp.show() and would fail if
        // initData ran before this.
        mSvp = new SVProgressHUD(this);
        mSvp.showWithProgress("加载中......", SVProgressHUD.SVProgressHUDMaskType.Black);
        TextView centerText = (TextView) navigationBar.findViewById(R.id.title_center);
        TextView right_text_delete = (TextView) navigationBar.findViewById(R.id.right_text_delete);
        mFrom = getIntent().getStringExtra("from");
        mQuestionId = getIntent().getStringExtra("id");
        // For example, from "0" gives the answered title and hides delete, while from "1" gives
        // the wrong-question title and shows delete.
        centerText.setText(TextUtils.equals(mFrom, "0") ? "已答题解析" : "错题集解析");
        right_text_delete.setVisibility(TextUtils.equals(mFrom, "0") ? View.GONE : View.VISIBLE);
        params = new HashMap<>();

        //0：已答题 其他：错题集
        switch (mFrom){
            case "0":
                params.put("type", "answered");
                break;

            default:
                params.put("type", "wrong");
                break;
        }
    }

    @Override
    protected void initData() {
        getQuestionDetail(mQuestionId);
    }


    //获取题目信息
    private void getQuestionDetail(String id) {
        // The id is appended to the path, so prev and next pass pid or nid here and reuse the same
        // params.
        String url = "http://api.quiz.example/jp/" + id;
        mSvp.show();
        HttpUtils.with(this)
                .addParams(params)
                .post()
                .url(url)
                .execute(new HttpCallBack<QuestionDetail>() {
                    @Override
                    public void onError(Exception e, String result) {
                        mSvp.dismiss();
                        // On failure the content is hidden and the error layout shown;
                        // mCurrentData keeps the last loaded question.
                        mScroll.setVisibility(View.GONE);
                        mErrorLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(QuestionDetail result) {
                        mSvp.dismiss();
                        // Only codes 200 and 202 change the screen; any other code just dismisses
                        // the HUD and leaves the current view as it was.
                        if (result.getCode() == 200) {
                            mCurrentData = result.getData();
                            mQuestionId = mCurrentData.getId();
                            updateCurrentPager(false, "");
                            setView();
                        }
                        // 202 means the question is not available to this user; the server message
                        // goes into the membership dialog.
                        if (result.getCode() == 202) {
                            updateCurrentPager(true, result.getMessage());
                        }
                    }

                });
    }

    @Override
    public void onClick(View v) {
        // Both dialog buttons close this activity; paying also opens the membership screen first.
        switch (v.getId()) {
            case R.id.all_vip_cancel:  //非會員取消
                finish();
                dialog2.cancel();
                break;
            case R.id.all_vip_to_pay: //非會員去開通
                startActivity(new Intent(this, VipActivity.class));
                dialog2.cancel();
                finish();
                break;
        }
    }

    //非會員彈窗效果
    private void setIsNotVip(String message) {
        // The message is set after show() because the dialog's views are looked up through the
        // shown instance.
        dialog2 = new AlertDialog.Builder(this)
                .setContentView(R.layout.popwindow_to_vip)
                .showInCenter(true)
                .show();
        TextView all_pop_message = dialog2.findViewById(R.id.all_pop_message);
        all_pop_message.setText(message);
        dialog2.getView(R.id.all_vip_cancel).setOnClickListener(this);
        dialog2.getView(R.id.all_vip_to_pay).setOnClickListener(this);
    }

    //刪除彈窗效果
    private void showDeleteDiaLog() {
        dialog = new AlertDialog.Builder(this)
                .setContentView(R.layout.popwindow_to_delete_question)
                .showInCenter(true)
                .show();
        dialog.getView(R.id.all_delete_cancel).setOnClickListener(new View.OnClickListener() { //刪除取消
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Confirm starts the asynchronous delete and closes the dialog at once; the activity only
        // finishes later, in the success callback.
        dialog.getView(R.id.all_delete_confirm).setOnClickListener(new View.OnClickListener() { //刪除確定
            @Override
            public void onClick(View v) {
                deleteWrongQuestion();
                dialog.cancel();
            }
        });
    }

    //刪除錯題集
    private void deleteWrongQuestion() {
        String url = "http://api.quiz.example/jp/del";
        // With an empty id nothing is sent and no toast is shown.
        if (!TextUtils.isEmpty(mQuestionId)) {
            // The id is sent as a number rather than a string.
            int questionId = Integer.parseInt(mQuestionId);
            //请求参数
            Map<String, Object> params = new HashMap<>();
            // This local map hides the params field, so the delete body carries only question_id
            // and no type.
            params.put("question_id", questionId);
            HttpUtils.with(this)
                    .addParams(params)
                    .post()
                    .url(url)
                    .execute(new HttpCallBack<DeleteQuestionEntry>() {
                        @Override
                        public void onError(Exception e, String result) {
                            ToastTool.toastByTag(getApplicationContext(), "删除失败");
                        }

                        @Override
                        public void onSuccess(DeleteQuestionEntry result) {

                            if (result.getCode() == 200) {
                                ToastTool.toastByTag(getApplicationContext(), result.getMessage());
                                // After a successful delete, the answer notes are fetched again
                                // and an event is posted so the wrong-question list can reload
                                // before this screen closes.
                                CommonRequest.getAnswerNotes(AnalysisActivity.this);
                                EventBus.getDefault().post(new RefreshWrongQuestionDataEvent("删除错题成功后重新刷新错题集列表"));
                                finish();
                            } else if (result.getCode() == 202) {
                                ToastTool.toastByTag(getApplicationContext(), result.getMessage());
                            }
                        }


                    });
        }
    }

    /**
     * @param isUpdate 为true时显示VIP弹窗并隐藏内容，否则显示内容
     * @param message  VIP弹窗的提示文字
     */
    private void updateCurrentPager(boolean isUpdate, String message) {
        // true hides the question and the bottom bar behind the dialog; false shows both again,
        // which undoes an earlier 202 when paging.
        if (isUpdate) {
            setIsNotVip(message);
            // The bottom bar is not injected, so it is looked up on each call.
            LinearLayout ly_bottom = this.findViewById(R.id.ly_bottom);
            mScroll.setVisibility(View.GONE);
            ly_bottom.setVisibility(View.GONE);
        } else {
            LinearLayout ly_bottom = this.findViewById(R.id.ly_bottom);
            mScroll.setVisibility(View.VISIBLE);
            ly_bottom.setVisibility(View.VISIBLE);
        }
    }

    //对UI控件赋值
    private void setView() {
        // Resets the visibility left by an earlier error response, so a later successful page
        // shows content again.
        mScroll.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mItemAnalysisRoot.setVisibility(View.VISIBLE);
        //设置题目的编号
        mNotQuestionNumber.setText("#" + mCurrentData.getId());
        //设置标签文字，两侧加 " 【" 和 "】"
        tv_tag_jp.setText(" 【" + mCurrentData.getRemark() + "】");
        //设置做题总人数和正确率文字
        mNotAnsweredPeopleCount.setText(TextStyleTool.getTopStyle(this, mCurrentData.getTotal(), mCurrentData.getRatio()));
        //设置正确答案人数和错误人数文字
        mCorrectErrorPeopleCount.setText(TextStyleTool.getBottomStyle(this, mCurrentData.getRtotal(), String.valueOf(mCurrentData.getWtotal())));
        //设置题目文字
        mQuestionForAnswer.setText(mCurrentData.getTitle());
        mAnswerA.setText("A、 " + mCurrentData.getChoice_a());
        mAnswerB.setText("B、 " + mCurrentData.getChoice_b());
        mAnswerC.setText("C、 " + mCurrentData.getChoice_c());
        mAnswerD.setText("D、 " + mCurrentData.getChoice_d());
        // Options C and D are hidden when empty, so two-option questions show only A and B; A and
        // B are always shown.
        if (TextUtils.isEmpty(mCurrentData.getChoice_c())) {
            mAnswerC.setVisibility(View.GONE);
        } else {
            mAnswerC.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mCurrentData.getChoice_d())) {
            mAnswerD.setVisibility(View.GONE);
        } else {
            mAnswerD.setVisibility(View.VISIBLE);
        }
        //回答对错 1:对
        String type = mCurrentData.getType();
        int result = mCurrentData.getResult();
        // The options group is visible only for types "1" and "3"; other types show just the
        // correct and given answers below.
        switch (type) {
            case "1":
            case "3":
                mRadioGroupAnalysis.setVisibility(View.VISIBLE);
                break;
            default:
                mRadioGroupAnalysis.setVisibility(View.GONE);
                break;
        }
        mCorrectAnswer.setText(mCurrentData.getAnswer());
        mMyAnswer.setText(mCurrentData.getAnswered());
        // A result of 1 shows the correct icon, and any other value shows the error icon.
        mAnalysisErrorOrCorrect.setImageResource(result == 1 ? R.mipmap.icon_correct : R.mipmap.icon_error);
        //设置解析内容
        mAnalysisContent.setText(mCurrentData.getNote());

        //pid 上一题id
        //nid 下一题id
        mNextQuestion.setVisibility(TextUtils.isEmpty(mCurrentData.getNid()) ? View.INVISIBLE : View.VISIBLE);
        mPreviewQuestion.setVisibility(TextUtils.isEmpty(mCurrentData.getPid()) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Visible only when pid is non-empty, as set in setView, so the request always has an id to
     * load.
     */
    @OnClick({R.id.preview_question})
    private void previewQuestionClick(TextView previewQuestion) {
        getQuestionDetail(mCurrentData.getPid());
    }

    /**
     * Loads the next question through the same path; setView hides this button when nid is empty.
     */
    @OnClick({R.id.next_question})
    private void nextQuestionClick(TextView nextQuestion) {
        getQuestionDetail(mCurrentData.getNid());
    }
}
