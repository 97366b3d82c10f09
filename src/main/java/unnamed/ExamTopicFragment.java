package unnamed;

/** The tab 历年真题: the subject's real papers, opened as ExamActivity type 2. */
public class ExamTopicFragment extends SubjectFragment {
    public ExamTopicFragment() {
        // Passes 1, the key realExam and exam type 2 to SubjectFragment as they stand.
        super(1, "realExam", 2);
    }
}
