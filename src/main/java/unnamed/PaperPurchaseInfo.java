/*
 * Plain data holder for a paper's purchase details; each field has a matching getter and setter
 * with no checks.
 */
package unnamed;

public class PaperPurchaseInfo {

    /**
     * 过期时间
     */
    public String endDate;

    public String flag;

    /**
     * id
     */
    public int id;

    /**
     * 是否免费
     */
    public String isFree;

    /**
     * 原价
     */
    public String originalMoney;

    /**
     * 试卷标题
     */
    public String paperTitle;

    /**
     * 价格
     */
    public String payMoney;

    public String getEndDate() {
        return endDate;
    }

    public String getFlag() {
        return flag;
    }

    /**
     * The id is the only numeric field; every other field, including both prices and the free
     * marker, is kept as a string and never parsed here.
     */
    public int getId() {
        return id;
    }

    public String getIsFree() {
        return isFree;
    }

    public String getOriginalMoney() {
        return originalMoney;
    }

    public String getPaperTitle() {
        return paperTitle;
    }

    public String getPayMoney() {
        return payMoney;
    }

    /**
     * Setters assign without validation, so null or any text is stored as given.
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public void setOriginalMoney(String originalMoney) {
        this.originalMoney = originalMoney;
    }

    public void setPaperTitle(String paperTitle) {
        this.paperTitle = paperTitle;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

}
