/*
 * Lets the user pick one area of a given city, or none, and returns it to the caller. onCreate
 * loads the areas of the city passed as sel_city and puts a none entry with an empty id first.
 * initSelListView then fills the single-choice list and checks the area passed as
 * source_data_city_area. A tap returns that area with result code 606; tapping the outer layout
 * finishes with no result set.
 */
package com.garnerel.teacher.index.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.teacher.R;
import com.garnerel.teacher.index.adapter.IndexSourceDataAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.LinkedList;
import java.util.List;

/**
 * 城市地区选择页面
 * @category 城市地区选择页面 
 */
public class CityAreaSelectionTermActivity extends MobclickAgentActivity {

	/**
	 * 地区区域布局 
	 */
	@ViewInject(R.id.rellayCityArea)
	private RelativeLayout rellayCityArea;
	
	@ViewInject(R.id.tvCityAreaLabel)
	private TextView tvCityAreaLabel;
	
	@ViewInject(R.id.lvCityArea)
	private ListView lvCityArea;
	
	/**
	 * 地区Data Model 
	 */
	private SourceData sdCityArea;
	
	/**
	 * 初始化ListView组件
	 */
	private void initSelListView(ListView lv, int choiceMode, List<SourceData> listData) {
		lv.setChoiceMode(choiceMode);
		IndexSourceDataAdapter adapter = new IndexSourceDataAdapter(CityAreaSelectionTermActivity.this);
		adapter.setList(listData);
		lv.setAdapter(adapter);
		
		// Stores the incoming selection and checks each row whose id equals it. The checks go on
		// lvCityArea, which is the same list onCreate passes as lv. Because the none entry sits at
		// index 0, an area at helper position 2 is checked at row 3. With duplicate ids,
		// single-choice mode keeps only the last checked row.
		sdCityArea = (SourceData) getIntent().getSerializableExtra("source_data_city_area");
		if (sdCityArea != null) {
			for (int i=0; i< listData.size(); i++) {
				if (listData.get(i).id.equals(sdCityArea.id)) {
					lvCityArea.setItemChecked(i, true);
				}
			}
		}
	}
	
	@OnClick(R.id.rellayCityArea)
	public void onClickView(View v) {
		if (v == rellayCityArea) {
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_area_selection_term);
		ViewUtils.inject(CityAreaSelectionTermActivity.this);

		/**
		 * 加载地区SourceData 
		 */
		SourceData sdAll = new SourceData();
		sdAll.id = "";
		sdAll.name = getString(R.string.string_publish_need_none);
		// sel_city must be supplied, since its id selects which areas load; a missing extra
		// throws.
		SourceData selCity = (SourceData) getIntent().getSerializableExtra("sel_city");
		LinkedList<SourceData> listData = SourceDataHelper.getInstance().setRootSourceName("city_area").getCityArraySourceData(selCity.id);
		listData.addFirst(sdAll);
		initSelListView(lvCityArea, ListView.CHOICE_MODE_SINGLE, listData);
		// sdCityArea is only set from source_data_city_area, so if that extra was not passed it is
		// still null here and this line throws.
		tvCityAreaLabel.setText(sdCityArea.name);
	}	
	
	/**
	 * ListView点击事件
	 */
	@OnItemClick(R.id.lvCityArea)
	public void onItemClickListView(AdapterView<?> adapterView, View view, int pos, long id) {
		// Row 0 is the none entry, so picking it returns a SourceData with the empty id and the
		// none label.
		sdCityArea = (SourceData) lvCityArea.getItemAtPosition(pos);
		tvCityAreaLabel.setText(sdCityArea.name);
		
		Intent intent = new Intent();
		intent.putExtra("source_data_city_area", sdCityArea);
		setResult(606, intent);
		finish();
	}	
}
