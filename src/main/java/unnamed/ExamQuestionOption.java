/*
 * One answer option of an exam question, carried between Android components as a Parcelable.
 * Instances are built only from a Parcel, through CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamQuestionOption implements Parcelable{

	/**
	 * 题目选项，选项框编号 如：1、2、3或者 A、B、C
	 */
	public String examQuestionOptionName;
	
	/**
	 * 题目选项，选项框文字
	 */
	public String examQuestionOptionTitle;

	/**
	 * 选项URL
	 */
	public String optionImgUrl;
	
	/**
	 * Reads the three strings in the order writeToParcel writes them; changing one order without
	 * the other mixes up the fields.
	 */
	public ExamQuestionOption(Parcel input) {
		examQuestionOptionName = input.readString();
		examQuestionOptionTitle = input.readString();
		optionImgUrl = input.readString();
	}

	public String getExamQuestionOptionName() {
		return examQuestionOptionName;
	}

	public String getExamQuestionOptionTitle() {
		return examQuestionOptionTitle;
	}

	public String getOptionImgUrl() {
		return optionImgUrl;
	}

	public void setExamQuestionOptionName(String examQuestionOptionName) {
		this.examQuestionOptionName = examQuestionOptionName;
	}

	public void setExamQuestionOptionTitle(String examQuestionOptionTitle) {
		this.examQuestionOptionTitle = examQuestionOptionTitle;
	}

	public void setOptionImgUrl(String optionImgUrl) {
		this.optionImgUrl = optionImgUrl;
	}

	@Override
	public int describeContents() {
		// Zero, because the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(examQuestionOptionName);
		dest.writeString(examQuestionOptionTitle);
		dest.writeString(optionImgUrl);
	}
	
	/**
	 * Android uses this to rebuild options from a Parcel and to make typed arrays for Parcel
	 * lists.
	 */
	public final static Parcelable.Creator<ExamQuestionOption> CREATOR = new Parcelable.Creator<ExamQuestionOption>() {
		
		@Override
		public ExamQuestionOption[] newArray(int size) {
			// newArray returns an array of nulls of the requested size.
			return new ExamQuestionOption[size];
		}
		
		@Override
		public ExamQuestionOption createFromParcel(Parcel source) {
			return new ExamQuestionOption(source);
		}
	};

}
