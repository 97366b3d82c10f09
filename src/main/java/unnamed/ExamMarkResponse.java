package unnamed;

import java.util.List;

/** The data of exam/MarkExam.do and exam/ErrorExam.do. */
public class ExamMarkResponse {
	/**
	 * Null until the reply fills it. Each item may hold child rows in subExamQuestions.
	 */
	public List<MarkItem> marklist;

	public List<MarkItem> getMarklist() {
		return marklist;
	}
}
