/*
 * Plain data holder for one course or service record, with public fields and matching getters and
 * setters that neither check nor convert values. Every field is kept as a String, including money
 * amounts, day counts and dates. Callers parse them themselves and must expect null until a value
 * is set.
 */
package unnamed;

/**
 * Instances arrive through ExamInfoResult.edu, next to its paper purchase list.
 */
public class EduInfo {

	public String id;
	public String categoryId;
	public String name;
	public String subjectId;
	public String createBy;
	public String createDate;
	/**
	 * Deletion flag held as text; no code here interprets its value.
	 */
	public String deleted;

	public String mark;

	public String createByName;

	public String eduServiceType;// 课程类型

	/**
	 * productId and platform are stored and returned unchanged.
	 */
	public String productId;
	public String platform;

	public String serviceType;

	/** 服务持续时长，天数 */
	public String serviceDay;

	/** 原始价格 */
	public String originalMoney;

	/** 在线支付金额 */
	public String payMoney;

	/** 服务截止日期 */
	public String serviceDate;

	/** 状态 */
	public String state;

	public String getId() {
		return id;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getName() {
		return name;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public String getCreateBy() {
		return createBy;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getDeleted() {
		return deleted;
	}

	public String getMark() {
		return mark;
	}

	public String getCreateByName() {
		return createByName;
	}

	public String getEduServiceType() {
		return eduServiceType;
	}

	public String getProductId() {
		return productId;
	}

	public String getPlatform() {
		return platform;
	}

	public String getServiceType() {
		return serviceType;
	}

	/**
	 * Returns the service length in days still as text, so a caller needs Integer.parseInt or
	 * similar before doing arithmetic.
	 */
	public String getServiceDay() {
		return serviceDay;
	}

	/**
	 * Returns the original price as a String; compare it with getPayMoney only after parsing both.
	 */
	public String getOriginalMoney() {
		return originalMoney;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public String getServiceDate() {
		return serviceDate;
	}

	public String getState() {
		return state;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setCreateByName(String createByName) {
		this.createByName = createByName;
	}

	public void setEduServiceType(String eduServiceType) {
		this.eduServiceType = eduServiceType;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public void setServiceDay(String serviceDay) {
		this.serviceDay = serviceDay;
	}

	/**
	 * Setters assign directly, so passing null clears a field.
	 */
	public void setOriginalMoney(String originalMoney) {
		this.originalMoney = originalMoney;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public void setServiceDate(String serviceDate) {
		this.serviceDate = serviceDate;
	}

	public void setState(String state) {
		this.state = state;
	}

}
