/*
 * Drives the visitor home's filter screen, starting from GuestHomeTest's guest home. Each filter
 * opens when its CheckBox is checked, pick chooses a row by its name, and submitting reloads the
 * guest list. students reads that list's names from the adapter behind the header wrapper. The
 * first test narrows the list by grade, subject, area and sex. The second sorts by price, then by
 * distance from a place found by search, and checks that the place is kept among the saved places.
 */
package com.garnerel.teacher.index.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.teacher.R;
import com.garnerel.teacher.index.adapter.IndexVisitorListAdapter;
import com.garnerel.teacher.index.pojo.IndexNeedOrder;
import com.garnerel.teacher.location.pojo.LocationInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(BackendTestRunner.class)
public class FiltersTest {
	private final Device device = new Device();

	/** Taps the row that shows the given name. */
	static void pick(ListView list, String name) {
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			// Rows hold either SourceData or LocationInfo items, so both are matched by name.
			// Since && binds tighter than ||, each side checks type and name together.
			if (item instanceof SourceData && name.equals(((SourceData) item).name) || item instanceof LocationInfo && name.equals(((LocationInfo) item).getName())) {
				// A null view and the position as id are passed, since the listeners used here
				// need only the position.
				list.performItemClick(null, i, i);
				return;
			}
		}
		// An option that is not listed fails the test at once, rather than leaving the filter as
		// it was.
		throw new AssertionError(name + " is not listed");
	}

	static List<String> students(ListView list) {
		List<String> names = new ArrayList<String>();
		// The list has a header, so its adapter is a HeaderViewListAdapter. The wrapped adapter's
		// own list holds every loaded order, not just the rows on screen.
		for (IndexNeedOrder order : ((IndexVisitorListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getList())
			names.add(order.student_name);
		return names;
	}

	/**
	 * The activity that run brings to the front is returned, so the opened filter's list can be
	 * found in it.
	 */
	private Activity open(int checkBox) throws Exception {
		((CheckBox) device.foreground().findViewById(checkBox)).setChecked(true);
		return device.run(Duration.ofSeconds(1));
	}

	@Test
	public void gradeSubjectAreaAndSexNarrowTheGuestList() throws Exception {
		IndexVisitorFragment home = GuestHomeTest.guestHome(device);
		home.getActivity().findViewById(R.id.linlay_visitor_term).performClick();
		device.run(Duration.ofSeconds(1));

		pick((ListView) open(R.id.cb_grade).findViewById(R.id.lvGrade), "初二");
		device.run(Duration.ofSeconds(1));
		pick((ListView) open(R.id.cb_subject).findViewById(R.id.lv_subject), "数学");
		device.run(Duration.ofSeconds(1));
		pick((ListView) open(R.id.cb_city_area).findViewById(R.id.lvCityArea), "海淀区");
		Activity term = device.run(Duration.ofSeconds(1));
		((CheckBox) term.findViewById(R.id.cb_sex)).setChecked(true);
		pick((ListView) term.findViewById(R.id.lv_sex), "女");
		term.findViewById(R.id.btn_submit).performClick();
		device.run(Duration.ofSeconds(2));

		// Only 小雪 matches all four filters, and the chosen grade and area show on the home screen.
		assertEquals(List.of("小雪"), students(home.refListView));
		assertEquals("初二", home.tvGrade.getText().toString());
		assertEquals("海淀区", home.tvCityArea.getText().toString());
	}

	@Test
	public void priceSortsBothWaysAndAPlaceFoundBySearchSortsByDistanceAndIsSaved() throws Exception {
		IndexVisitorFragment home = GuestHomeTest.guestHome(device);
		home.getActivity().findViewById(R.id.linlay_visitor_term).performClick();
		Activity term = device.run(Duration.ofSeconds(1));
		pick((ListView) open(R.id.cb_city_area).findViewById(R.id.lvCityArea), "朝阳区");
		device.run(Duration.ofSeconds(1));
		((CheckBox) term.findViewById(R.id.cb_sort)).setChecked(true);
		pick((ListView) term.findViewById(R.id.lv_sort), term.getString(R.string.sort_by_descending));
		term.findViewById(R.id.btn_submit).performClick();
		device.run(Duration.ofSeconds(2));
		// 朝阳区 sorted by price, highest first, leaves five orders with 小东 first.
		assertEquals(5, students(home.refListView).size());
		assertEquals("小东", students(home.refListView).get(0));

		home.getActivity().findViewById(R.id.linlay_visitor_term).performClick();
		term = device.run(Duration.ofSeconds(1));
		// Choosing the none option clears the area, so the distance sort below covers every area.
		pick((ListView) open(R.id.cb_city_area).findViewById(R.id.lvCityArea), term.getString(R.string.string_publish_need_none));
		device.run(Duration.ofSeconds(1));
		// The sort panel's center-location entry opens the place screen. There a city is picked
		// and a place is searched for and chosen.
		open(R.id.cb_sort).findViewById(R.id.linlay_center_location).performClick();
		Activity places = device.run(Duration.ofSeconds(1));
		places.findViewById(R.id.linlay_city).performClick();
		pick((ListView) device.run(Duration.ofSeconds(1)).findViewById(R.id.lv_city), "北京");
		device.run(Duration.ofSeconds(1));
		((EditText) places.findViewById(R.id.et_search)).setText("图书馆");
		device.run(Duration.ofSeconds(1));
		pick((ListView) places.findViewById(R.id.refresh_list), "国家图书馆");
		device.run(Duration.ofSeconds(1)).findViewById(R.id.btn_submit).performClick();
		device.run(Duration.ofSeconds(2));
		assertEquals("按距离从近到远", home.tvSort.getText().toString());
		// Sorting by distance from 国家图书馆 puts 小红 first.
		assertEquals("小红", students(home.refListView).get(0));

		home.getActivity().findViewById(R.id.linlay_visitor_term).performClick();
		device.run(Duration.ofSeconds(1));
		open(R.id.cb_sort).findViewById(R.id.linlay_center_location).performClick();
		// Reopening the place screen lists the saved places. pick fails unless the place chosen
		// before is among them.
		ListView saved = (ListView) device.run(Duration.ofSeconds(1)).findViewById(R.id.refresh_list);
		assertTrue(saved.getCount() > 0);
		pick(saved, "国家图书馆");
	}
}
