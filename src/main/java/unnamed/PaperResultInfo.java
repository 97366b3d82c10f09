/*
 * Holds one paper's answer record: its id, time values, type, the list of per-question results and
 * the saved position.
 */
package unnamed;

import java.util.List;

/**
 * 试卷答案信息
 */
public class PaperResultInfo {

    /**
     * 试卷ID
     */
    public String paperResultId;

    /**
     * 用时
     */
    public String realTime;

    /**
     * 试卷时间
     */
    public String paperTime;

    /**
     * 答案列表
     */
    public List<ExamQuestionResult> paperResult;

    /**
     * Kept as a string; no allowed values are checked here.
     */
    public String paperResultType;

    /**
     * 记录试卷当前的位置
     */
    public int recordLocation;

    /**
     * The answer list is returned and stored by reference, so changes made through either side are
     * shared with this object.
     */
    public List<ExamQuestionResult> getPaperResult() {
        return paperResult;
    }

    public String getPaperResultId() {
        return paperResultId;
    }

    public String getPaperResultType() {
        return paperResultType;
    }

    public String getPaperTime() {
        return paperTime;
    }

    public String getRealTime() {
        return realTime;
    }

    /**
     * Defaults to 0 until set; the setter accepts any int, negatives included.
     */
    public int getRecordLocation() {
        return recordLocation;
    }

    public void setPaperResult(List<ExamQuestionResult> paperResult) {
        this.paperResult = paperResult;
    }

    public void setPaperResultId(String paperResultId) {
        this.paperResultId = paperResultId;
    }

    public void setPaperResultType(String paperResultType) {
        this.paperResultType = paperResultType;
    }

    public void setPaperTime(String paperTime) {
        this.paperTime = paperTime;
    }

    public void setRealTime(String realTime) {
        this.realTime = realTime;
    }

    public void setRecordLocation(int recordLocation) {
        this.recordLocation = recordLocation;
    }

}
