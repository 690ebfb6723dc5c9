/*
 * Drives the teacher's own page and the list of all reviews through a signed-in session against
 * the backend that BackendTestRunner serves, and checks that records and reviews load one page at
 * a time. Each test signs in with MainDrawerTest.signIn, starts a screen through the Device, and
 * lets time pass with device.run. It then reads the shown texts or counts list rows. The first
 * account has more records and reviews than fit on one page, and the second account has no
 * reviews.
 */
package com.garnerel.teacher.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.teacher.R;
import com.garnerel.teacher.index.view.HomePagerActivity;
import com.garnerel.teacher.order.view.EvaluationActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
public class ReviewsTest {
	/**
	 * JUnit makes a new test instance for each test method, so each test gets a Device of its own.
	 */
	private final Device device = new Device();

	/**
	 * Counts the rows of the list's own adapter rather than of its header/footer wrapper, so a
	 * footer row is left out of the count. The cast fails if the list has no header or footer
	 * view.
	 */
	private static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void theDrawersPictureOpensTheOwnPageWithIntroRecordsAndReviewsEachWithItsNextPage() throws Exception {
		MainDrawerTest.signIn("13800000001", "123456");
		device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		device.run(Duration.ofSeconds(2)).findViewById(R.id.cc_imageview).performClick();
		HomePagerActivity page = (HomePagerActivity) device.run(Duration.ofSeconds(2));
		assertTrue(device.texts().contains("ID: 1001"));
		assertTrue(device.texts().contains("耐心细致，擅长初中数学"));
		assertTrue(device.texts().contains("机构价:200元/时"));

		page.findViewById(R.id.fix_teacherecord).performClick();
		device.run(Duration.ofSeconds(1));
		assertTrue(device.texts().contains("卫家长"));
		// The second parent's record is on the next page, so it must be absent until the more
		// button is tapped.
		assertTrue(!device.texts().contains("蒋家长"));
		page.findViewById(R.id.more_btn).performClick();
		device.run(Duration.ofSeconds(1));
		assertTrue(device.texts().contains("蒋家长"));

		page.findViewById(R.id.fix_remark).performClick();
		device.run(Duration.ofSeconds(1));
		assertTrue(device.texts().contains("卫同学"));
		assertTrue(!device.texts().contains("沈同学"));
		page.findViewById(R.id.remark_more_btn).performClick();
		device.run(Duration.ofSeconds(1));
		assertTrue(device.texts().contains("沈同学"));
		// A second tap finds no further page: a toast is shown and the button is set to GONE.
		page.findViewById(R.id.remark_more_btn).performClick();
		device.run(Duration.ofSeconds(1));
		assertEquals("没有家长评价了", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, page.findViewById(R.id.remark_more_btn).getVisibility());
	}

	@Test
	public void allReviewsComeTenAPageAndRefreshStartsAgain() throws Exception {
		MainDrawerTest.signIn("13800000001", "123456");
		EvaluationActivity reviews = (EvaluationActivity) device.start(new Intent(RuntimeEnvironment.getApplication(), EvaluationActivity.class));
		device.run(Duration.ofSeconds(1));
		ListView list = (ListView) reviews.findViewById(R.id.list_evaluation);
		assertEquals(10, rows(list));
		assertTrue(device.texts().contains("刘同学  初一"));

		// The last position of the wrapped adapter is the footer, which rows() does not count.
		// Tapping it loads the next page: 10 + 2 gives 12 rows.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		device.run(Duration.ofSeconds(1));
		assertEquals(12, rows(list));

		// A downward drag from y 10 to y 300 pulls the list to refresh. The refresh reloads from
		// the first page, so the count falls back to 10.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 300, 0));
		device.run(Duration.ofSeconds(1));
		assertEquals(10, rows(list));
	}

	@Test
	public void aTeacherWithoutReviewsGetsAnEmptyList() throws Exception {
		MainDrawerTest.signIn("13800000002", "654321");
		EvaluationActivity reviews = (EvaluationActivity) device.start(new Intent(RuntimeEnvironment.getApplication(), EvaluationActivity.class));
		device.run(Duration.ofSeconds(1));
		// For an account with no reviews the wrapped adapter holds no rows, though the footer
		// wrapper is still there for rows() to unwrap.
		assertEquals(0, rows((ListView) reviews.findViewById(R.id.list_evaluation)));
	}
}
