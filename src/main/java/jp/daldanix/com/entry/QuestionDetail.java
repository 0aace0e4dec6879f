/*
 * Gson target for a question detail reply: a status code, a message and, under data, one question.
 * Each field is filled from the JSON key of the same name and read through a plain getter, so
 * renaming a field stops it from being filled.
 */
package jp.daldanix.com.entry;

public class QuestionDetail {
    private int code;
    private String message;
    private QuestionBean data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public QuestionBean getData() { return data; }

    public static class QuestionBean {
        /**
         * A key missing from the reply leaves its String null.
         */
        private String id, remark, total, ratio, rtotal, title, choice_a, choice_b, choice_c, choice_d, type, answer, answered, note, pid, nid;
        /**
         * These are int, so Gson turns a numeric string such as '2' into 2, a missing key leaves
         * 0, and a non-numeric value throws during parsing.
         */
        private int wtotal, result;

        public String getId() { return id; }
        public String getRemark() { return remark; }
        public String getTotal() { return total; }
        public String getRatio() { return ratio; }
        public String getRtotal() { return rtotal; }
        public int getWtotal() { return wtotal; }
        public String getTitle() { return title; }
        public String getChoice_a() { return choice_a; }
        public String getChoice_b() { return choice_b; }
        public String getChoice_c() { return choice_c; }
        public String getChoice_d() { return choice_d; }
        public String getType() { return type; }
        public int getResult() { return result; }
        public String getAnswer() { return answer; }
        public String getAnswered() { return answered; }
        public String getNote() { return note; }
        public String getPid() { return pid; }
        public String getNid() { return nid; }
    }
}
