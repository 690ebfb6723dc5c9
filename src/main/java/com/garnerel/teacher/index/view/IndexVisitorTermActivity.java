/*
 * Shows the teacher-search filter screen and hands the chosen filters back to the caller. onCreate
 * reads the caller's "search_type" map, fills five single-choice lists (grade, subject, sort,
 * teacher sex, city area) and marks the current value in each. Sort and sex are picked in panels
 * that open inside this screen. Grade, subject and city area are picked in separate activities,
 * which are started when their checkbox is ticked and answer through onActivityResult. Every
 * choice is written back into the same map, and submit returns that map together with the
 * sort-center LocationInfo under result code 200.
 */
package com.garnerel.teacher.index.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.tools.util.AppHelper;
import com.garnerel.application.HlsApplication;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.teacher.R;
import com.garnerel.teacher.index.adapter.IndexSourceDataAdapter;
import com.garnerel.teacher.location.pojo.LocationInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class IndexVisitorTermActivity extends Activity {
	// 年级---------------
	@ViewInject(R.id.rl_grade_selection)
	private RelativeLayout rlGradeSelection;
	@ViewInject(R.id.tv_grade_label)
	private TextView tvGradeLabel;
	@ViewInject(R.id.lv_grade)
	private ListView lvGrade;
	@ViewInject(R.id.cb_grade)
	private CheckBox cbGrade;

	// 科目---------------
	@ViewInject(R.id.rl_subject_selection)
	private RelativeLayout rlSubjectSelection;
	@ViewInject(R.id.lv_subject)
	private ListView lvSubject;
	@ViewInject(R.id.tv_subject_label)
	private TextView tvSubjectLabel;
	@ViewInject(R.id.cb_subject)
	CheckBox cbSubject;

	// 排序--------------------
	@ViewInject(R.id.rl_sort_selection)
	RelativeLayout rlSortSelection;
	@ViewInject(R.id.cb_sort)
	CheckBox cbSort;
	@ViewInject(R.id.lv_sort)
	ListView lvSort;
	@ViewInject(R.id.tv_sort_label)
	TextView tvSortLabel;
	@ViewInject(R.id.iv_location_sel)
	ImageView ivLocationSel;

	// 老师性别------------------
	@ViewInject(R.id.rl_sex_selection)
	private RelativeLayout rlSexSelection;
	@ViewInject(R.id.lv_sex)
	private ListView lvSex;
	@ViewInject(R.id.tv_sex_label)
	private TextView tvSexLabel;
	@ViewInject(R.id.cb_sex)
	private CheckBox cbSex;

	// 城市／区域----------------
	@ViewInject(R.id.rl_city_area_selection)
	private RelativeLayout rlCityAreaSelection;
	@ViewInject(R.id.lv_city_area)
	private ListView lvCityArea;
	@ViewInject(R.id.tv_city_area_label)
	private TextView tvCityAreaLabel;
	@ViewInject(R.id.cb_city_area)
	private CheckBox cbCityArea;

	// -------------提交部分---------
	@ViewInject(R.id.btn_submit)
	private Button btnSubmit;
	@ViewInject(R.id.btn_title_back)
	private Button btnTitleBack;
	@ViewInject(R.id.title)
	private TextView tvTitle;
	@ViewInject(R.id.subject)
	private RelativeLayout subject;
	@ViewInject(R.id.line_subject)
	private View subjectLine;
	@ViewInject(R.id.tv_center_location)
	private TextView tvCenterLocation;
	@ViewInject(R.id.linlay_center_location)
	private LinearLayout linlayCenterLocation;

	/**
	 * The caller's filter map, with keys "grade", "subject", "sort", "sex" and "cityArea". Item
	 * clicks, picker results and the sort footer all change it in place, and submit sends it back
	 * as it stands.
	 */
	HashMap<String, SourceData> hmSData;

	/**
	 * City received as "sel_sourcedata"; its id picks the area list, and it is forwarded to the
	 * city-area picker as "sel_city".
	 */
	private SourceData citySourceData;
	/**
	 * The current grade, subject and city-area choices are kept so they can be sent to each picker
	 * activity as its starting selection.
	 */
	private SourceData sdGrade;
	private SourceData sdSubject;
	private SourceData sdCityArea;
	/**
	 * Center point for distance sorting. It starts from the application's located address when one
	 * exists, is replaced by the "location_info" extra when the incoming sort is "-1" or by a
	 * result with code 808, and is returned on submit.
	 */
	private LocationInfo locInfo = new LocationInfo();
	/**
	 * Used to post delayed checkbox changes that reopen a picker or panel after a result arrives.
	 */
	private Handler handler = new Handler();

	/**
	 * 设置 ListView 内容
	 * 
	 * @param listView
	 * @param choiceMode
	 * @param sourceDataList
	 */
	private void initSelListView(ListView listView, int choiceMode,
			List<SourceData> sourceDataList) {
		listView.setChoiceMode(choiceMode);
		IndexSourceDataAdapter ada = new IndexSourceDataAdapter(this);
		ada.setList(sourceDataList);
		listView.setAdapter(ada);
	}

	/**
	 * Scans the list from the top, comparing ids with equals, and checks only the first row whose
	 * id matches; sourceData must be non-null.
	 */
	private void setItemChecked(ListView listView, SourceData sourceData) {
		int count = listView.getAdapter().getCount();
		for (int index = 0; index < count; index++) {
			SourceData sData = (SourceData) listView.getItemAtPosition(index);
			if (sData.id.equals(sourceData.id)) {
				listView.setItemChecked(index, true);
				return;
			}
		}
	}

	/**
	 * Sex and sort tick boxes show or hide their inline panels. Grade, subject and city area
	 * instead keep their panel hidden and, when ticked, open a picker activity with request code
	 * 100 and a fade transition. Unticking only hides the panel, so onResume can untick them
	 * without side effects.
	 */
	@OnCompoundButtonCheckedChange({ R.id.cb_sex, R.id.cb_grade,
			R.id.cb_subject, R.id.cb_sort, R.id.cb_city_area })
	public void changeCheckedBox(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == cbSex) {
			if (isChecked == true) {
				rlSexSelection.setVisibility(View.VISIBLE);
			} else {
				rlSexSelection.setVisibility(View.GONE);
			}
		} else if (buttonView == cbGrade) {
			if (isChecked) {
				rlGradeSelection.setVisibility(View.GONE);
				Intent intentGrade = new Intent(this,
						GradeSelectionTermActivity.class);
				intentGrade.putExtra("source_data_grade", sdGrade);
				startActivityForResult(intentGrade, 100);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			} else {
				rlGradeSelection.setVisibility(View.GONE);
			}
		} else if (buttonView == cbSubject) {
			if (isChecked) {
				rlSubjectSelection.setVisibility(View.GONE);
				Intent intentSubject = new Intent(this,
						SubjectSelectionTermActivity.class);
				intentSubject.putExtra("source_data_subject", sdSubject);
				startActivityForResult(intentSubject, 100);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			} else {
				rlSubjectSelection.setVisibility(View.GONE);
			}
		} else if (buttonView == cbSort) {
			if (isChecked == true) {
				rlSortSelection.setVisibility(View.VISIBLE);
			} else {
				rlSortSelection.setVisibility(View.GONE);
			}
		} else if (buttonView == cbCityArea) {
			if (isChecked == true) {
				rlCityAreaSelection.setVisibility(View.GONE);
				Intent intent = new Intent(this,
						CityAreaSelectionTermActivity.class);
				intent.putExtra("sel_city", citySourceData);
				// Both the city and the current area are sent, so the picker can list that city's
				// areas and mark the selected one.
				intent.putExtra("source_data_city_area", sdCityArea);
				startActivityForResult(intent, 100);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			} else {
				rlCityAreaSelection.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All pickers share request code 100, so the result code decides the branch. For example,
		// 202 means a grade came back under "source_data_grade", and it replaces sdGrade, the
		// label and the map entry.
		if (requestCode == 100) {
			if (resultCode == 202) {
				sdGrade = (SourceData) data.getExtras().get(
						"source_data_grade");
				tvGradeLabel.setText(sdGrade.name);
				hmSData.put("grade", sdGrade);
			} else if (resultCode == 303) {
				sdSubject = (SourceData) data.getExtras().get(
						"source_data_subject");
				tvSubjectLabel.setText(sdSubject.name);
				hmSData.put("subject", sdSubject);
			} else if (resultCode == 404) { // 科目返回
				// onActivityResult runs before onResume, which unticks cbSubject. Posting the tick
				// after 500 ms lets that untick happen first, so the subject picker opens again
				// instead of being closed straight away.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						cbSubject.setChecked(true);
					}
				}, 500);

			} else if (resultCode == 505) { // 重新展开排序
				// Same delay for sort: the unconditional cbSort untick at the end of this method
				// runs first, and the delayed tick then reopens the sort panel.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						cbSort.setChecked(true);
					}
				}, 500);

			} else if (resultCode == 606) { // 城市／区域页返回
				sdCityArea = (SourceData) data.getExtras().get(
						"source_data_city_area");
				tvCityAreaLabel.setText(sdCityArea.name);
				hmSData.put("cityArea", sdCityArea);
			} else if (resultCode == 808) { // 排序定位返回数据
				// Clears every sort row, including the footer position, because distance sorting
				// belongs to no list row. It is stored as a fresh SourceData with id "-1", the
				// marker that onCreate checks when the screen is opened again.
				int count = lvSort.getCount();
				for (int index = 0; index < count; index++) {
					lvSort.setItemChecked(index, false);
				}
				tvSortLabel.setText("按距离从近到远");
				SourceData sData = new SourceData();
				sData.id = "-1";
				hmSData.put("sort", sData);
				ivLocationSel.setVisibility(View.VISIBLE);
				
				locInfo = (LocationInfo)data.getExtras().get("location_info");
				tvCenterLocation.setText(locInfo.getName());
			}
			// Runs for every result under code 100, including a cancelled one, so the sort and sex
			// panels always come back collapsed.
			cbSort.setChecked(false);
			cbSex.setChecked(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_select);
		ViewUtils.inject(this);
		
		// A "FLAG" extra of 1 hides the subject row and its divider; any other value, or no extra
		// (read as -1), shows them.
		if(getIntent().getIntExtra("FLAG",-1)==1){
			subject.setVisibility(View.GONE);
			subjectLine.setVisibility(View.GONE);
		}else{
			subject.setVisibility(View.VISIBLE);
			subjectLine.setVisibility(View.VISIBLE);
		}
		
		// The footer is inflated against lvSort without being attached, so it gets list layout
		// params. The second inject fills @ViewInject fields whose views exist only inside the
		// footer.
		View sortFooter = getLayoutInflater().inflate(R.layout.item_index_select_sort_footer, lvSort, false);
		ViewUtils.inject(this, sortFooter);
		
		HlsApplication app = ((HlsApplication)getApplication());
		// Application coordinates are parsed only when a located city is present;
		// Double.parseDouble throws NumberFormatException if lat or lon is not numeric text.
		if(!AppHelper.isEmpty(app.locCity)){
			locInfo.setCity(app.locCity);
			locInfo.setLatitude(Double.parseDouble(app.lat));
			locInfo.setLongitude(Double.parseDouble(app.lon));
			locInfo.setName(app.locAddress);
		}
		
		tvTitle.setText(R.string.selection);
		// One "any" entry, labelled from R.string.any, is put at the head of the grade, subject,
		// sex and city-area lists, so the same instance is shared by all four.
		final SourceData allSData = new SourceData();
			allSData.id = "";
			allSData.name = getString(R.string.any);

		// The map must hold non-null entries for all five keys, since each one's name is read
		// below to set the labels.
		hmSData = (HashMap<String, SourceData>) getIntent().getExtras()
				.get("search_type");

		// grade
		LinkedList<SourceData> gradeList = null;
		gradeList = SourceDataHelper.getInstance().setRootSourceName(
				"base_data").getSourceDataList("grade");
		gradeList.addFirst(allSData);
		initSelListView(lvGrade, ListView.CHOICE_MODE_SINGLE, gradeList);
		sdGrade = hmSData.get("grade");
		setItemChecked(lvGrade, hmSData.get("grade"));
		tvGradeLabel.setText(hmSData.get("grade").name);

		// subject
		LinkedList<SourceData> subjectList = null;
		subjectList = SourceDataHelper.getInstance()
				.setRootSourceName("base_data").getSourceDataList("subject");
		subjectList.addFirst(allSData);
		initSelListView(lvSubject, ListView.CHOICE_MODE_SINGLE, subjectList);
		sdSubject = hmSData.get("subject");
		setItemChecked(lvSubject, hmSData.get("subject"));
		tvSubjectLabel.setText(hmSData.get("subject").name);
		
		// The center label defaults to the application's address; the distance-sort branch below
		// overwrites it with the passed-in location's name.
		tvCenterLocation.setText(((HlsApplication)getApplication()).locAddress);

		// sort
		LinkedList<SourceData> sort_list = new LinkedList<SourceData>();
		SourceData sourceDataSortAny = new SourceData();
		sourceDataSortAny.id = "";
		sourceDataSortAny.name = "综合排序";
		sort_list.addFirst(sourceDataSortAny);

		SourceData sourceDataSort1 = new SourceData();
		sourceDataSort1.id = "1";
		sourceDataSort1.name = getString(R.string.sort_by_ascending);
		SourceData sourceDataSort2 = new SourceData();
		sourceDataSort2.id = "2";
		sourceDataSort2.name = getString(R.string.sort_by_descending);
		sort_list.add(sourceDataSort1);
		sort_list.add(sourceDataSort2);
		
		// Same state change as the 808 result branch, but it keeps the current locInfo and also
		// collapses the sort panel itself.
		sortFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int count = lvSort.getCount();
				for (int index = 0; index < count; index++) {
					lvSort.setItemChecked(index, false);
				}
				tvSortLabel.setText("按距离从近到远");
				SourceData sData = new SourceData();
				sData.id = "-1";
				hmSData.put("sort", sData);
				ivLocationSel.setVisibility(View.VISIBLE);
				rlSortSelection.setVisibility(View.GONE);
				cbSort.setChecked(false);
			}
		});
		
		// The footer is added before setAdapter, because older Android releases reject
		// addFooterView once an adapter is set.
		lvSort.addFooterView(sortFooter);
		
		initSelListView(lvSort, ListView.CHOICE_MODE_SINGLE,
				sort_list);
		// Reopening with distance sort requires a "location_info" extra; it replaces the
		// application-derived locInfo, and its name becomes the center label.
		if(hmSData.get("sort").id.equals("-1")){
			locInfo = (LocationInfo)getIntent().getExtras().get("location_info");
			int count = lvSort.getCount();
			for (int index = 0; index < count; index++) {
				lvSort.setItemChecked(index, false);
			}
			tvSortLabel.setText("按距离从近到远");
			ivLocationSel.setVisibility(View.VISIBLE);
			tvCenterLocation.setText(locInfo.getName());
		} else {
			setItemChecked(lvSort, hmSData.get("sort"));
			tvSortLabel.setText(hmSData.get("sort").name);
		}

		// sex
		LinkedList<SourceData> sex_list = new LinkedList<SourceData>();
		sex_list.addFirst(allSData);

		SourceData sourceDataSex2 = new SourceData();
		sourceDataSex2.id = "2";
		sourceDataSex2.name = getString(R.string.gril);
		SourceData sourceDataSex1 = new SourceData();
		sourceDataSex1.id = "1";
		sourceDataSex1.name = getString(R.string.boy);
		sex_list.add(sourceDataSex1);
		sex_list.add(sourceDataSex2);
		initSelListView(lvSex, ListView.CHOICE_MODE_SINGLE, sex_list);
		setItemChecked(lvSex, hmSData.get("sex"));
		tvSexLabel.setText(hmSData.get("sex").name);

		// 城市／区域
		citySourceData = (SourceData) getIntent().getSerializableExtra("sel_sourcedata");
		LinkedList<SourceData> cityField_list = null;
		cityField_list = SourceDataHelper.getInstance()
				.setRootSourceName("city_area")
				.getCityArraySourceData(citySourceData.id);

		cityField_list.addFirst(allSData);
		initSelListView(lvCityArea, ListView.CHOICE_MODE_SINGLE,
				cityField_list);
		sdCityArea = hmSData.get("cityArea");
		setItemChecked(lvCityArea, hmSData.get("cityArea"));
		tvCityAreaLabel.setText(hmSData.get("cityArea").name);

	}

	@OnItemClick({ R.id.lv_grade, R.id.lv_subject, R.id.lv_sort, R.id.lv_sex,
			R.id.lv_city_area })
	public void onItemClickListView(AdapterView<?> parent, View view,
			int position, long id) {
		// Grade, subject and city area only update the label and map here. Sort and sex also
		// untick their box to collapse the panel, and a sort row hides the location icon because
		// it replaces distance sorting.
		if (lvGrade == parent) {
			SourceData sData = (SourceData) lvGrade
					.getItemAtPosition(position);
			tvGradeLabel.setText(sData.name);
			hmSData.put("grade", sData);
		} else if (lvSubject == parent) {
			SourceData sData = (SourceData) lvSubject
					.getItemAtPosition(position);
			tvSubjectLabel.setText(sData.name);
			hmSData.put("subject", sData);
		} else if (lvSort == parent) {
			 cbSort.setChecked(false);
			 ivLocationSel.setVisibility(View.GONE);
			SourceData sData = (SourceData) lvSort
					.getItemAtPosition(position);
			tvSortLabel.setText(sData.name);
			hmSData.put("sort", sData);
		} else if (lvSex == parent) {
			 cbSex.setChecked(false);
			SourceData sData = (SourceData) lvSex
					.getItemAtPosition(position);
			tvSexLabel.setText(sData.name);
			hmSData.put("sex", sData);
		} else if (lvCityArea == parent) {
			SourceData sData = (SourceData) lvCityArea
					.getItemAtPosition(position);
			tvCityAreaLabel.setText(sData.name);
			hmSData.put("cityArea", sData);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page that onResume starts, under the same page name, so the two calls
		// stay paired.
		MobclickAgent.onPageEnd("TeacherListPage");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Picker checkboxes are unticked on every return so that the next tick fires the listener
		// again and reopens the picker. Unticking only hides the already hidden panels.
		if (cbGrade != null) {
			cbGrade.setChecked(false);
		}
		if (cbSubject != null) {
			cbSubject.setChecked(false);
		}
		if(cbCityArea != null){
			cbCityArea.setChecked(false);
		}
		MobclickAgent.onPageStart("TeacherListPage");
	}
	
	@OnClick({R.id.btn_submit, R.id.btn_title_back, R.id.linlay_center_location })
	public void submitOnClickButton(View btn) {
		 // Submit returns result code 200 with the map and locInfo. Back finishes without setting
		 // a result, so the caller sees a cancel and the map changes are not delivered through a
		 // result.
		 if (btn == btnSubmit) {
		 Intent intent = new Intent();
		 intent.putExtra("search_type", hmSData);
		 intent.putExtra("location_info", locInfo);
		 this.setResult(200, intent);
		 this.finish();
		} else if (btn == btnTitleBack) {
			this.finish();
		} else if (btn == linlayCenterLocation) { // 选择排序中心地点，返回808
			// The current center name is passed on, and the picker's answer arrives in
			// onActivityResult under request code 100.
			startActivityForResult(new Intent(this, SortLocationSelectionActivity.class).putExtra("location_name", locInfo.getName()), 100);
		}
	}

}
