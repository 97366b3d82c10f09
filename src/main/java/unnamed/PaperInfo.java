/*
 * Carries one paper's result as strings, exactly as the reply holds them.
 */
package unnamed;

/** The score of one handed-in paper (with its result id and title in the exam history). */
public class PaperInfo {
	public String paperResultId;
	public String paperTitle;
	public String paperResultType;
	/**
	 * Scores and counts are not parsed here. Callers must convert them before comparing paperScore
	 * or score with passScore, or before computing rightNum out of totalNum.
	 */
	public String paperScore;
	public String passScore;
	public String score;
	public String rightNum;
	public String totalNum;
	public String endDate;
	public String realTime;

	public String getPaperResultId() {
		return paperResultId;
	}

	public String getPaperTitle() {
		return paperTitle;
	}

	public String getPaperResultType() {
		return paperResultType;
	}

	public String getPaperScore() {
		return paperScore;
	}

	public String getPassScore() {
		return passScore;
	}

	public String getScore() {
		return score;
	}

	public String getRightNum() {
		return rightNum;
	}

	public String getTotalNum() {
		return totalNum;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getRealTime() {
		return realTime;
	}
}
