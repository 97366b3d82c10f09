/*
 * Holds one exam question together with the user's submitted answer, the correct answer, its
 * analysis, knowledge point and error rate, and carries it between Android components as a
 * Parcelable. writeToParcel flattens the fields in a fixed order. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Every value is a string except the option
 * list, which is written and read as a List of ExamQuestionOption elements. The getters and
 * setters read and assign the public fields directly, with no checks and no copying.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ExamQuestionResult implements Parcelable {
    public String paperId;//试卷id
    public String realTime;
    public String imgUrl;
    public String id;//考题的id
    public String markId;
    public String paperResultType;
    public String materialType;
    public String material;//阅读材料
    public String examQuestionType;
    public String examQuestionid;
    public String customerAnswer;//用户考后提交的答案
    public String answer;
    public String customerPaperResultId;
    public String paperTime;
    public String examQuestionTitle;
    public List<ExamQuestionOption> options;//这个考题对应的所有选项
    public String analysis;//考试题目的解析
    public String analysisImg;
    public String knowledge;//考点
    public String errorRate;//错误率

    public String getAnalysis() {
        return analysis;
    }

    public String getAnalysisImg() {
        return analysisImg;
    }

    public String getAnswer() {
        return answer;
    }

    public String getCustomerAnswer() {
        return customerAnswer;
    }

    public String getCustomerPaperResultId() {
        return customerPaperResultId;
    }

    public String getErrorRate() {
        return errorRate;
    }

    public String getExamQuestionTitle() {
        return examQuestionTitle;
    }

    public String getExamQuestionType() {
        return examQuestionType;
    }

    public String getExamQuestionid() {
        return examQuestionid;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getKnowledge() {
        return knowledge;
    }

    public String getMarkId() {
        return markId;
    }

    public String getMaterial() {
        return material;
    }

    public String getMaterialType() {
        return materialType;
    }

    /**
     * Returns the stored list instance itself, so a caller that adds or removes options changes
     * this result. After unparcelling, that instance is a fresh ArrayList owned by this object.
     */
    public List<ExamQuestionOption> getOptions() {
        return options;
    }

    public String getPaperId() {
        return paperId;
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

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public void setAnalysisImg(String analysisImg) {
        this.analysisImg = analysisImg;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCustomerAnswer(String customerAnswer) {
        this.customerAnswer = customerAnswer;
    }

    public void setCustomerPaperResultId(String customerPaperResultId) {
        this.customerPaperResultId = customerPaperResultId;
    }

    public void setErrorRate(String errorRate) {
        this.errorRate = errorRate;
    }

    public void setExamQuestionTitle(String examQuestionTitle) {
        this.examQuestionTitle = examQuestionTitle;
    }

    public void setExamQuestionType(String examQuestionType) {
        this.examQuestionType = examQuestionType;
    }

    public void setExamQuestionid(String examQuestionid) {
        this.examQuestionid = examQuestionid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setKnowledge(String knowledge) {
        this.knowledge = knowledge;
    }

    public void setMarkId(String markId) {
        this.markId = markId;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    /**
     * Stores the caller's reference without copying it. Later changes to that list show up here
     * and in the next writeToParcel.
     */
    public void setOptions(List<ExamQuestionOption> options) {
        this.options = options;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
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

    /**
     * The write order here must match the read order in the Parcel constructor exactly. Parcel
     * values carry no field names, so inserting, removing or swapping a line on one side only
     * shifts every later field into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.paperId);
        dest.writeString(this.realTime);
        dest.writeString(this.imgUrl);
        dest.writeString(this.id);
        dest.writeString(this.markId);
        dest.writeString(this.paperResultType);
        dest.writeString(this.materialType);
        dest.writeString(this.material);
        dest.writeString(this.examQuestionType);
        dest.writeString(this.examQuestionid);
        dest.writeString(this.customerAnswer);
        dest.writeString(this.answer);
        dest.writeString(this.customerPaperResultId);
        dest.writeString(this.paperTime);
        dest.writeString(this.examQuestionTitle);
        // writeList writes each element through Parcel.writeValue, so every element must be a type
        // Parcel can write, such as a Parcelable. A null list is written as length -1, and
        // readList then adds nothing, so null comes back as an empty list.
        dest.writeList(this.options);
        dest.writeString(this.analysis);
        dest.writeString(this.analysisImg);
        dest.writeString(this.knowledge);
        dest.writeString(this.errorRate);
    }

    /**
     * Mirrors writeToParcel field for field. The options read sits between examQuestionTitle and
     * analysis because that is where writeToParcel wrote it.
     */
    public ExamQuestionResult(Parcel in) {
        this.paperId = in.readString();
        this.realTime = in.readString();
        this.imgUrl = in.readString();
        this.id = in.readString();
        this.markId = in.readString();
        this.paperResultType = in.readString();
        this.materialType = in.readString();
        this.material = in.readString();
        this.examQuestionType = in.readString();
        this.examQuestionid = in.readString();
        this.customerAnswer = in.readString();
        this.answer = in.readString();
        this.customerPaperResultId = in.readString();
        this.paperTime = in.readString();
        this.examQuestionTitle = in.readString();
        // The list is created before readList fills it, so options is never null on an unparcelled
        // object, even when the sender's list was null.
        this.options = new ArrayList<ExamQuestionOption>();
        // ExamQuestionOption's class loader is needed to rebuild its elements; the platform loader cannot
        // see app classes.
        in.readList(this.options, ExamQuestionOption.class.getClassLoader());
        this.analysis = in.readString();
        this.analysisImg = in.readString();
        this.knowledge = in.readString();
        this.errorRate = in.readString();
    }

    /**
     * The platform looks this field up by the exact name CREATOR when it rebuilds the object from
     * a Parcel, so it must stay public, static and final.
     */
    public static final Creator<ExamQuestionResult> CREATOR = new Creator<ExamQuestionResult>() {
        @Override
        public ExamQuestionResult createFromParcel(Parcel source) {
            return new ExamQuestionResult(source);
        }

        @Override
        public ExamQuestionResult[] newArray(int size) {
            // Used when a whole array of results is unparcelled. The slots start as null and are
            // filled afterwards.
            return new ExamQuestionResult[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero tells the platform that the parcel holds no file descriptors, which is true because
        // only strings and the option list are written.
        return 0;
    }
}
