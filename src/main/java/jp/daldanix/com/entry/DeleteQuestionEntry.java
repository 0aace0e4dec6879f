package jp.daldanix.com.entry;

//删除错题的结果
public class DeleteQuestionEntry {
    private int code;
    private String message;

    public int getCode() { return code; }
    public String getMessage() { return message; }
}
