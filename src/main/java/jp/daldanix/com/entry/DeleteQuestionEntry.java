/*
 * Gson target for a delete reply: a status code and a message, both filled by key name.
 */
package jp.daldanix.com.entry;

public class DeleteQuestionEntry {
    private int code;
    private String message;

    public int getCode() { return code; }
    public String getMessage() { return message; }
}
