/* Stand-in for Umeng feedback (not served by any registry): records sync and feedback-screen requests. */
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

	private final Context context;
	private int syncCount;
	private int feedbackActivityStarts;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void sync() {
		// No feedback server: there are never new replies.
		syncCount++;
	}

	public void startFeedbackActivity() {
		// There is no feedback screen; the request is only counted.
		feedbackActivityStarts++;
	}
}
