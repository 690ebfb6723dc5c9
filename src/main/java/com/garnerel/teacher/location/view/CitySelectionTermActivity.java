/*
 * Shows a single-choice list of cities and returns the tapped one to the activity that started it.
 * The current city arrives as the "source_data_city" extra. initSelListView reads it, checks the
 * matching row and shows its name in the label. A row tap returns result 202 with the city in that
 * same extra. Tapping the city-area header only finishes, so the caller gets the default canceled
 * result and no data.
 */
package com.garnerel.teacher.location.view;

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
 * 城市筛选
 */
public class CitySelectionTermActivity extends MobclickAgentActivity{
	@ViewInject(R.id.rellay_city_area)
	private RelativeLayout rellayCityArea;
	
	@ViewInject(R.id.lv_city)
	private ListView lvCity;
	
	@ViewInject(R.id.tv_city_label)
	private TextView tvCityLabel;
	
	@OnClick({R.id.rellay_city_area})
	public void onClickView(View view){
		// No setResult is called here, so leaving this way leaves the caller's selection
		// unchanged.
		if (view == rellayCityArea) {
			finish();
		}
	}
	
	/**
	 * Filled from the incoming extra during setup and replaced by the tapped row. It is null when
	 * no city was passed.
	 */
	private SourceData sdCity;
	
	@Override 	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_cityselection);
		ViewUtils.inject(this);
		
		LinkedList<SourceData> sdCityList = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("city");
		
		initSelListView(lvCity, ListView.CHOICE_MODE_SINGLE, sdCityList);
	}
	
	@OnItemClick(R.id.lv_city)
	public void onItemClickListView(AdapterView<?> parent, View view, int position, long id){
		sdCity = (SourceData)lvCity.getItemAtPosition(position);
		// The label is updated just before finish, so it shows only briefly.
		tvCityLabel.setText(sdCity.name);
		
		Intent intent = new Intent();
		intent.putExtra("source_data_city", sdCity);
		setResult(202,intent);
		finish();
	}
	
	private void initSelListView(ListView lv, int choiceMode, List<SourceData> items){
		lv.setChoiceMode(choiceMode);
		IndexSourceDataAdapter sda = new IndexSourceDataAdapter(this);
		sda.setList(items);
		lv.setAdapter(sda);
		
		sdCity=(SourceData) getIntent().getSerializableExtra("source_data_city");
		if (sdCity!=null) {
			// Each matching id calls setItemChecked. In single-choice mode a later match clears
			// the earlier one.
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).id.equals(sdCity.id)) {
					lvCity.setItemChecked(i, true);
				}
			}
			tvCityLabel.setText(sdCity.name);
		}
	}
}
