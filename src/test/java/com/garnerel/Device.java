package com.garnerel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Plays the device's part for the app under Robolectric: starts the launcher intent from the
 * manifest, starts each activity the app asks for, lets time pass, and reads the screen.
 */
public final class Device {
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	/** The activities the app started for a result. */
	private final Set<Activity> askedForResult = new HashSet<Activity>();

	/** Starts the activity the manifest names as launcher. */
	public Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Starts one activity from an intent, as the system would. */
	public Activity start(Intent intent) throws Exception {
		ComponentName component = intent.getComponent();
		Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
		// activities that finished as they started this one go without the one below resuming,
		// which still gets the result it asked for
		boolean resumed = true;
		while (stack.size() > 1 && stack.get(stack.size() - 1).get().isFinishing()) {
			deliver(stack.remove(stack.size() - 1).pause().stop().destroy().get());
			resumed = false;
		}
		if (resumed && !stack.isEmpty() && !stack.get(stack.size() - 1).get().isFinishing())
			stack.get(stack.size() - 1).pause().stop();
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		stack.add(controller);
		return controller.get();
	}

	/**
	 * The activity on top: finished ones are taken off and the one below resumes, unless it is
	 * finishing too, first receiving the result of one it started for a result.
	 */
	public Activity foreground() {
		while (stack.size() > 1 && stack.get(stack.size() - 1).get().isFinishing()) {
			Activity done = stack.remove(stack.size() - 1).pause().stop().destroy().get();
			ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
			if (below.get().isFinishing())
				continue;
			below.restart();
			deliver(done);
			below.resume();
		}
		return stack.get(stack.size() - 1).get();
	}

	/** A finished activity's result goes to the one below it, when that one asked for it. */
	private void deliver(Activity done) {
		if (askedForResult.remove(done))
			shadowOf(stack.get(stack.size() - 1).get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	/** Lets the given time pass on the main looper, in real time too, starting what the app starts. */
	public Activity run(Duration time) throws Exception {
		long steps = Math.max(1, time.toMillis() / 50);
		for (long i = 0; i < steps; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			for (ActivityController<? extends Activity> c : new ArrayList<ActivityController<? extends Activity>>(stack)) {
				if (next == null)
					next = shadowOf(c.get()).getNextStartedActivity();
			}
			if (next != null && next.getComponent() != null) {
				IntentForResult asked;
				do
					asked = shadowOf(stack.get(stack.size() - 1).get()).getNextStartedActivityForResult();
				while (asked != null && asked.intent != next);
				Activity started = start(next);
				if (asked != null && asked.requestCode >= 0)
					askedForResult.add(started);
			} else
				foreground();
		}
		return foreground();
	}

	/** The texts shown on the foreground activity's screen, in layout order. */
	public List<String> texts() {
		List<String> texts = new ArrayList<String>();
		collect(foreground().getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}

	/** Draws the foreground activity's window into a PNG file. */
	public void screenshot(String path) throws IOException {
		View root = foreground().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
