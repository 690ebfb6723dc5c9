/*
 * Shows the city list read from local base data and lets the user mark one by tapping it. On
 * confirm it sends the chosen city's id with the stored user id to the server. The tap listener
 * records the chosen name in content, yesBtn maps that name back to an id, and the handler closes
 * the progress dialog. On success the handler opens WanShanZiLiaoActivity.
 */
package com.garnerel.teacher.user.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.teacher.R;
import com.garnerel.teacher.user.adapter.AdapterChengShi;
import com.garnerel.teacher.user.pojo.LoginResult;
import com.garnerel.teacher.user.task.ChooseCityTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;

/**
 * 选择城市页面
 */
public class ChooseCityActivity extends MobclickAgentActivity {
	/**
	 * 城市列表
	 */
	@ViewInject(R.id.lv_city_list)
	private ListView cityList;
	/**
	 * 确定按钮
	 */
	@ViewInject(R.id.btn_yes)
	private Button YesBtn;
	/** 城市适配器 */
	AdapterChengShi adpter;
	/** 城市数据列表 */
	private List<SourceData> cityData;
	/** 用户id */
	private String userId;
	/** 数据选择内容 */
	String content;
	/** 进度框 */
	ProgressDialog pd;
	// 消息处理器
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// pd is created in yesBtn just before the request whose reply lands here.
			pd.dismiss();
			switch (msg.what)
			{
				case 500:// 错误提示
					AppHelper.showToast(ChooseCityActivity.this, msg.obj.toString());
					break;
				case 1:// 登入成功
					LoginResult lr = (LoginResult) msg.obj;
					// When result is false the dialog closes and the user stays on the list.
					if (lr.result)
					{
						Intent intent = new Intent(ChooseCityActivity.this, WanShanZiLiaoActivity.class);
						startActivity(intent);
						finish();
					}
					break;
				case 999:
					AppHelper.showToast(ChooseCityActivity.this, "网络问题！！！");
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city);
		ViewUtils.inject(this);
		// 初始化城市数据
		cityData = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("city");
		adpter = new AdapterChengShi(this, cityData);
		cityList.setAdapter(adpter);
		// 数据选择
		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
			{
				TextView tv_item_name = (TextView) itemView.findViewById(R.id.text_chengshi);
				// content holds the displayed name, not the id; yesBtn maps it back through
				// cityData.
				content = tv_item_name.getText().toString();
				adpter.checkedName = content;
				// Invalidating forces the list to rebuild its rows with the new checkedName.
				adpter.notifyDataSetInvalidated();
			}
		});
		// Read once at creation and sent unchanged with the city.
		userId = PrefsStore.getString("user_id");
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	/**
	 * 确定按钮响应
	 * @param view
	 */
	@OnClick(R.id.btn_yes)
	public void yesBtn(View view)
	{
		String city = null;
		// Nothing happens until a row has been tapped, since content starts null.
		if (content != null)
		{
			pd = ProgressDialog.show(this, "", "正在登录...");
			// Linear scan by name. If two entries share a name the later id wins; if none matches,
			// city stays null and is still sent.
			for (int i = 0; i < cityData.size(); i++)
			{
				if (content.equals(cityData.get(i).name))
				{
					city = cityData.get(i).id;
				}
			}
			BaseRequestParam brp = new BaseRequestParam();
			brp.req = new HashMap<String, Object>();
			brp.req.put("user_id", userId);
			brp.req.put("city", city);
			// Code 1 routes the reply to the success branch of handler unless the task replaces
			// it.
			new ChooseCityTask().execute(handler.obtainMessage(1), brp);
		}
	}
}
