// Stand-in for android.support.v4.app.FragmentTabHost (not in support-v4 r7): a TabHost whose tabs
// show support-library fragments. Only what the app calls.
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

public class FragmentTabHost extends TabHost {
	private final Map<String, Class<?>> fragmentClasses = new HashMap<String, Class<?>>();
	private final Map<String, Bundle> fragmentArgs = new HashMap<String, Bundle>();
	private Context context;
	private FragmentManager manager;
	private int containerId;
	private Fragment shown;

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets up the tabs; each tab's fragment is shown in the view containerId. */
	public void setup(Context context, FragmentManager manager, int containerId) {
		setup();
		this.context = context;
		this.manager = manager;
		this.containerId = containerId;
		// An app call to setOnTabChangedListener replaces this listener and stops fragment
		// switching, unlike the library, which forwards to it.
		setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tag) {
				showTab(tag);
			}
		});
	}

	/** Adds a tab that shows a fragment of fragmentClass, made with args, under the spec's tag. */
	public void addTab(TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
		tabSpec.setContent(new TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				return new View(getContext());
			}
		});
		fragmentClasses.put(tabSpec.getTag(), fragmentClass);
		fragmentArgs.put(tabSpec.getTag(), args);
		// TabHost selects its first tab as it is added, which shows its fragment.
		addTab(tabSpec);
	}

	private void showTab(String tag) {
		if (shown != null && tag.equals(shown.getTag())) {
			return;
		}
		FragmentTransaction transaction = manager.beginTransaction();
		if (shown != null) {
			transaction.detach(shown);
		}
		shown = manager.findFragmentByTag(tag);
		if (shown == null) {
			shown = Fragment.instantiate(context, fragmentClasses.get(tag).getName(), fragmentArgs.get(tag));
			transaction.add(containerId, shown, tag);
		} else {
			transaction.attach(shown);
		}
		transaction.commit();
	}
}
