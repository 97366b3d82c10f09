/*
 * Response holder with three String fields (c, m and privateEdu) and a data list of Question
 * objects, each reached through plain getters and setters.
 */
package unnamed;

import java.util.List;

public class QuestionResponse {

	public String c;

	public String privateEdu;

	public String m;

	/**
	 * 试卷Object
	 **/
	public List<Question> data;

	public String getC() {
		return c;
	}

	public List<Question> getData() {
		return data;
	}

	public String getM() {
		return m;
	}

	public String getPrivateEdu() {
		return privateEdu;
	}

	public void setC(String c) {
		this.c = c;
	}

	public void setData(List<Question> data) {
		this.data = data;
	}

	public void setM(String m) {
		this.m = m;
	}

	public void setPrivateEdu(String privateEdu) {
		this.privateEdu = privateEdu;
	}

}
