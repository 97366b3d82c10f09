/*
 * Holds a set of answer statistics as ten plain String fields, each with a getter and a setter.
 * Fields whose names share a prefix come in threes (a count, a right count and a right rate), plus
 * one total. Nothing is parsed or computed here, so keeping the counts and rates consistent is up
 * to whoever fills the object.
 */
package unnamed;

public class AnswerStatistics {

	/**
	 * The fields are public, so callers can bypass the accessors; both routes read and write the
	 * same value.
	 */
	public String RealNumRight;
	public String RealNum;
	public String RealNumRightRate;
	public String PayNumRightRate;
	public String PayNumRight;
	public String PayNum;
	public String noRealNoPayNumRight;
	public String noRealNoPayNum;
	public String noRealNoPayNumRightRate;
	public String total;

	public String getNoRealNoPayNum() {
		return noRealNoPayNum;
	}

	public String getNoRealNoPayNumRight() {
		return noRealNoPayNumRight;
	}

	public String getNoRealNoPayNumRightRate() {
		return noRealNoPayNumRightRate;
	}

	public String getPayNum() {
		return PayNum;
	}

	public String getPayNumRight() {
		return PayNumRight;
	}

	public String getPayNumRightRate() {
		return PayNumRightRate;
	}

	public String getRealNum() {
		return RealNum;
	}

	public String getRealNumRight() {
		return RealNumRight;
	}

	public String getRealNumRightRate() {
		return RealNumRightRate;
	}

	public String getTotal() {
		return total;
	}

	public void setNoRealNoPayNum(String noRealNoPayNum) {
		this.noRealNoPayNum = noRealNoPayNum;
	}

	public void setNoRealNoPayNumRight(String noRealNoPayNumRight) {
		this.noRealNoPayNumRight = noRealNoPayNumRight;
	}

	public void setNoRealNoPayNumRightRate(String noRealNoPayNumRightRate) {
		this.noRealNoPayNumRightRate = noRealNoPayNumRightRate;
	}

	public void setPayNum(String payNum) {
		PayNum = payNum;
	}

	public void setPayNumRight(String payNumRight) {
		PayNumRight = payNumRight;
	}

	public void setPayNumRightRate(String payNumRightRate) {
		PayNumRightRate = payNumRightRate;
	}

	public void setRealNum(String realNum) {
		RealNum = realNum;
	}

	public void setRealNumRight(String realNumRight) {
		RealNumRight = realNumRight;
	}

	public void setRealNumRightRate(String realNumRightRate) {
		RealNumRightRate = realNumRightRate;
	}

	/**
	 * Stores the argument as given; total is not derived from the other counts.
	 */
	public void setTotal(String t) {
		total = t;
	}

}
