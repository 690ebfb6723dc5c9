/*
 * Displays one order's details for the teacher. onCreate reads the order_id extra and takes one of
 * two paths. If an InfoOrder comes in the "data" extra, it is rendered directly. Otherwise the
 * loading dialog is shown and OrderLessionConfirmListTask runs, and its reply reaches the handler
 * as message 1, which stores it and renders it with SetInfo. SetInfo turns the status, grade and
 * level codes into text by scanning lists that are read from the base_data source when the
 * activity is constructed. The handler also reacts to a deletion Result (2), an IM account check
 * (3) and an error text (500), and tapping either description swaps between the two description
 * views.
 */
package com.garnerel.teacher.order.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.view.CircleImageView;
import com.dorlevel.tools.view.LoadingDialog;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.ordercancel.pojo.Result;
import com.garnerel.teacher.R;
import com.garnerel.teacher.index.task.NeedIMAccountTask;
import com.garnerel.teacher.order.pojo.InfoOrder;
import com.garnerel.teacher.order.pojo.InfoOrderResult;
import com.garnerel.teacher.order.task.OrderLessionConfirmListTask;
import com.dorlevel.tools.util.PrefsStore;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class InfoOrderZuoFeiActivity extends MobclickAgentActivity{
	
	@ViewInject(R.id.toolbar_title)
	private TextView title;
	@ViewInject(R.id.toolbar_return)
	private Button back;
	@ViewInject(R.id.info_pic_name_course_order)
	private TextView xingMing;//姓名
	@ViewInject(R.id.info_order_info1)
	private TextView info1;//描述1
	@ViewInject(R.id.info_order_info2)
	private TextView info2;//描述2
	@ViewInject(R.id.info_order_progressBar)
	private ProgressBar progressBar;//进度条
	@ViewInject(R.id.info_order_progressNum)
	private TextView progressNum;//进度条数字
	@ViewInject(R.id.info_order_priceAndNum)
	private TextView priceAndNum;//单价*数量
	@ViewInject(R.id.info_order_amount)
	private TextView amount;//总价
	@ViewInject(R.id.info_order_discount)
	private TextView discount;//优惠
	@ViewInject(R.id.info_order_state)
	private TextView state;//状态
	@ViewInject(R.id.info_school_course_order)
	private TextView school;//学校
	@ViewInject(R.id.tv_Grade_course_order)
	private TextView grade;//年级
	@ViewInject(R.id.info_order_level)
	private TextView level;//级别
	LoadingDialog dialog;
	
	private String orderId;
	
	boolean lock = true;
	
	/**
	 * Holds the order behind the screen. Handler message 1 replaces it, and the chat branches of
	 * message 3 read its parent fields.
	 */
	InfoOrder result = new InfoOrder();
	
	private SourceDataHelper helper = SourceDataHelper.getInstance().setRootSourceName("base_data");
	//json结果 对应的 文字列表
	private LinkedList<SourceData> sourceData = helper.getSourceDataList("order_state");
	//年级信息
	private LinkedList<SourceData> gradeData = helper.getSourceDataList("grade");
	//班级信息
	private LinkedList<SourceData> levelData = helper.getSourceDataList("child_level");;
	
	/**
	 * Seeds result with an empty InfoOrderResult and an empty parent id and name. This way the
	 * chat extras built in message 3 read empty strings, rather than failing on null, before any
	 * order has loaded.
	 */
	public InfoOrderZuoFeiActivity(){
		//防止Null指针			
		result.result = new InfoOrderResult();
		result.result.parent_id = "";
		result.result.parent_name = "";
	}
	/*
	 * 数据添加至控件
	 */
	final void SetInfo(final InfoOrder result){
		options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
		ImageLoader.getInstance().displayImage(result.result.parent_pic_add,touXiang,options);
		xingMing.setText(AppHelper.truncate(result.result.student_name, 8));
		info1.setText(result.result.target);
		info2.setText(result.result.target);
		progressBar.setMax(Integer.parseInt(result.result.total_time));
		progressBar.setProgress(Integer.parseInt(result.result.complete_time));
		// The number beside the bar is total_time, which is the bar's maximum, not the completed
		// count.
		progressNum.setText(result.result.total_time);
		amount.setText(""+result.result.amount);
		// Shows the unit price times the remaining count, so a price of 100 and a left_time of 5
		// give "100元x5".
		priceAndNum.setText(result.result.price+"元x" + result.result.left_time);
		discount.setText("优惠" + result.result.discount + "元");
		//相应订单状态的id对应的文字
		String resultStatus = null;
		// The scan never stops early, so when several entries share the id the last one wins. With
		// no match, resultStatus stays null and the state view gets null text.
		for(int i = 0; i < sourceData.size(); i ++){
			resultStatus = sourceData.get(i).id.equals(result.result.status) ? sourceData.get(i).teacherState : resultStatus;
		}
		state.setText(resultStatus);
		school.setText(result.result.student_school);
		//年级对应的文字
		String resultGrade = null;
		for(int i = 0; i < gradeData.size(); i ++){
			// student_grade is compared through String.valueOf, so a grade of 7 matches the entry
			// whose id is "7".
			resultGrade = gradeData.get(i).id.equals(String.valueOf(result.result.student_grade)) ? gradeData.get(i).name : resultGrade;
		}
		grade.setText(resultGrade);
		//班级对应的文字
		String resultLevel = null;
		for(int i = 0; i < levelData.size(); i ++){
			resultLevel = levelData.get(i).id.equals(result.result.level_class_value) ? levelData.get(i).name : resultLevel;
		}
		// The level label, prefixed with 班级, is written only when a name was found; otherwise the
		// view keeps its layout text.
		if (!AppHelper.isEmpty(resultLevel))
			level.setText("班级" +resultLevel);
	}
	
	@OnClick(R.id.toolbar_return)
	public void Click(View v) {
		// Only the toolbar back button is bound here, and it closes the screen.
		if (v == back) {
			this.finish();
		}
	}
	
	@OnClick(R.id.info_pic_touxiang_course_order)
	public void picChick(View v){
	}
		/**
		 * Bound to the main thread's looper, since the activity is constructed there. dialog is
		 * assigned only in onCreate, so a message handled before that would hit a null dialog.
		 * Every message first dismisses the loading dialog.
		 */
		Handler handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				if (dialog.isShowing())dialog.dismiss();
				switch (msg.what) {
				case 1:
					//赋值
					result = (InfoOrder) msg.obj;
					SetInfo(result);
					break;
				case 2:
					// A successful deletion returns RESULT_CANCELED to the caller, with an intent
					// naming CourseOderActivity, and closes the screen. A failed one only shows a
					// toast.
					if(((Result)msg.obj).result){
						Toast.makeText(InfoOrderZuoFeiActivity.this, "删除成功!!!",Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(InfoOrderZuoFeiActivity.this,CourseOderActivity.class);
						setResult(RESULT_CANCELED, intent);
						finish();
					}else {
						Toast.makeText(InfoOrderZuoFeiActivity.this, "删除失败!!!",Toast.LENGTH_SHORT).show();
					}
					break;
				case 3:
					// arg1 200 opens chat with the parent straight away. 400 first starts
					// NeedIMAccountTask for the parent's user id, whose reply comes back as
					// message 0 that this switch ignores, and then opens chat without waiting.
					// Either way, lock is set back to true.
					if(msg.arg1 == 200){
						startActivity(new Intent(InfoOrderZuoFeiActivity.this,com.garnerel.emob.view.ChatActivity.class).
								putExtra("userId", result.result.parent_id).
								putExtra("userName", result.result.parent_name).
								putExtra("selfPic", PrefsStore.getString("user_pic")).
								putExtra("chatUserPic", result.result.parent_pic_add));
					}
					else if(msg.arg1 == 400){
						BaseRequestParam requestParam = new BaseRequestParam();
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("user_id", result.result.parent_id);
						requestParam.req = params;
						new NeedIMAccountTask().execute(handler.obtainMessage(0),requestParam);
						startActivity(new Intent(InfoOrderZuoFeiActivity.this,com.garnerel.emob.view.ChatActivity.class).
								putExtra("userId", result.result.parent_id).
								putExtra("userName", result.result.parent_name).
								putExtra("selfPic", PrefsStore.getString("user_pic")).
								putExtra("chatUserPic", result.result.parent_pic_add));
					}
					lock = true;
					break;
				case 500:
					AppHelper.showToast(InfoOrderZuoFeiActivity.this, msg.obj.toString());
					break;
				}
			}};
	
	private DisplayImageOptions options;
	@ViewInject(R.id.info_pic_touxiang_course_order)
	private CircleImageView touXiang;  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infoorderzuofei);
		ViewUtils.inject(this);
		// The id is shown in the title as 订单 (id), so a missing extra shows "订单 (null)".
		orderId=getIntent().getStringExtra("order_id");
		title.setText("订单 (" + orderId + ")");
		// The discount line written by SetInfo stays hidden on this screen.
		discount.setVisibility(View.GONE);

		dialog = new LoadingDialog(this);

		
		// This local shadows the result field, so the field keeps its constructor placeholder when
		// the order comes from the intent.
		InfoOrder result = (InfoOrder)getIntent().getSerializableExtra("data");

		if (result == null){
			dialog.show();
			BaseRequestParam request = new BaseRequestParam();
			
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("order_id", orderId);
			request.req = params;
			// The request carries only order_id, and message 1 is the slot the reply fills.
			new OrderLessionConfirmListTask().execute(handler.obtainMessage(1),request);
		}
		else
		{
			SetInfo(result);
		}
		
	}
	
	
	//点击文字变化事件
	@OnClick({R.id.info_order_info1, R.id.info_order_info2})
	public void onClickButton(View v){
		// info1 acts as the shortened view. It is swapped for info2 only when its last line is
		// ellipsized, so tapping text that already fits does nothing. The layout is null until the
		// view has been laid out, and in that case the tap is ignored.
		if(v==info1){
			Layout layout=info1.getLayout();
			if(layout!=null)
			{
				int lines=layout.getLineCount();
				if(lines>0)
				{
					if(layout.getEllipsisCount(lines-1)>0)
					{
						info1.setVisibility(View.GONE);
						info2.setVisibility(View.VISIBLE);
					}
					
				}
			}
		}
		else if(v==info2){
			// Tapping the full view always returns to the shortened one.
			info1.setVisibility(View.VISIBLE);
			info2.setVisibility(View.GONE);
		}
	}
	
	
}
