package unnamed;

import java.util.List;

public class ExamInfoResult{

	//返回码
	public String code;
	public ServiceOrder2 edu;
	public List<PaperPurchaseInfo> list;
	
	public String getCode() {
		return code;
	}

	public ServiceOrder2 getEdu() {
		return edu;
	}

	public List<PaperPurchaseInfo> getList() {
		return list;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setEdu(ServiceOrder2 edu) {
		this.edu = edu;
	}

	public void setList(List<PaperPurchaseInfo> list) {
		this.list = list;
	}

	
	
}
