/*
 * Shows the request orders returned by the teacherfavoritelist call in a pull-to-refresh list and
 * opens a chat with the parent of a tapped order. LoadData sends the stored user_id as teacher_id
 * to TeacherfavoriteListTask, whose reply reaches handler as what 1; a tap stores the order in
 * needOrder and asks EASUserStatusTask for the parent's IM status as what 3. The handler then
 * opens ChatInfoActivity, asking for an IM account first when the status is 400. The loading
 * dialog, needOrder and the adapter are shared between the click listener and the handler.
 */
package com.garnerel.teacher.needorder.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.refreshlistview.RefreshListView;
import com.dorlevel.refreshlistview.RefreshListView.RefreshListViewListener;
import com.dorlevel.tools.util.ErrorReporter;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.LoadingDialog;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.teacher.R;
import com.garnerel.teacher.index.adapter.SugNeedorderListAdapter;
import com.garnerel.teacher.index.pojo.EASUserStatusParam;
import com.garnerel.teacher.index.pojo.IndexNeedOrder;
import com.garnerel.teacher.index.task.EASUserStatusTask;
import com.garnerel.teacher.index.task.NeedIMAccountTask;
import com.garnerel.teacher.needorder.pojo.TeacherFravorite;
import com.garnerel.teacher.needorder.task.TeacherfavoriteListTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;

/**
 * 兴趣需求管理
 */
public class MyInterestActivity extends MobclickAgentActivity implements
		RefreshListViewListener {
	private final String TAG = "MyInterestActivity";
	@ViewInject(2131296462)
	RefreshListView rfListview;
	SugNeedorderListAdapter adapter;
	@ViewInject(R.id.nothing)
	RelativeLayout nothing;


	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.back)
	private Button back;
	
	/***
	 * 需求单
	 */
	IndexNeedOrder needOrder;
	/**
	 * Shown in onCreate and on each item tap; the handler dismisses it on any incoming message.
	 */
	LoadingDialog dialog;
	/**
	 * Last reqorder_list received; the list case uses it to choose between the empty layout and
	 * the list.
	 */
	List<IndexNeedOrder> relist;
	


	/**
	 * The first load is not started here: onResume follows onCreate and calls LoadData, whose
	 * reply dismisses the dialog shown below.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_interest);
		ViewUtils.inject(this);
		// handler is a field initializer, so it already exists; it is given this activity before
		// any task can post to it.
		handler.setContext(this);
		dialog = new LoadingDialog(this);
		dialog.show();
		title.setText("兴趣需求单");
		// Only pull-to-refresh is enabled; the list is fetched whole, with no paging.
		rfListview.setPullLoadEnable(false);
		rfListview.setPullRefreshEnable(true);
		rfListview.setOnRefreshListViewListener(this);
		adapter = new SugNeedorderListAdapter(this);
		rfListview.setAdapter(adapter);
		rfListview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// The tapped order is kept in needOrder because the status reply, handled
					// later in case 3, needs its parent_id, student_name, parent_pic and
					// reqorder_id.
					needOrder = (IndexNeedOrder) rfListview.getItemAtPosition(position);
					dialog.show();
					EASUserStatusParam easUserStatusParam = new EASUserStatusParam();
					// The parent's id serves as the IM username, with the token read from the
					// parameter source data.
					easUserStatusParam.username = needOrder.parent_id;
					easUserStatusParam.token = SourceDataHelper.getInstance().setRootSourceName("param_data").getParamSourceDataValue("huan_xin_env", "im_token");
					new EASUserStatusTask().execute(
							handler.obtainMessage(3),
							easUserStatusParam);
				} catch (Exception e) {
					// Any failure while building or starting the status request is logged and the
					// tap is otherwise dropped.
					ErrorReporter.logThrowable("", e);
				}
			}
		});
	}

	/**
	 * Bound to the back button through the xUtils annotation; the identity check closes the screen
	 * only for that view.
	 */
	@OnClick(R.id.back)
	public void ClickListener(View v) {
		if (v == back) {
			finish();
		}
	}

	/**
	 * Receives every task reply: it always closes the dialog and stops the refresh indicator
	 * first, so a failed reply with what 500 still clears the loading state before the default
	 * branch passes it to HlsHandle.
	 */
	HlsHandle handler = new HlsHandle() {

		@Override
		public void handleMessage(Message msg) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			rfListview.stopRefresh();
			switch (msg.what) {

			case 1:
				TeacherFravorite teacherFravorite = (TeacherFravorite) msg.obj;
				relist = teacherFravorite.result.reqorder_list;
				// An empty or missing list shows the nothing layout and hides the list, leaving
				// the adapter's rows as they were.
				if (relist == null || relist.size() == 0) {
					nothing.setVisibility(View.VISIBLE);
					rfListview.setVisibility(View.GONE);
				} else {
					nothing.setVisibility(View.GONE);
					rfListview.setVisibility(View.VISIBLE);
					// Clearing before addAll replaces the rows instead of appending, so repeated
					// refreshes do not duplicate orders.
					adapter.getList().clear();
					adapter.getList().addAll(teacherFravorite.result.reqorder_list);
					adapter.notifyDataSetChanged();
				}
				
				break;
			case 3:
				// arg1 is read as the status code of the EASUserStatusTask reply; 200 opens the
				// chat directly, and values other than 200 and 400 open nothing.
				if (msg.arg1 == 200) {
					startActivity(new Intent(MyInterestActivity.this,
							ChatInfoActivity.class)
							.putExtra("userId", needOrder.parent_id)
							.putExtra("userName", needOrder.student_name)
							.putExtra("selfPic", PrefsStore.getString("user_pic"))
							.putExtra("chatUserPic", needOrder.parent_pic)
							.putExtra("reqorder_id", needOrder.reqorder_id));
				} else if (msg.arg1 == 400) {
					// On 400 an IM account is requested for the parent first, its reply arriving
					// as what 0 in the default branch, and the chat opens at once without waiting
					// for it.
					BaseRequestParam param = new BaseRequestParam();
					param.req = new HashMap<String, Object>();
					param.req.put("user_id", needOrder.parent_id);
					new NeedIMAccountTask().execute(
							handler.obtainMessage(0),
							param);
					startActivity(new Intent(MyInterestActivity.this,
							ChatInfoActivity.class)
							.putExtra("userId", needOrder.parent_id)
							.putExtra("userName", needOrder.student_name)
							.putExtra("selfPic", PrefsStore.getString("user_pic"))
							.putExtra("chatUserPic", needOrder.parent_pic)
							.putExtra("reqorder_id", needOrder.reqorder_id));
				}
				break;
			default:
				super.handleMessage(msg);
				break;
			}

			// Message.getData() creates an empty Bundle when none is set, so doHandleErrorMessage
			// runs for every message, after the switch.
			if (msg.getData() != null) {
				super.doHandleErrorMessage(msg.getData());
			}
		}
	};

	@Override
	public void onRefresh() {
		LoadData();
		
	}
	
	/**
	 * Sends the teacher id taken from PrefsStore user_id; the reply returns to the handler as what
	 * 1. Called from onResume and on each pull refresh.
	 */
	private void LoadData() {
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		param.req.put("teacher_id", PrefsStore.getString("user_id"));
		new TeacherfavoriteListTask().execute(
				handler.obtainMessage(1),
				param);
	}

	/**
	 * Kept empty because load-more is disabled in onCreate.
	 */
	@Override
	public void onLoadMore() {

	}

	/**
	 * Reloading here refreshes the list each time the screen comes back to the front, such as
	 * after a chat, and also performs the first load.
	 */
	@Override
	protected void onResume() {
		LoadData();
		super.onResume();
	}
	


}
