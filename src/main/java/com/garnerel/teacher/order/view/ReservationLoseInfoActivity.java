/*
 * Read-only detail view for a reservation passed in the "reservation" extra. onCreate fills in the
 * parent avatar, name, school, class, time and state text, hides the action button, and titles the
 * screen with the reservation id. The only click acted on is the back button. The handler
 * dismisses the loading dialog and handles an error text (500) and an IM account check (3) that
 * opens chat with the parent.
 */
package com.garnerel.teacher.order.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.CircleImageView;
import com.dorlevel.tools.view.LoadingDialog;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.teacher.R;
import com.garnerel.teacher.index.task.NeedIMAccountTask;
import com.garnerel.teacher.order.pojo.Reservation;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 预约取消
 *
 */
public class ReservationLoseInfoActivity extends MobclickAgentActivity {

	@ViewInject(R.id.toolbar_return)
	private Button btnTitleBack;
	
	@ViewInject(R.id.toolbar_chat)
	private TextView toolbar_chat;

	@ViewInject(R.id.tv_test_status)
	private TextView btnSubmit;


	@ViewInject(R.id.info_pic_touxiang_course_order)
	private CircleImageView pic;

	@ViewInject(R.id.info_pic_name_course_order)
	private TextView tvName;

	@ViewInject(R.id.info_school_course_order)
	private TextView tvSchool;

	@ViewInject(R.id.tv_Grade_course_order)
	private TextView tvClassTop;

	@ViewInject(R.id.tv_time_course_order)
	private TextView tvReservationTime;
	
	@ViewInject(R.id.tv_status_course_order)
	private TextView tvStatus;
	
	@ViewInject(R.id.toolbar_title)
	private TextView tvTitle;

	/**
	 * Set in onCreate. The handler's chat branches read its parent fields, so it must be assigned
	 * before any message arrives.
	 */
	Reservation reser;

	/**
	 * Bound to the main thread. dialog is created in onCreate, so handling a message before then
	 * would hit a null dialog.
	 */
	Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	if (dialog.isShowing())dialog.dismiss();
            switch (msg.what) {
            case 500:
                AppHelper.showToast(ReservationLoseInfoActivity.this, msg.obj.toString());
                break;
			case 3:
				if(msg.arg1 == 200){
					startActivity(new Intent(ReservationLoseInfoActivity.this,com.garnerel.emob.view.ChatActivity.class).
							putExtra("userId", reser.parent_id).
							putExtra("userName", reser.parent_name).putExtra("selfPic", PrefsStore.getString("user_pic")).
							putExtra("chatUserPic", reser.parent_pic_add));
				}
				else if(msg.arg1 == 400){
					BaseRequestParam requestParam = new BaseRequestParam();
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("user_id", reser.parent_id);
					requestParam.req = params;
					new NeedIMAccountTask().execute(handler.obtainMessage(0),requestParam);
					startActivity(new Intent(ReservationLoseInfoActivity.this,com.garnerel.emob.view.ChatActivity.class).
							putExtra("userId", reser.parent_id).
							putExtra("userName", reser.parent_name).putExtra("selfPic", PrefsStore.getString("user_pic")).
							putExtra("chatUserPic", reser.parent_pic_add));
				}
				lock = true;
				break;
            default:
                break;
            }
        }
    };;

	boolean lock = true;
	private SourceDataHelper helper = SourceDataHelper.getInstance().setRootSourceName("base_data");
	//年级信息
	private LinkedList<SourceData> sourceData = helper.getSourceDataList("grade");
	//班级信息对应的数据
	private LinkedList<SourceData> classValueData = helper.getSourceDataList("child_level");
	
	/**
	 * Of the three bound ids, only the back button has a branch here.
	 */
	@OnClick({R.id.toolbar_return,R.id.info_pic_touxiang_course_order,R.id.toolbar_chat})
	public void onClickButton(View v){
		if(v == btnTitleBack){
            finish();
        }
	}


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_course_order_layout);
        ViewUtils.inject(this);
        dialog = new LoadingDialog(this);
        // Requires non-null extras holding a Reservation under "reservation".
        reser = (Reservation)getIntent().getExtras().get("reservation");
        ImageLoader.getInstance().displayImage(reser.parent_pic_add,pic);
        tvName.setText(AppHelper.truncate(reser.parent_name, 8));
        tvSchool.setText(reser.student_school);
        //班级显示
        String resultClassValue = null;
        // The last matching class entry wins. With no match, the class line keeps its layout text.
        for (SourceData sData : classValueData)
        	resultClassValue = sData.id.equals(reser.level_class_value) ? sData.name : resultClassValue;
        if (!AppHelper.isEmpty(resultClassValue))
        	tvClassTop.setText("班级" +resultClassValue);
        //时间
        tvReservationTime.setText(reser.reservation_time);
        //状态
        tvStatus.setText(SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataStateMap("reservation_state", reser.status).teacherState);
        // The action button is always hidden here, unlike in ReservationHavingInfoActivity, which
        // shows it for some statuses.
        btnSubmit.setVisibility(View.GONE);
        tvTitle.setText(String.format(getString(R.string.reservation_), reser.reservation_id));
	    
	}
	
	LoadingDialog dialog;
}
