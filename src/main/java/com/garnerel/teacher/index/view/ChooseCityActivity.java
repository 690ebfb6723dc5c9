/*
 * Shows the city list and returns the tapped city to the calling activity. onCreate loads cities
 * from the base_data source, marks the city passed in as sel_sourcedata as selected in the
 * adapter, and wires the item listener. A tap updates sData and the adapter's selection, then ends
 * the screen with result code 300 and the city under citySource. The back button ends it with no
 * result set.
 */
package com.garnerel.teacher.index.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.city.CityListAdapter;
import com.garnerel.teacher.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 选择城市
 * @category 选择城市
 */
public class ChooseCityActivity extends MobclickAgentActivity {

	/**
	 * Current city: starts as the one passed in, is replaced by each tap, and is the value
	 * returned as citySource.
	 */
	SourceData sData;
	
	private List<SourceData> cityData;
	
	@ViewInject(R.id.city_list)
	ListView cityList;
	
	CityListAdapter adpter;
	
	/**
	 * Ok returns sData with code 300, the same as an item tap; back just finishes. Ok is set GONE
	 * in onCreate.
	 */
	@OnClick({R.id.btn_title_ok, R.id.btn_title_back})
	public void okOrReturnBtn(View view) {
		if (view == btnTitleOk) {
			Intent intent = new Intent();
			intent.putExtra("citySource", sData);
			this.setResult(300, intent);
			this.finish();
		} else if (view == btnTitleBack) {
			this.finish();
		}
	}
	
	@ViewInject(R.id.btn_title_ok)
	private Button btnTitleOk;
	
	@ViewInject(R.id.btn_title_back)
	private Button btnTitleBack;
	
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 布局引入到当前Activity中
		setContentView(R.layout.activity_select_city);
		// 初始化;注解技术
		ViewUtils.inject(ChooseCityActivity.this);

		tvTitle.setText("地区");
		btnTitleOk.setVisibility(View.GONE);
		cityData = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("city");
		// The sel_sourcedata extra must be present, because its id is read next; a missing extra
		// throws a NullPointerException.
		sData = (SourceData) getIntent().getSerializableExtra("sel_sourcedata");
		adpter= new CityListAdapter(this,cityData);
		adpter.selectedCityId=sData.id;
		cityList.setAdapter(adpter);
		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {  
				// getItemAtPosition returns the adapter's item, which must be a SourceData for
				// this cast to succeed.
				sData = (SourceData) cityList.getItemAtPosition(position);
				adpter.selectedCityId=sData.id;
				adpter.notifyDataSetInvalidated();
				Intent intent = new Intent();
				intent.putExtra("citySource", sData);
				ChooseCityActivity.this.setResult(300, intent);
				ChooseCityActivity.this.finish();
	            } 
	    });  
	}
}
