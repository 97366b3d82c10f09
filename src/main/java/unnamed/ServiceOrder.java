/*
 * Service order record made only of String fields with matching getters and setters. Nothing is
 * parsed, validated or defaulted, so every field stays null until a setter or a direct assignment
 * fills it.
 */
package unnamed;

public class ServiceOrder {

	/**
	 * Held as text rather than a boolean, so callers compare the string value themselves.
	 */
	public String deleted;

	public String categoryId;

	public String id;

	public String productId;

	public String createByName;

	/**
	 * Amounts such as originalMoney and payMoney are text, so any sum or comparison needs parsing
	 * first, and a null or malformed value fails only at that point.
	 */
	public String originalMoney;

	public String subjectId;

	public String name;

	public String platform;

	public String serviceType;

	public String createBy;

	/**
	 * createDate, serviceDate and serviceDay are also raw strings, so they order lexically unless
	 * converted.
	 */
	public String createDate;

	public String mark;

	public String serviceDate;

	/**
	 * state is free text; no set of allowed values is enforced here.
	 */
	public String state;

	public String payMoney;

	public String eduServiceType;

	public String serviceDay;

	/**
	 * Getters return the stored references unchanged, including null.
	 */
	public String getCategoryId() {
		return categoryId;
	}

	public String getCreateBy() {
		return createBy;
	}

	public String getCreateByName() {
		return createByName;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getDeleted() {
		return deleted;
	}

	public String getEduServiceType() {
		return eduServiceType;
	}

	public String getId() {
		return id;
	}

	public String getMark() {
		return mark;
	}

	public String getName() {
		return name;
	}

	public String getOriginalMoney() {
		return originalMoney;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public String getPlatform() {
		return platform;
	}

	public String getProductId() {
		return productId;
	}

	public String getServiceDate() {
		return serviceDate;
	}

	public String getServiceDay() {
		return serviceDay;
	}

	public String getServiceType() {
		return serviceType;
	}

	public String getState() {
		return state;
	}

	public String getSubjectId() {
		return subjectId;
	}

	/**
	 * Setters assign values as given, with no trimming or null checks.
	 */
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public void setCreateByName(String createByName) {
		this.createByName = createByName;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}

	public void setEduServiceType(String eduServiceType) {
		this.eduServiceType = eduServiceType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOriginalMoney(String originalMoney) {
		this.originalMoney = originalMoney;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setServiceDate(String serviceDate) {
		this.serviceDate = serviceDate;
	}

	public void setServiceDay(String serviceDay) {
		this.serviceDay = serviceDay;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

}
