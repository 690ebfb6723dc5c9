/*
 * Displays one order's details to the teacher and lets the teacher cancel it with a reason picked
 * from a popup list. The order comes either as the "data" intent extra or from
 * OrderLessionConfirmListTask, whose reply reaches the shared handler as message 1 and is drawn by
 * initData. Status, grade and class labels are looked up in the "base_data" tables that are loaded
 * when the activity is constructed. A cancel request goes through OrderDeleteTask and comes back
 * as message 2; on success the screen sets a result and finishes. The help overlay is shown on the
 * first visit only, tracked by the "order_cancel" preference.
 */
package com.garnerel.teacher.order.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.CircleImageView;
import com.dorlevel.tools.view.LoadingDialog;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.CustomAdapterView;
import com.garnerel.common.CustomAdapterView.OnItemClickListener;
import com.garnerel.common.PopWindowUtil;
import com.garnerel.common.ordercancel.adapter.CancelInfoAdapter;
import com.garnerel.common.ordercancel.pojo.Result;
import com.garnerel.common.ordercancel.task.OrderDeleteTask;
import com.garnerel.emob.view.ChatActivity;
import com.garnerel.teacher.R;
import com.garnerel.teacher.index.task.NeedIMAccountTask;
import com.garnerel.teacher.order.pojo.InfoOrder;
import com.garnerel.teacher.order.pojo.InfoOrderResult;
import com.garnerel.teacher.order.task.OrderLessionConfirmListTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.LinkedList;

public class InfoOrderDaiChengJiaoActivity extends MobclickAgentActivity{
	@ViewInject(2131296651)
	private Button back;
	@ViewInject(R.id.btn_cancel_menu)
	private Button btn_cancel_menu;
	@ViewInject(R.id.xingMing)
	private TextView xingMing;
	@ViewInject(R.id.priceAndNum)
	private TextView priceAndNum;
	@ViewInject(R.id.discount)
	private TextView discount;
	@ViewInject(R.id.amount)
	private TextView amount;
	@ViewInject(R.id.state)
	private TextView state;
	@ViewInject(R.id.info1)
	private TextView info1;
	@ViewInject(R.id.info2)
	private TextView info2;
	@ViewInject(R.id.progressNum)
	private TextView progressNum;
	@ViewInject(R.id.progressBar)
	private ProgressBar progressBar;
	@ViewInject(R.id.grade)
	private TextView grade;
	@ViewInject(R.id.level)
	private TextView level;
	@ViewInject(R.id.school)
	private TextView school;
	@ViewInject(R.id.touXiang)
	private CircleImageView touXiang;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.deselect)
	private RelativeLayout deselect;
	@ViewInject(R.id.help_view)
	private RelativeLayout help_view;
	/**
	 * Created in onCreate before any task starts, because the handler calls isShowing on it for
	 * every message it receives.
	 */
	LoadingDialog dialog;
	/**
	 * Starts as a placeholder with empty parent id and name so the chat intents in message 3 get
	 * strings. onCreate passes an intent-supplied order straight to initData without storing it
	 * here, so only a fetched order (message 1) replaces this placeholder.
	 */
	InfoOrder result = new InfoOrder();
	private String orderId;
	/**
	 * Set back to true after a message 3 reply has been handled.
	 */
	boolean lock = true;
	private DisplayImageOptions options;
	
	//弹出框
	PopWindowUtil orderPopWindow;
	
	public InfoOrderDaiChengJiaoActivity(){
		result.result = new InfoOrderResult();
		result.result.parent_id = "";
		result.result.parent_name = "";
	}

	/**
	 * Every reply first closes the loading dialog, then branches on what: 500 shows the error
	 * text, 1 draws the fetched order, 2 reports the cancel outcome, 3 opens chat based on arg1.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 500:
				AppHelper.showToast(InfoOrderDaiChengJiaoActivity.this, msg.obj.toString());
				break;
			case 1:// 课程订单信息
				result = (InfoOrder) msg.obj;
				initData(result);
				break;
			case 2:
				Result resultMsg = (Result) msg.obj;
				if (resultMsg.result == true) {
					Toast.makeText(InfoOrderDaiChengJiaoActivity.this, InfoOrderDaiChengJiaoActivity.this.getString(R.string.orderTeacherOk), Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(InfoOrderDaiChengJiaoActivity.this, CourseOderActivity.class);
					// Result code 0 is the value of Activity.RESULT_CANCELED, and the intent is
					// returned to the caller along with it.
					InfoOrderDaiChengJiaoActivity.this.setResult(0, intent);
					InfoOrderDaiChengJiaoActivity.this.finish();
				} else {
					Toast.makeText(InfoOrderDaiChengJiaoActivity.this, InfoOrderDaiChengJiaoActivity.this.getString(R.string.orderTeacherNOT), Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:
				// With arg1 200 the chat opens at once. With 400 an IM account is first requested
				// for the parent, and the chat opens without waiting for that reply.
				if (msg.arg1 == 200) {
					startActivity(new Intent(InfoOrderDaiChengJiaoActivity.this, ChatActivity.class).putExtra("userId", result.result.parent_id)
							.putExtra("userName", result.result.parent_name)
							.putExtra("selfPic", PrefsStore.getString("user_pic"))
							.putExtra("chatUserPic", result.result.parent_pic_add));
				} else if (msg.arg1 == 400) {
					BaseRequestParam param = new BaseRequestParam();
					param.req = new HashMap<String, Object>();
					param.req.put("user_id", result.result.parent_id);
					// Message what 0 matches no case, so its reply only closes the dialog if one
					// is showing.
					new NeedIMAccountTask().execute(handler.obtainMessage(0), param);
					startActivity(new Intent(InfoOrderDaiChengJiaoActivity.this, ChatActivity.class).putExtra("userId", result.result.parent_id)
							.putExtra("userName", result.result.parent_name)
							.putExtra("selfPic", PrefsStore.getString("user_pic"))
							.putExtra("chatUserPic", result.result.parent_pic_add));
				}
				lock = true;
				break;
			}
		};
	};
	/**
	 * These lists are read during field initialization, before onCreate runs. The three tables are
	 * used only as id-to-label lookups in initData.
	 */
	private SourceDataHelper helper = SourceDataHelper.getInstance().setRootSourceName("base_data");
	private LinkedList<SourceData> sourceData = helper.getSourceDataList("order_state");
	//班级
	private LinkedList<SourceData> childLevelData = helper.getSourceDataList("child_level");
	
	//年级
	private LinkedList<SourceData> gradeData = helper.getSourceDataList("grade");

	@OnClick({R.id.touXiang})
	public void picChick(View v) {
		
	}
	
	@OnClick({R.id.info1, R.id.info2, R.id.help_view})
	public void onClickButton(View v){
		// Switches to the full-text view only when the last line of info1 is ellipsized. Before
		// the first layout pass getLayout returns null, and tapping then does nothing.
		if (v == info1) {
			Layout l = info1.getLayout();
			if (l != null) {
				int lines = l.getLineCount();
				if (lines > 0)
					if (l.getEllipsisCount(lines - 1) > 0) {
						info1.setVisibility(View.GONE);						
						info2.setVisibility(View.VISIBLE);					
					}								
			}			
		}else if (v == info2) {
			info1.setVisibility(View.VISIBLE);
			info2.setVisibility(View.GONE);	
		}else if (v == help_view) {
			help_view.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_order_daichengjiao);
		ViewUtils.inject(this);
		
		// If the extra is missing, orderId is null and string concatenation shows the title as "订单
		// (null)".
		orderId = getIntent().getStringExtra("order_id");
		title.setText("订单 ("+orderId+")");
		// initData still fills this view with text, but the view stays hidden.
		discount.setVisibility(View.GONE);
		
		dialog = new LoadingDialog(this); 
		// When the caller has already sent the whole order, no request is made. Otherwise the
		// dialog stays up until the reply arrives as message 1.
		InfoOrder io = (InfoOrder) getIntent().getSerializableExtra("data");
		if (io == null) {
			dialog.show();
			BaseRequestParam param = new BaseRequestParam();
			param.req = new HashMap<String, Object>();
			param.req.put("order_id", orderId);
			new OrderLessionConfirmListTask().execute(handler.obtainMessage(1), param);
		}else{
			initData(io);
		}
		
		// Once the flag has been stored as true on the first visit, every later visit hides the
		// overlay.
		if(!PrefsStore.getBoolean("order_cancel")){
			help_view.setVisibility(View.VISIBLE);
			PrefsStore.putBoolean("order_cancel", true);
		} else{
			help_view.setVisibility(View.GONE);
		}
	}
	
	@OnClick({2131296651,R.id.btn_cancel_menu})
	public void Click(View view){
		if(view == back){
			finish();
		}else if(view == btn_cancel_menu){
			// The popup is rebuilt on each tap, using the "order_cancel_teacher" reasons. Picking
			// a reason closes the popup and sends that reason's name.
			View popView = this.getLayoutInflater().inflate(R.layout.cancel_info_temp, null, true);
			CustomAdapterView customAdapterView = (CustomAdapterView) popView.findViewById(R.id.cancelinfo);
			SourceDataHelper helper = SourceDataHelper.getInstance().setRootSourceName("base_data");
			LinkedList<SourceData> data = helper.getSourceDataList("order_cancel_teacher");
			customAdapterView.setAdapter(new CancelInfoAdapter(this, data));
			customAdapterView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(View parent, Object item) {
					SourceData reason = (SourceData) item;
					// orderPopWindow is assigned below before the popup opens, so it is set by the
					// time any item can be clicked.
					orderPopWindow.closePopupWindow();
					reqCancelOrderTask(reason.name);
				}
			});
			orderPopWindow = new PopWindowUtil(this, popView);
			orderPopWindow.openView(getWindow().getDecorView(), Gravity.CENTER_VERTICAL);
		}
	}
    		
	
	/**
	 * Integer.parseInt throws NumberFormatException if total_time or complete_time is not integer
	 * text. For example, total "10" and complete "4" give a bar at 4 of 10 and progressNum "10".
	 */
	final void initData(InfoOrder result) {
		int i = 0;
		
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.build();
		ImageLoader.getInstance().displayImage(result.result.parent_pic_add, touXiang, options);
		xingMing.setText(AppHelper.truncate(result.result.student_name, 8));
		info1.setText(result.result.target);
		info2.setText(result.result.target);
		progressBar.setMax(Integer.parseInt(result.result.total_time));
		progressBar.setProgress(Integer.parseInt(result.result.complete_time));
		progressNum.setText(result.result.total_time);

		amount.setText(result.result.amount + "");
		// For example, price 120 and total_time "10" give "120元x10".
		priceAndNum.setText(result.result.price + "元x" + result.result.total_time);
		discount.setText("优惠" + result.result.discount + "元");
		String stateName = null;
		// Each pass keeps the previous value unless this entry's id equals the status, so the last
		// match wins. If nothing matches, stateName stays null.
		for(int j =0;j < sourceData.size();j++){
			stateName =  sourceData.get(j).id.equals(result.result.status)? sourceData.get(j).teacherState : stateName;
		}
		state.setText(stateName);
		
		school.setText(result.result.student_school);
		
		//设置年级
		String gradeString = null;
		for(int j =0;j < gradeData.size();j++){
			// The int grade is turned into text and compared with each entry id.
			gradeString =  gradeData.get(j).id.equals(String.valueOf(result.result.student_grade))? gradeData.get(j).name : gradeString;
		}
		grade.setText(gradeString);
		
		//设置班级
		String levelStr = null;
		for(i = 0; i < childLevelData.size();i ++)         
			levelStr =  childLevelData.get(i).id.equals(result.result.level_class_value)? childLevelData.get(i).name : levelStr;
		// When no class level matches, the level view keeps whatever text the layout gave it.
		if(!AppHelper.isEmpty(levelStr)){
			level.setText("班级" + levelStr);
		}
	}	
	
	
	/**
	 * Sends the order id under "id" along with the reason text. The reply comes back as message 2.
	 */
	final void reqCancelOrderTask(String reason) {	
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		param.req.put("id", orderId);
		param.req.put("reason", reason);
		new OrderDeleteTask().execute(handler.obtainMessage(2), param);
	}	
}
