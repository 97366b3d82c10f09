/*
 * Exam question model passed between Android components as a Parcelable. writeToParcel writes
 * eighteen strings and then the option list, and the Parcel constructor reads them back in exactly
 * that order through CREATOR. The parcel order differs from the declaration order, because
 * material is written last among the strings, after total.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Question implements Parcelable {

	/**
	 * Written and read first in the parcel.
	 */
	public String id;

	/*题目主题*/
	public String examQuestionTitle;

	/*是否有图片*/
	public String imgUrl;

	/**
	 * Parceled fourth, between imgUrl and answer, like any other string field.
	 */
	public String customerAnswer;

	/*正确答案*/
	public String answer;

	/*答案解析*/
	public String analysis;

	/*解析图片*/
	public String analysisImg;

	/*知识点*/
	public String knowledge;

	/*批次号*/
	public String pageNo;

	/*子试题ID*/
	public String examQuestionId;

	/*试题parent ID*/
	public String parentId;

	/*标签ID*/
	public String markId;

	/*试题类型*/
	public String examQuestionType;

	//材料类型
	public String materialType;

	//材料内容
	public String material;

	/*答题结果*/
	public String result;

	/* 错误率*/
	public String errorRate;

	/* 试题统计*/
	public String total;

	/**
	 * Parcelable requires this public static field to rebuild Question objects; createFromParcel
	 * delegates to the Parcel constructor, and newArray returns an array of nulls.
	 */
	public static final Creator<Question> CREATOR = new Creator<Question>() {

		@Override
		public Question createFromParcel(Parcel source) {
			return new Question(source);
		}

		@Override
		public Question[] newArray(int size) {
			return new Question[size];
		}

	};

	// 子选项
	public List<ExamQuestionOption> vos;

	/**
	 * The only constructor. Its reads must mirror writeToParcel one for one, since a Parcel
	 * carries no field names and a skipped or swapped read shifts every later value.
	 */
	public Question(Parcel source) {
		id = source.readString();
		examQuestionTitle = source.readString();
		imgUrl = source.readString();
		customerAnswer = source.readString();
		answer = source.readString();
		analysis = source.readString();
		analysisImg = source.readString();
		knowledge = source.readString();
		pageNo = source.readString();
		examQuestionId = source.readString();
		parentId = source.readString();
		markId = source.readString();
		examQuestionType = source.readString();
		materialType = source.readString();
		result = source.readString();
		errorRate = source.readString();
		total = source.readString();
		// material comes after total here to match its position in writeToParcel, not its
		// declaration order.
		material = source.readString();
		// readList fills a freshly allocated list using ExamQuestionOption's class loader, so the
		// rebuilt question owns a new list.
		vos = new ArrayList<ExamQuestionOption>();
		source.readList(vos, ExamQuestionOption.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		// Zero means the parcel carries no file descriptors.
		return 0;
	}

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

	public String getErrorRate() {
		return errorRate;
	}

	public String getExamQuestionId() {
		return examQuestionId;
	}

	public String getExamQuestionTitle() {
		return examQuestionTitle;
	}

	public String getExamQuestionType() {
		return examQuestionType;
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

	public String getPageNo() {
		return pageNo;
	}

	public String getParentId() {
		return parentId;
	}

	public String getResult() {
		return result;
	}

	public String getTotal() {
		return total;
	}

	/**
	 * Returns the field itself, so changes to the list alter the question and what a later
	 * writeToParcel sends.
	 */
	public List<ExamQuestionOption> getVos() {
		return vos;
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

	public void setErrorRate(String errorRate) {
		this.errorRate = errorRate;
	}

	public void setExamQuestionId(String examQuestionId) {
		this.examQuestionId = examQuestionId;
	}

	public void setExamQuestionTitle(String examQuestionTitle) {
		this.examQuestionTitle = examQuestionTitle;
	}

	public void setExamQuestionType(String examQuestionType) {
		this.examQuestionType = examQuestionType;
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

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * Stores the caller's list reference, so later edits by the caller show up here.
	 */
	public void setVos(List<ExamQuestionOption> vos) {
		this.vos = vos;
	}

	/**
	 * Any field added to the class must be written here and read at the same point in the Parcel
	 * constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(examQuestionTitle);
		dest.writeString(imgUrl);
		dest.writeString(customerAnswer);
		dest.writeString(answer);
		dest.writeString(analysis);
		dest.writeString(analysisImg);
		dest.writeString(knowledge);
		dest.writeString(pageNo);
		dest.writeString(examQuestionId);
		dest.writeString(parentId);
		dest.writeString(markId);
		dest.writeString(examQuestionType);
		dest.writeString(materialType);
		dest.writeString(result);
		dest.writeString(errorRate);
		dest.writeString(total);
		dest.writeString(material);
		// Each option must be a type that Parcel's generic value writing accepts, or writing the
		// list fails.
		dest.writeList(vos);
	}
}
