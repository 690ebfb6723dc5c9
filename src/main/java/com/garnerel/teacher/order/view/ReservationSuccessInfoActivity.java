/*
 * Shows one reservation, passed in the "reservation" extra: the parent's picture and name, the
 * school, a class name looked up in the "child_level" base data, the time, a status line, the
 * remark and a title holding the reservation id. Tapping the view-order bar sends
 * OrderLessionConfirmListTask, and ReservationSuccessHandler's case 1 then opens the order screen
 * that fits the order's status. The remark sits in two text views: tvInfo1 is the shortened view
 * and tvInfo2 the full one, and taps swap which is visible. `reser` is set only in onCreate, and
 * both the click handlers here and the handler read it.
 */
package com.garnerel.teacher.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.view.CircleImageView;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.teacher.R;
import com.garnerel.teacher.order.pojo.Reservation;
import com.garnerel.teacher.order.task.OrderLessionConfirmListTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.LinkedList;

public class ReservationSuccessInfoActivity extends MobclickAgentActivity {

	/**
	 * The handler starts the order detail screens from this field.
	 */
	Activity activity = this;
	@ViewInject(R.id.ivAppHead)
	private CircleImageView civ;
	@ViewInject(R.id.tvName)
	private TextView tvName;
	@ViewInject(R.id.tvSchool)
	private TextView tvSchool;
	@ViewInject(R.id.tvClassTop)
	private TextView tvClassTop;
	
	@ViewInject(R.id.tvReservationTime)
	private TextView tvReservationTime;
	@ViewInject(R.id.tvStatus)
	private TextView tvStatus;
	@ViewInject(R.id.toolbar_chat)
	private TextView toolbar_chat;
	@ViewInject(R.id.toolbar_vieworder)
	private TextView toolbar_vieworder;
	
	
	/**
	 * The handler sets this to true after each what-3 message.
	 */
	boolean lock = true;
	@OnClick({R.id.ivAppHead,R.id.toolbar_chat})
	public void toChartChick(View view){
	}
	
	//查看订单
	@OnClick({R.id.toolbar_vieworder})
	public void Accepte(View view) {
		// The reservation id is sent as `order_id`, and the reply arrives at the handler as what
		// 1.
		BaseRequestParam brp = new BaseRequestParam();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("order_id", reser.reservation_id);
		brp.req = map;
		new OrderLessionConfirmListTask().execute(handler.obtainMessage(1), brp);
	}
	
	
	
	
	
	@ViewInject(R.id.tvInfo1)
	private TextView tvInfo1;
	@ViewInject(R.id.tvInfo2)
	private TextView tvInfo2;
	
	
	
	

	@ViewInject(R.id.Submitss)
	private Button btnSubmit;
	@ViewInject(R.id.Backs)
	private Button btnTitleBack;
	@ViewInject(R.id.Title)
	private TextView tvTitle;
	
	
	

	
	
	Reservation reser;
	@OnClick({ R.id.Submitss, R.id.tvInfo1, R.id.tvInfo2, R.id.Backs })
	public void onClickButton(View v) {
		// Views are matched by identity against the injected fields, so each id listed in @OnClick
		// needs a matching field.
		if (v == btnSubmit) {
			Intent intent = new Intent(ReservationSuccessInfoActivity.this,CourseOderActivity.class);
			startActivity(intent);
			
		} else if (v == tvInfo1) {
			
			// 备注被省略时展开全文
			Layout layout = tvInfo1.getLayout();
			// The layout is null until the view has been measured, and a tap before then does
			// nothing.
			if (layout != null){
				int line = layout.getLineCount();
				if (line > 0){
					// The full remark is shown only if the last visible line was cut short; a
					// remark that already fits stays in its short form.
					if (layout.getEllipsisCount(line-1) > 0){
						tvInfo1.setVisibility(View.GONE);
						tvInfo2.setVisibility(View.VISIBLE);
					}
				}

			}
			
			
		} else if (v == tvInfo2) {
			// Tapping the full remark folds it back to the short form.
			tvInfo1.setVisibility(View.VISIBLE);
			tvInfo2.setVisibility(View.GONE);
		}else if (v == btnTitleBack) {
			finish();
		}
		
	}
	
	
	/**
	 * Built during field setup, so it exists before onCreate runs and can take replies from any
	 * click.
	 */
	Handler handler = new ReservationSuccessHandler(this);

		/**
		 * Field initialisers run before onCreate, so the base data must be loadable as soon as the
		 * object is created.
		 */
		private SourceDataHelper helper = SourceDataHelper.getInstance().setRootSourceName("base_data");
	private LinkedList<SourceData> classValueData = helper.getSourceDataList("child_level");

	private LinkedList<SourceData> gradeData = helper.getSourceDataList("grade");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reservation_success_info);
		ViewUtils.inject(this);
		
		Intent i = getIntent();
		Bundle b = i.getExtras();
		// The caller must put a Reservation under "reservation"; with no extras, `b` is null and
		// this line throws.
		reser = (Reservation) b.get("reservation");
		ImageLoader.getInstance().displayImage(reser.parent_pic_add, civ);
		
		//家长信息
		tvName.setText(AppHelper.truncate(reser.parent_name, 8));
		//学生学校
		tvSchool.setText(reser.student_school);
		//学生班级
		String str_class = null;
		// There is no break, so the last entry whose id matches wins; with no match, `str_class`
		// stays null and the class view keeps its layout text.
		for (SourceData data : classValueData) {
			if(data.id.equals(reser.level_class_value)){
				str_class = data.name;
			}
		}
		if (!AppHelper.isEmpty(str_class)) {
			tvClassTop.setText("班级" + str_class);
		}
		
		
		tvReservationTime.setText(reser.reservation_time);
		
		
		
		// 预约状态
		try {
			// Every "N" in the status template is replaced by `total_time`, so with `total_time`
			// "4" the template's N reads 4; a missing state entry or null field throws and lands
			// in the catch.
			String status = SourceDataHelper.getInstance().setRootSourceName("base_data")
					.getSourceDataStateMap("reservation_state", reser.status).teacherState.replace(
							"N", reser.total_time);
			tvStatus.setText(status);
		} catch (Exception e) {
			// Any failure in building the status shows the same fallback text in the view and in a
			// toast.
			tvStatus.setText("数据异常");
			Toast.makeText(ReservationSuccessInfoActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
		}
		
		
		// 预约备注信息
		if (!AppHelper.isEmpty(reser.remark)) {
			// A remark that is not empty is shown as given; an empty one is replaced by a centred
			// placeholder.
			tvInfo1.setText(reser.remark);
		} else {
			tvInfo1.setGravity(Gravity.CENTER);
			tvInfo1.setText("暂无内容");
		}
		tvTitle.setText(String.format(getString(R.string.reservation_info_title_reservation_success), reser.reservation_id));
		// tvInfo2 always gets the raw remark, even when it is empty, since it is only shown after
		// tvInfo1 was found cut short.
		tvInfo2.setText(reser.remark);
	}
	
}
