/*
 * Search screen whose views are bound by injection; the only behaviour defined here is the delete
 * icon, which clears the search text.
 */
package com.garnerel.teacher.index.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.teacher.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SearchActivity extends MobclickAgentActivity{

	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.search)
	private ImageView search;
	@ViewInject(R.id.search_content)
	private EditText searchContent;
	@ViewInject(R.id.delete)
	private ImageView delete;
	@OnClick(R.id.delete)
	public void DeleteOnClick(View v){
		searchContent.setText("");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_search);
		// Injection has to follow setContentView, because it looks the annotated ids up in the
		// layout just set.
		ViewUtils.inject(this);
	}
}
