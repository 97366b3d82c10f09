/*
 * Holds one chapter row of the marked or wrong-question list. Each annotation marks the field that
 * supplies one row property (id, parent id, leaf id, root id, label, total, flag and leaf flag),
 * so a tree adapter can read the row through the annotations.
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

import java.util.List;

/** A chapter holding marked or wrong questions, as a tree row (see ChapterNode). */
public class MarkItem {
	/**
	 * _id and _pId are the int keys that tie a row to its parent row.
	 */
	@TreeNodeId
	public int _id;

	@TreeNodePid
	public int _pId;

	/**
	 * Per TreeNode, the leaf id is the chapter the row opens with and the root id is the chapter
	 * above it.
	 */
	@TreeNodeLeafId
	public String chapterId;

	@TreeNodeRootId
	public String pid;

	@TreeNodeLabel
	public String chapterName;

	/**
	 * The count, flag and leaf flag are kept as strings, just as they are given.
	 */
	@TreeNodeExamTotal
	public String size;

	@TreeNodeBool
	public String bool;

	@TreeNodeLeaf
	public String isLeaf;

	/**
	 * The constructor never sets this, so it stays null until something assigns it.
	 */
	public List<MarkItem> subExamQuestions;

	public MarkItem(int id, int pId, String chapterId, String pid, String chapterName, String size, String bool, String isLeaf) {
		this._id = id;
		this._pId = pId;
		this.chapterId = chapterId;
		this.pid = pid;
		this.chapterName = chapterName;
		this.size = size;
		this.bool = bool;
		this.isLeaf = isLeaf;
	}

	public String getChapterId() {
		return chapterId;
	}

	public String getPid() {
		return pid;
	}

	public String getChapterName() {
		return chapterName;
	}

	public String getSize() {
		return size;
	}

	public String getBool() {
		return bool;
	}

	public String getIsLeaf() {
		return isLeaf;
	}

	public List<MarkItem> getSubExamQuestions() {
		return subExamQuestions;
	}
}
