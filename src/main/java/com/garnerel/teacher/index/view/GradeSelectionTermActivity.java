/*
 * Lets the user pick one grade, or none, from the base_data grade list and returns it to the
 * caller. onCreate prepends a none entry with an empty id, and initSelListView fills the
 * single-choice list and checks the grade passed as source_data_grade. A tap returns the grade
 * with result code 202. The grade layout finishes with no result set, and the subject layout
 * finishes with code 404 and no data.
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
 * 年级选择页面
 * @category 年级选择页面 
 */
public class GradeSelectionTermActivity extends MobclickAgentActivity {

	/**
	 * 年级区域布局 
	 */
	@ViewInject(R.id.rellayGrade)
	private RelativeLayout rellayGrade;
	
	@ViewInject(R.id.rellaySubject)
	private RelativeLayout rellaySubject;
	
	@ViewInject(R.id.tvGradeLabel)
	private TextView tvGradeLabel;
	
	@ViewInject(R.id.lvGrade)
	private ListView lvGrade;
	
	/**
	 * 年级Data Model 
	 */
	private SourceData sdGrade;
	
	/**
	 * 初始化ListView组件
	 */
	private void initSelListView(ListView lv, int choiceMode, List<SourceData> listData) {
		lv.setChoiceMode(choiceMode);
		IndexSourceDataAdapter adapter = new IndexSourceDataAdapter(GradeSelectionTermActivity.this);
		adapter.setList(listData);
		lv.setAdapter(adapter);
		
		// Stores the incoming grade and checks each row whose id matches, on lvGrade, which is the
		// list onCreate passes as lv. Because the none entry sits at index 0, a grade at position
		// 4 of the helper list is checked at row 5. With duplicate ids, single-choice mode keeps
		// only the last checked row.
		sdGrade = (SourceData) getIntent().getSerializableExtra("source_data_grade");
		if (sdGrade != null) {
			for (int i=0; i< listData.size(); i++) {
				if (listData.get(i).id.equals(sdGrade.id)) {
					lvGrade.setItemChecked(i, true);
				}
			}
		}
	}
	
	@OnClick({R.id.rellayGrade, R.id.rellaySubject})
	public void onClickView(View v) {
		if (v == rellayGrade) {
			finish();
		} else if (v == rellaySubject) {
			// 404 is set with no intent, so the caller receives null data for this code.
			setResult(404);
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grade_selection_term);
		ViewUtils.inject(GradeSelectionTermActivity.this);

		/**
		 * 加载年级SourceData 
		 */
		SourceData sdAll = new SourceData();
		sdAll.id = "";
		sdAll.name = getString(R.string.string_publish_need_none);
		LinkedList<SourceData> listData = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("grade");
		listData.addFirst(sdAll);
		initSelListView(lvGrade, ListView.CHOICE_MODE_SINGLE, listData);
		// sdGrade is only set from source_data_grade, so that extra is required; without it this
		// line throws a NullPointerException.
		tvGradeLabel.setText(sdGrade.name);
	}	
	
	/**
	 * ListView点击事件
	 */
	@OnItemClick(R.id.lvGrade)
	public void onItemClickListView(AdapterView<?> adapterView, View view, int pos, long id) {
		// pos indexes listData with the none entry first, so pos 0 returns the none entry.
		sdGrade = (SourceData) lvGrade.getItemAtPosition(pos);
		tvGradeLabel.setText(sdGrade.name);
		
		Intent intent = new Intent();
		intent.putExtra("source_data_grade", sdGrade);
		setResult(202, intent);
		finish();
	}	 
}
