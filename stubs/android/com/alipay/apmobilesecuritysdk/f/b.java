// Stand-in for the Alipay security SDK's task queue (com.alipay.apmobilesecuritysdk.f.b): only the
// members the app's glue calls.
package com.alipay.apmobilesecuritysdk.f;

import java.util.LinkedList;
import java.util.List;

public class b {
	private final List<Runnable> tasks = new LinkedList<Runnable>();

	/** The waiting tasks, head first. */
	public static List<Runnable> a(b queue) {
		return queue.tasks;
	}

	/** Told that the runner has emptied the queue; the stand-in keeps no runner to reset. */
	public static void b(b queue) {
	}
}
