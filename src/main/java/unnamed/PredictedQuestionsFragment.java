package unnamed;

/** The tab 考前押题: the subject's pay papers under the purchase banner, opened as type 4. */
public class PredictedQuestionsFragment extends SubjectFragment {
    public PredictedQuestionsFragment() {
        // Passes 3, the key payExam and exam type 4 to SubjectFragment as they stand.
        super(3, "payExam", 4);
    }
}
