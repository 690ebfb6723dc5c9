/*
 * Shows one reservation from the "reservation" extra and offers the teacher the action its status
 * code allows. Status 14 turns the submit view into an accept button, which sends
 * AcceptReservationTask with status 16. It also reveals a cancel entry that opens a popup of
 * refusal reasons and sends ResverationCancelTask with the chosen reason. Status 15 routes submit
 * through OrderCheckUtil, with this activity as its BuyCourseTimeListener, and
 * openBuyCourseTimeActivity starts ReservationCreateOderActivity. Every task reply reaches the
 * shared handler, which dismisses the loading dialog and then toasts, opens chat or closes the
 * screen.
 */
package com.garnerel.teacher.order.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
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
import com.garnerel.common.CustomAdapterView;
import com.garnerel.common.OrderCheckUtil;
import com.garnerel.common.PopWindowUtil;
import com.garnerel.common.ordercancel.adapter.CancelInfoAdapter;
import com.garnerel.common.ordercancel.pojo.Result;
import com.garnerel.teacher.R;
import com.garnerel.teacher.index.task.NeedIMAccountTask;
import com.garnerel.teacher.order.pojo.Reservation;
import com.garnerel.teacher.order.task.AcceptReservationTask;
import com.garnerel.teacher.order.task.ResverationCancelTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 预约申请
 *
 */
public class ReservationHavingInfoActivity extends MobclickAgentActivity implements OrderCheckUtil.BuyCourseTimeListener {

    @ViewInject(R.id.toolbar_return)
    private Button btnTitleBack;

    @ViewInject(R.id.toolbar_chat)
    private TextView toolbar_chat;

    /**
     * 试听订单状态
     */
    @ViewInject(R.id.tv_test_status)
    TextView btnSubmit;

    /**
     * 取消试听
     */
    @ViewInject(R.id.tv_cancel_order)
    private TextView tv_cancel_resveration;

    /**
     * 家长家长头像
     */
    @ViewInject(R.id.info_pic_touxiang_course_order)
    private CircleImageView pic;

    /**
     * 家长姓名
     */
    @ViewInject(R.id.info_pic_name_course_order)
    private TextView tvName;

    /**
     * 就读学校
     */
    @ViewInject(R.id.info_school_course_order)
    private TextView tvSchool;

    /**
     * 班型年级
     */
    @ViewInject(R.id.tv_Grade_course_order)
    private TextView tvClassTop;

    /**
     * 时间具体时间段
     */
    @ViewInject(R.id.tv_time_course_order)
    private TextView tvReservationTime;

    @ViewInject(R.id.tv_status_course_order)
    private TextView tvStatus;

    @ViewInject(R.id.toolbar_title)
    private TextView tvTitle;

    /**
     * A copy of reser.status set in onCreate. onClickButton compares it with equals, so it must be
     * non-null before any click.
     */
    private String status;

    /**
     * Set once in onCreate from the intent. Every handler branch and request reads its parent and
     * reservation fields.
     */
    Reservation reser;



    /**
     * Bound to the main thread, where the activity is created. dialog is assigned in onCreate, so
     * no message may arrive before that. Message numbers select the reply: 0 is accept, 1 is
     * cancel, 3 is the IM account check and 500 is an error text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (dialog.isShowing()) dialog.dismiss();
            Result result;
            switch (msg.what) {
                case 500:
                    AppHelper.showToast(ReservationHavingInfoActivity.this,
                            getString(R.string.net_error) + "." + msg.obj.toString());
                    break;
                case 3:
                    if (msg.arg1 == 200) {
                        startActivity(new Intent(ReservationHavingInfoActivity.this, com.garnerel.emob.view.ChatActivity.class).
                                putExtra("userId", reser.parent_id).
                                putExtra("userName", reser.parent_name).putExtra("selfPic", PrefsStore.getString("user_pic")).
                                putExtra("chatUserPic", reser.parent_pic_add));
                    } else if (msg.arg1 == 400) {
                        BaseRequestParam requestParam = new BaseRequestParam();
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("user_id", reser.parent_id);
                        requestParam.req = params;
                        new NeedIMAccountTask().execute(handler.obtainMessage(0), requestParam);
                        startActivity(new Intent(ReservationHavingInfoActivity.this, com.garnerel.emob.view.ChatActivity.class).
                                putExtra("userId", reser.parent_id).
                                putExtra("userName", reser.parent_name).putExtra("selfPic", PrefsStore.getString("user_pic")).
                                putExtra("chatUserPic", reser.parent_pic_add));
                    }
                    lock = true;
                    break;
                case 0:
                    // Submit is re-enabled whatever the outcome, so a failed accept can be
                    // retried. Only a true result closes the screen.
                    btnSubmit.setEnabled(true);
                    result = (Result) msg.obj;
                    if (result.result) {
                        AppHelper.showToast(ReservationHavingInfoActivity.this, "接受预约试听成功");
                        finish();
                    }
                    break;
                case 1:
                    result = (Result) msg.obj;
                    // A true cancel result toasts ignore_cancel and closes the screen. A false one
                    // leaves the screen open with no message.
                    if (result.result) {
                        AppHelper.showToast(ReservationHavingInfoActivity.this, getString(R.string.ignore_cancel));
                        finish();
                    }
                default:
                    break;
            }
        }
    };

    ;

    boolean lock = true;
    private SourceDataHelper helper = SourceDataHelper.getInstance().setRootSourceName("base_data");
    //班级信息对应的数据
    private LinkedList<SourceData> classValueData = helper.getSourceDataList("child_level");
    //年级信息
    private LinkedList<SourceData> gradeData = helper.getSourceDataList("grade");

    @OnClick({R.id.tv_test_status, R.id.toolbar_return, R.id.info_pic_touxiang_course_order, R.id.toolbar_chat, R.id.tv_cancel_order})
    public void onClickButton(View v) {
        // Status 15 checks the order before one is created, and status 14 accepts. For other
        // statuses, including 16 and 12 whose submit view onCreate hides, a click does nothing
        // here.
        if (v == btnSubmit) {
            if (status.equals("15")) {
                sendCheckOrderTask();
            } else if (status.equals("14")) {
                dialog.show();
                BaseRequestParam requestParam = new BaseRequestParam();
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("reservation_id", reser.reservation_id);
                params.put("teacher_id", PrefsStore.getString("user_id"));
                params.put("parent_id", reser.parent_id);
                // Accepting sends the target status 16 together with the reservation id, the
                // logged-in teacher's user_id from PrefsStore and the parent id.
                params.put("status", "16");
                requestParam.req = params;
                new AcceptReservationTask().execute(handler.obtainMessage(0), requestParam);
                // Disabled right after the request is queued, so a second tap cannot send a
                // duplicate accept. Message 0 turns it back on.
                btnSubmit.setEnabled(false);
            }

        } else if (v == btnTitleBack) {
            finish();
        } else if (v == tv_cancel_resveration) {
            doRefuseResveration();


        }

    }

    /**
     * Builds the refusal popup from the resv_refuse list in base_data, with each row rendered by
     * CancelInfoAdapter.
     */
    private void doRefuseResveration() {

        View resv_refuse_layout = getLayoutInflater().inflate(R.layout.activity_info_course_cancel_layout, null, true);
        final CustomAdapterView resv_refuse_list = (CustomAdapterView) resv_refuse_layout.findViewById(R.id.list_cancel);

        SourceDataHelper helper = SourceDataHelper.getInstance().setRootSourceName("base_data");

        LinkedList<SourceData> list = helper.getSourceDataList("resv_refuse");


        resv_refuse_list.setAdapter(new CancelInfoAdapter(this, list));

        resv_refuse_list.setOnItemClickListener(new CustomAdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(View view, Object obj) {
                SourceData sourceData = (SourceData) obj;

                // orderPopWindow is read only when a row is tapped, which is after the assignment
                // below, so the popup is already set by then.
                orderPopWindow.closePopupWindow();

                dialog.show();
                // The chosen reason's id becomes close_id in the cancel request.
                reqCaneclReservationTask(sourceData.id);

            }
        });

        orderPopWindow = new PopWindowUtil(this, resv_refuse_layout);

        // Shown over the window's decor view, vertically centered.
        orderPopWindow.openView(getWindow().getDecorView(), Gravity.CENTER_VERTICAL);

    }

    /**
     * The reservation id is sent under the key cource_id, and the reply comes back as message 1.
     */
    final void reqCaneclReservationTask(String close_id) {


        BaseRequestParam request = new BaseRequestParam();

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("cource_id", reser.reservation_id);
        params.put("close_id", close_id);

        request.req = params;

        new ResverationCancelTask().execute(handler.obtainMessage(1), request);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_course_order_layout);
        ViewUtils.inject(this);
        dialog = new LoadingDialog(this);
        // getExtras() must be non-null and hold a Reservation under "reservation"; otherwise
        // onCreate fails here.
        reser = (Reservation) getIntent().getExtras().get("reservation");
        ImageLoader.getInstance().displayImage(reser.parent_pic_add, pic);
        tvName.setText(AppHelper.truncate(reser.parent_name, 8));
        tvSchool.setText(reser.student_school);
        //班级显示
        String resultClassValue = null;
        // Scans every entry, so the last one with a matching id wins. With no match, the class
        // line keeps its layout text.
        for (SourceData sData : classValueData)
            resultClassValue = sData.id.equals(reser.level_class_value) ? sData.name : resultClassValue;
        if (!AppHelper.isEmpty(resultClassValue))
            tvClassTop.setText("班级" + resultClassValue);
        //时间
        tvReservationTime.setText(reser.reservation_time);
        //状态
        tvStatus.setText(SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataStateMap("reservation_state", reser.status).teacherState);
        status = reser.status;
        // Statuses "16" and "12" hide the action button. "14" turns it into the accept
        // button and shows the cancel entry. "15" keeps the layout's create-order button.
        if (reser.status.equals("16")) btnSubmit.setVisibility(View.GONE);
        else if (reser.status.equals("12")) btnSubmit.setVisibility(View.GONE);
        else if (reser.status.equals("14")) {
            btnSubmit.setText("接受预约");
            tv_cancel_resveration.setVisibility(View.VISIBLE);
        }

        // The title is the reservation_ format string filled with the reservation id.
        tvTitle.setText(String.format(getString(R.string.reservation_), reser.reservation_id));
    }

    private OrderCheckUtil ordercheck;
    LoadingDialog dialog;

    @Override
    public void openRevervationActivity() {
    }

    /**
     * 打开约课时间界面
     */
    @Override
    public void openBuyCourseTimeActivity() {

        // The new screen receives the parent and reservation ids so it can create the order from
        // this reservation.
        Intent intent = new Intent(this, ReservationCreateOderActivity.class);
        intent.putExtra("parent_id", reser.parent_id);//当前订单存在parent_id
        intent.putExtra("reservation_id", reser.reservation_id);
        startActivity(intent);
    }

    @Override
    public void sendCheckOrderTask() {
        // Created once and reused by later checks. The arguments are the teacher's user_id, the
        // parent id, an empty string, the reservation id and another empty string.
        if (ordercheck == null) {
            ordercheck = new OrderCheckUtil(this,
                    this,
                    1);
        }
        ordercheck.sendCheckOrderTask(PrefsStore.getString("user_id"), reser.parent_id, "", reser.reservation_id, "");

    }

    PopWindowUtil orderPopWindow;
}
