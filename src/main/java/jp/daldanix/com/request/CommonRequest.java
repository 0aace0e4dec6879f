/*
 * POSTs to the notes URL with no form parameters, lets HttpCallBack parse the reply into
 * AnswerNotesEntry, and posts that object on the default EventBus, where any registered subscriber
 * for its type receives it.
 */
package jp.daldanix.com.request;

import android.content.Context;

import com.byh.library.http.HttpUtils;

import org.greenrobot.eventbus.EventBus;

import jp.daldanix.com.call.HttpCallBack;
import jp.daldanix.com.entry.AnswerNotesEntry;

public class CommonRequest {

    public static void getAnswerNotes(Context context) {
        HttpUtils.with(context).post().url("http://api.quiz.example/jp/notes").execute(new HttpCallBack<AnswerNotesEntry>() {
            @Override
            public void onError(Exception e, String result) {
            }

            @Override
            public void onSuccess(AnswerNotesEntry result) {
                EventBus.getDefault().post(result);
            }
        });
    }
}
