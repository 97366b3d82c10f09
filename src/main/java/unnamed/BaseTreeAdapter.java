/*
 * Builds a tree adapter from a flat pre-order list. Reflection copies each item's annotated fields
 * into a TreeNode, then a second pass links nodes to their parents by pId. allNodes keeps the
 * input order, and visibleNodes holds the rows whose ancestors are expanded. getCount, getItem and
 * getView read only visibleNodes, and subclasses draw each row through createView. The constructor
 * takes over the ListView's item clicks: it passes the clicked node to the listener and then
 * rebuilds the visible rows, so a toggle made in the listener shows at once.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.sydalor.ui.tree.TreeNodeBool;
import com.sydalor.ui.tree.TreeNodeExamTotal;
import com.sydalor.ui.tree.TreeNodeId;
import com.sydalor.ui.tree.TreeNodeLabel;
import com.sydalor.ui.tree.TreeNodeLeaf;
import com.sydalor.ui.tree.TreeNodeLeafId;
import com.sydalor.ui.tree.TreeNodePid;
import com.sydalor.ui.tree.TreeNodeRootId;
import com.sydalor.ui.tree.TreeNodedoExamTotal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A tree list over items in pre-order: each item's annotated fields become a TreeNode, linked to
 * its parent by id and pid. Rows below the default expand level start folded; a row click calls
 * the listener and redraws the list.
 */
public abstract class BaseTreeAdapter<T> extends BaseAdapter {

	public interface OnNodeClickListener {
		void onNodeClick(TreeNode node, int position);
	}

	public LayoutInflater inflater;
	/**
	 * Every node in input order; the order of visibleNodes comes from this, so the input must list
	 * each parent before its children.
	 */
	public List<TreeNode> allNodes = new ArrayList<TreeNode>();
	/**
	 * Rebuilt from allNodes by showExpanded; positions in the ListView index this list.
	 */
	public List<TreeNode> visibleNodes = new ArrayList<TreeNode>();
	public OnNodeClickListener onNodeClickListener;

	public BaseTreeAdapter(ListView treeView, Context context, List<T> data, int defaultExpandLevel)
			throws IllegalAccessException {
		inflater = LayoutInflater.from(context);
		Map<Integer, TreeNode> nodesById = new HashMap<Integer, TreeNode>();
		for (T item : data) {
			TreeNode node = new TreeNode();
			for (Field field : item.getClass().getDeclaredFields()) {
				// There is no setAccessible call, so a field the adapter cannot access makes
				// field.get throw IllegalAccessException, which the constructor passes on.
				Object value = field.get(item);
				String text = value == null ? null : value.toString();
				if (field.isAnnotationPresent(TreeNodeId.class)) {
					// Id and pid fields must hold Integer values; any other type fails this cast.
					node.id = (Integer) value;
				} else if (field.isAnnotationPresent(TreeNodePid.class)) {
					node.pId = (Integer) value;
				} else if (field.isAnnotationPresent(TreeNodeLeafId.class)) {
					node.leafId = text;
				} else if (field.isAnnotationPresent(TreeNodeRootId.class)) {
					node.rootId = text;
				} else if (field.isAnnotationPresent(TreeNodeLabel.class)) {
					node.title = text;
				} else if (field.isAnnotationPresent(TreeNodeExamTotal.class)) {
					node.questionCount = text;
				} else if (field.isAnnotationPresent(TreeNodedoExamTotal.class)) {
					node.doneCount = text;
				} else if (field.isAnnotationPresent(TreeNodeBool.class)) {
					node.bool = text;
				} else if (field.isAnnotationPresent(TreeNodeLeaf.class)) {
					node.leafFlag = text;
				}
			}
			allNodes.add(node);
			// A repeated id replaces the earlier node in the map, so children link to the last
			// node with that id.
			nodesById.put(node.id, node);
		}
		for (TreeNode node : allNodes) {
			TreeNode parent = nodesById.get(node.pId);
			// A node whose pId matches no id, or its own id, stays a root with no parent.
			if (parent != null && parent != node) {
				node.parent = parent;
				parent.children.add(node);
			}
		}
		for (TreeNode node : allNodes) {
			// Example: with defaultExpandLevel 0 no node starts expanded, so only roots show; with
			// 1, level-0 nodes are expanded and their children show too.
			node.expanded = node.getLevel() < defaultExpandLevel;
		}
		showExpanded();
		treeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (onNodeClickListener != null) {
					onNodeClickListener.onNodeClick((TreeNode) parent.getItemAtPosition(position), position);
				}
				// Runs after the listener, so a toggle made there is drawn. It also runs when no
				// listener is set.
				showExpanded();
			}
		});
	}

	public void setOnNodeClickListener(OnNodeClickListener listener) {
		this.onNodeClickListener = listener;
	}

	/** Lists the rows whose parents are all expanded and redraws. */
	public void showExpanded() {
		visibleNodes.clear();
		for (TreeNode node : allNodes) {
			if (node.isVisible()) {
				visibleNodes.add(node);
			}
		}
		notifyDataSetChanged();
	}

	public abstract View createView(TreeNode node, int position, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		return visibleNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position, not the node's id, so ids change as rows fold and unfold.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createView(visibleNodes.get(position), position, convertView, parent);
	}
}
