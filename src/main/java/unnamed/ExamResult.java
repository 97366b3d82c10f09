/*
 * Holds the parsed report data: the paper's summary and the statistics for each knowledge point,
 * read through getters.
 */
package unnamed;

import java.util.List;

/** The data of exam/getExamResultData.do. */
public class ExamResult {
	public PaperInfo paper;
	public List<KnowledgeStat> knowledges;

	public PaperInfo getPaper() {
		return paper;
	}

	public List<KnowledgeStat> getKnowledges() {
		return knowledges;
	}
}
