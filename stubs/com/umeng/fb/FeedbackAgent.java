/* Stand-in for Umeng feedback (not served by any registry): records syncs; the feedback screen it
 * opens is the one the app declares (an activity named FeedBackActivity), in place of Umeng's own. */
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

public class FeedbackAgent {

	private final Context context;
	private int syncCount;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void sync() {
		// No feedback server: there are never new replies.
		syncCount++;
	}

	public void startFeedbackActivity() {
		try {
			for (ActivityInfo activity : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities)
				if (activity.name.endsWith(".FeedBackActivity")) {
					context.startActivity(new Intent().setClassName(context, activity.name));
					return;
				}
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
