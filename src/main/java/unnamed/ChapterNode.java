/*
 * Chapter tree node kept as plain fields with getters and setters. subChapters holds child nodes
 * of the same type, so a whole chapter tree can nest. Several fields are tagged with tree
 * annotations such as TreeNodeId and TreeNodePid.
 */
package unnamed;

import com.sydalor.ui.tree.TreeNodeBool;
import com.sydalor.ui.tree.TreeNodeExamTotal;
import com.sydalor.ui.tree.TreeNodeId;
import com.sydalor.ui.tree.TreeNodeLabel;
import com.sydalor.ui.tree.TreeNodeLeaf;
import com.sydalor.ui.tree.TreeNodeLeafId;
import com.sydalor.ui.tree.TreeNodePid;
import com.sydalor.ui.tree.TreeNodeRootId;
import com.sydalor.ui.tree.TreeNodedoExamTotal;

import java.util.List;

public class ChapterNode {

	@TreeNodeBool
	public String bool;

	public String categoryId;

	@TreeNodeLabel
	public String chapterName;

	public String deleted;

	@TreeNodedoExamTotal
	public int doExamTotal;

	@TreeNodeExamTotal
	public int examTotal;

	@TreeNodeLeafId
	public String id;

	public String isHidden;

	@TreeNodeLeaf
	public String isLeaf;

	/**
	 * Int id tagged TreeNodeId, separate from the String id field; get_id and set_id reach this
	 * one, while getId and setId reach the String.
	 */
	@TreeNodeId
	public int _id;

	/**
	 * Int parent id paired with _id, while the String pId below carries the TreeNodeRootId tag.
	 */
	@TreeNodePid
	public int _pId;

	@TreeNodeRootId
	public String pId;

	public String sequence;

	public String size;

	/**
	 * Neither constructor sets this list, so it stays null until setSubChapters is called.
	 */
	public List<ChapterNode> subChapters;

	public String subjectId;

	/**
	 * Leaves every String and list field null, and both counts and both int ids at zero.
	 */
	public ChapterNode() {

	}

	/**
	 * Maps arguments across the two id sets: id and pId go to the int _id and _pId, while leafId
	 * and rootId go to the String id and pId.
	 */
	public ChapterNode(int id, int pId, String leafId, String rootId, String labelName, Integer examTotal, Integer doExamTotal, String bool, String isLeaf) {

		this._id = id;
		this._pId = pId;
		this.chapterName = labelName;
		// examTotal and doExamTotal are unboxed from Integer here, so passing null for either
		// throws NullPointerException.
		this.examTotal = examTotal;
		this.doExamTotal = doExamTotal;
		this.id = leafId;
		this.pId = rootId;
		this.bool = bool;
		this.isLeaf = isLeaf;
	}

	public String getBool() {
		return bool;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getChapterName() {
		return chapterName;
	}

	public String getDeleted() {
		return deleted;
	}

	public int getDoExamTotal() {
		return doExamTotal;
	}

	public int getExamTotal() {
		return examTotal;
	}

	public String getId() {
		return id;
	}

	public String getIsHidden() {
		return isHidden;
	}

	public String getIsLeaf() {
		return isLeaf;
	}

	public String getSequence() {
		return sequence;
	}

	public String getSize() {
		return size;
	}

	public List<ChapterNode> getSubChapters() {
		return subChapters;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public int get_id() {
		return _id;
	}

	public int get_pId() {
		return _pId;
	}

	public String getpId() {
		return pId;
	}

	public void setBool(String bool) {
		this.bool = bool;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}

	public void setDoExamTotal(int doExamTotal) {
		this.doExamTotal = doExamTotal;
	}

	public void setExamTotal(int examTotal) {
		this.examTotal = examTotal;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsHidden(String isHidden) {
		this.isHidden = isHidden;
	}

	public void setIsLeaf(String isLeaf) {
		this.isLeaf = isLeaf;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setSubChapters(List<ChapterNode> subChapters) {
		this.subChapters = subChapters;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public void set_pId(int _pId) {
		this._pId = _pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}

}
