/*
 * Response holder pairing a result code with one EduInfo and a list of PaperPurchaseInfo entries.
 */
package unnamed;

import java.util.List;

public class ExamInfoResult{

	//返回码
	public String code;
	public EduInfo edu;
	/**
	 * May be null when unset; getList returns it directly.
	 */
	public List<PaperPurchaseInfo> list;
	
	public String getCode() {
		return code;
	}

	public EduInfo getEdu() {
		return edu;
	}

	public List<PaperPurchaseInfo> getList() {
		return list;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setEdu(EduInfo edu) {
		this.edu = edu;
	}

	public void setList(List<PaperPurchaseInfo> list) {
		this.list = list;
	}

	
	
}
