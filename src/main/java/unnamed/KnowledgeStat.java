package unnamed;

/** Right and total answers of one knowledge point in a paper. */
public class KnowledgeStat {
	public String knowledge;
	/**
	 * The counts are text, e.g. "3" right of "5". Parse them before comparing.
	 */
	public String rightNum;
	public String totalNum;

	public String getKnowledge() {
		return knowledge;
	}

	public String getRightNum() {
		return rightNum;
	}

	public String getTotalNum() {
		return totalNum;
	}
}
