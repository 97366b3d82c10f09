/*
 * Gson target for the data part of the subject exam-info reply, filled by field name.
 * SubjectFragment compares code with "1" and calls size on list, so list must be non-null.
 */
package unnamed;

import java.util.List;

public class ExamInfoResponse {
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public EduInfo getEdu() {
		return edu;
	}
	public void setEdu(EduInfo edu) {
		this.edu = edu;
	}
	public List<PaperPurchaseInfo> getList() {
		return list;
	}
	public void setList(List<PaperPurchaseInfo> list) {
		this.list = list;
	}
	public CustomerGoods getCustomerGoods() {
		return customerGoods;
	}
	public void setCustomerGoods(CustomerGoods customerGoods) {
		this.customerGoods = customerGoods;
	}
	private String code;
	private EduInfo edu;
	private CustomerGoods customerGoods;
	private List<PaperPurchaseInfo> list;
	
}
