/*
 * Holds twelve string fields of one customer goods record, each with a plain getter and setter and
 * no checks. Gson fills it by field name when ExamInfoResponse is parsed, so renaming a field
 * changes which JSON key it reads.
 */
package unnamed;

public class CustomerGoods {
    private String id;
    private String customerId;
    private String goodsId;
    /**
     * Start and end dates stay in whatever text form the response carries; nothing here parses or
     * compares them.
     */
    private String startDate;
    private String endDate;
    /**
     * Any string is accepted; no set of states is checked here.
     */
    private String serviceState;
    private String operationTime;
    private String goodsType;
    private String orderId;
    private String subjectId;
    private String categoryId;
    private String orderRecordId;
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getCustomerId() {
        return customerId;
    }
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
    public String getGoodsId() {
        return goodsId;
    }
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
    public String getStartDate() {
        return startDate;
    }
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
    public String getEndDate() {
        return endDate;
    }
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
    public String getServiceState() {
        return serviceState;
    }
    public void setServiceState(String serviceState) {
        this.serviceState = serviceState;
    }
    public String getOperationTime() {
        return operationTime;
    }
    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public String getGoodsType() {
        return goodsType;
    }
    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }
    public String getOrderId() {
        return orderId;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public String getSubjectId() {
        return subjectId;
    }
    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
    public String getCategoryId() {
        return categoryId;
    }
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
    public String getOrderRecordId() {
        return orderRecordId;
    }
    public void setOrderRecordId(String orderRecordId) {
        this.orderRecordId = orderRecordId;
    }
}
