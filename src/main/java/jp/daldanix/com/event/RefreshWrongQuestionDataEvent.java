package jp.daldanix.com.event;

//刷新错题集列表
public class RefreshWrongQuestionDataEvent {
    private final String mMessage;

    public RefreshWrongQuestionDataEvent(String message) { mMessage = message; }
}
