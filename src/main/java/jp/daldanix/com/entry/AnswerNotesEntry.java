/*
 * Gson fills this notes reply by JSON key name; it has no getters and is passed on whole.
 */
package jp.daldanix.com.entry;

public class AnswerNotesEntry {
    private NotesBean data;

    public static class NotesBean {
        private int answered;
        private int wrong;
    }
}
