/*
 * Shows a single-choice list of subjects, headed by an "all" entry, and hands the picked subject
 * back to the activity that started it. The current choice arrives as the "source_data_subject"
 * extra. initSelListView reads it into sdSubject and checks the matching row, and onCreate then
 * shows its name in the label. Tapping a row or the subject header returns result 303 with
 * sdSubject in that same extra, while the sort header returns 505 with no data, and every path
 * ends with finish().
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
 * 科目筛选
 */
public class SubjectSelectionTermActivity extends MobclickAgentActivity{
	@ViewInject(R.id.rellay_subject)
	private RelativeLayout rellaySubject;
	
	@ViewInject(R.id.lv_subject)
	private ListView lvSubject;
	
	@ViewInject(R.id.rellay_sort)
	private RelativeLayout rellaySort;
	
	@ViewInject(R.id.tv_subject_label)
	private TextView tvSubjectLabel;
	
	/**
	 * Holds the subject to return. It stays null when no extra was passed and no row was tapped,
	 * and in that case the header path sends a null extra with result 303.
	 */
	private SourceData sdSubject;
	
	@OnClick({R.id.rellay_subject,R.id.rellay_sort})
	public void onClickView(View view){
		if (view == rellaySubject) {
			Intent intent = new Intent();
			intent.putExtra("source_data_subject", sdSubject);
			// This uses the same code, 303, as a row tap, so the caller handles a header tap as a
			// confirmation of the current subject.
			setResult(303,intent);
			finish();
		}else if (view == rellaySort) {
			setResult(505); // 回到分类
			finish();
		}
	}
	
	@Override 	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_subjectselection);
		ViewUtils.inject(this);
		
		// The "all" entry is inserted at index 0 of the loaded list, so it is shown first and can
		// be preselected by id like any other entry.
		SourceData sdAll = new SourceData();
		sdAll.id = "";
		sdAll.name = getString(R.string.label_all);
		
		LinkedList<SourceData> listSubject = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("subject"); 
		listSubject.addFirst(sdAll);
		
		initSelListView(lvSubject, ListView.CHOICE_MODE_SINGLE, listSubject);
		// sdSubject is only filled by initSelListView at this point, so this check must come after
		// that call.
		if (sdSubject != null) {
			tvSubjectLabel.setText(sdSubject.name);
		}
	}
	
	@OnItemClick(R.id.lv_subject)
	public void onItemClickListView(AdapterView<?> parent, View view, int position, long id){
		sdSubject = (SourceData)lvSubject.getItemAtPosition(position);
		tvSubjectLabel.setText(sdSubject.name);
		
		Intent intent = new Intent();
		intent.putExtra("source_data_subject", sdSubject);
		setResult(303,intent);
		finish();
	}
	
	private void initSelListView(ListView lv, int choiceMode, List<SourceData> items){
		lv.setChoiceMode(choiceMode);
		IndexSourceDataAdapter sda = new IndexSourceDataAdapter(this);
		sda.setList(items);
		lv.setAdapter(sda);
		
		sdSubject=(SourceData) getIntent().getSerializableExtra("source_data_subject");
		if (sdSubject!=null) {
			// Every row whose id equals the passed subject's id is checked. In single-choice mode
			// each setItemChecked call clears the earlier check, so only the last match stays
			// checked.
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).id.equals(sdSubject.id)) {
					lvSubject.setItemChecked(i, true);
				}
			}
		}
	}
}
