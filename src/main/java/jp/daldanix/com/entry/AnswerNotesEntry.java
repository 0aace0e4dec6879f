package jp.daldanix.com.entry;

//答题记录：已答题数和错题数
public class AnswerNotesEntry {
    private NotesBean data;

    public NotesBean getData() { return data; }

    public static class NotesBean {
        private int answered;
        private int wrong;

        public int getAnswered() { return answered; }
        public int getWrong() { return wrong; }
    }
}
