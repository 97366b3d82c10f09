package unnamed;

import java.util.ArrayList;
import java.util.List;

/** One row of a tree list, read by BaseTreeAdapter from an item's annotated fields. */
public class TreeNode {
	public int id;
	public int pId;
	public String leafId;
	public String rootId;
	public String title;
	public String questionCount;
	public String doneCount;
	public String bool;
	public String leafFlag;
	public boolean expanded;
	public TreeNode parent;
	/**
	 * Never null, so isLastChild can test it directly.
	 */
	public List<TreeNode> children = new ArrayList<TreeNode>();

	/** 0 for a root row. */
	public int getLevel() {
		// Counts parents recursively: a child of a root row is 1, its child 2.
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	public TreeNode getParent() {
		return parent;
	}

	public boolean isLastChild(TreeNode child) {
		// False when there are no children. Compares by identity, not equals.
		return !children.isEmpty() && children.get(children.size() - 1) == child;
	}

	public void toggle() {
		expanded = !expanded;
	}

	/** Shown while every row above it is expanded. */
	public boolean isVisible() {
		// One collapsed row anywhere above hides every row under it.
		return parent == null || (parent.expanded && parent.isVisible());
	}

	public String getTitle() {
		return title;
	}

	public String getQuestionCount() {
		return questionCount;
	}

	public String getDoneCount() {
		return doneCount;
	}

	public String getLeafFlag() {
		return leafFlag;
	}

	/** The chapter id the row is opened with. */
	public String getId() {
		return leafId;
	}

	/** The id of the chapter above the row. */
	public String getChapterId() {
		return rootId;
	}
}
