/*
 * Shows a parent's profile page. onCreate injects views, makes the second section float while
 * scrolling, reads the "id" extra and calls LoadInfo. LoadInfo runs ParentHomePagerTask with a
 * what-1 message from handler. On the main thread, the handler stores the Parent in parentinfo and
 * fills the header views and the order list through ParentHomePagerAdapter; what 500 and 999 show
 * toasts instead. A create-order tap runs OrderCheckUtil's check, and openBuyCourseTimeActivity,
 * this screen's BuyCourseTimeListener method, opens order creation with parentinfo's name, picture
 * and id.
 */
package com.garnerel.teacher.seek.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.extras.ObservableScrollView;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.CircleImageView;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.CustomAdapterView;
import com.garnerel.common.OrderCheckUtil;
import com.garnerel.teacher.R;
import com.garnerel.teacher.order.view.CreateOderStudentActivity;
import com.garnerel.teacher.seek.adapter.ParentHomePagerAdapter;
import com.garnerel.teacher.seek.pojo.Parent;
import com.garnerel.teacher.seek.task.ParentHomePagerTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 学生的个人主页
 */
public class HomePagerActivity extends MobclickAgentActivity implements OrderCheckUtil.BuyCourseTimeListener{
	
	/**
	 * Dispatches by comparing the clicked view with the injected fields; chat logs its event and
	 * then simply finishes, like back.
	 */
	@OnClick({ R.id.back, R.id.chat, R.id.createOrder })
	public void ReturnClick(View view) {
		if (view == back) {
			finish();
		} else if (view == chat) {
			MobclickAgent.onEvent(this, "parentHomePage_chat");
			finish();
		} else if (view == createOrder) {
			MobclickAgent.onEvent(this, "parentHomePage_createOrder");
			sendCheckOrderTask();
		}
	}
	
	
	/** 检查当前学生信息 */
	public void sendCheckOrderTask() {
		// This activity is passed both as context and as the listener that receives the check's
		// outcome.
		OrderCheckUtil checkOrderUtil=new OrderCheckUtil(this, this, 1);
		String userid = PrefsStore.getString("user_id");
		// parentinfo is set only by the handler's case 1: until the parent has loaded, a tap
		// checks nothing.
		if (parentinfo == null)
			return;
		checkOrderUtil.sendCheckOrderTask(userid,String.valueOf(parentinfo.parent_id),"","","");
	}
	
	/** 打开下一个界面 */
	public void openBuyCourseTimeActivity()
	{
		// Reads parentinfo without a null check, so it must only run after handler case 1 has
		// stored the parent.
		Intent intent=new Intent(this, CreateOderStudentActivity.class);
    	Bundle bundle=new Bundle();
    	
    	bundle.putString("parent_name",parentinfo.name);
    	bundle.putString("parent_pic",parentinfo.pic);
    	bundle.putString("parent_id",String.valueOf(parentinfo.parent_id));
    	intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**
	 * Listener method that does nothing on this screen.
	 */
	public void openRevervationActivity()
	{
	}
	// 设置聚焦布局在底层
    private void moveToBack(View layout) {
        // bringChildToFront moves a child to the end of the list, so repeatedly moving child 0
        // rotates the earlier siblings behind the layout. Example: children [A,B,L,C] with L at
        // index 2 become [B,L,C,A], then [L,C,A,B]. L is then drawn first, beneath the others, and
        // the others keep their relative order.
        ViewGroup parent = (ViewGroup) layout.getParent();
        int childIndex = parent.indexOfChild(layout);
        for (int i = 0; i < childIndex; i++) {
            parent.bringChildToFront(parent.getChildAt(0));
        }
    }
	/**
	 * Taken from the "id" intent extra in onCreate and sent as the request's "id"; it is null if
	 * the extra is absent.
	 */
	private String id;
	@ViewInject(R.id.pic)
	CircleImageView pic;
	@ViewInject(R.id.name)
	TextView name;
	@ViewInject(R.id.xsGradetv)
	TextView grade;
	@ViewInject(R.id.xsSchooltv)
	TextView school;
	@ViewInject(R.id.amount)
	TextView amount;
	
	@ViewInject(R.id.yueKeChengGongLv)
	TextView yueKeChengGongLv;
	@ViewInject(R.id.xuKeLv)
	TextView xuKeLv;
	@ViewInject(R.id.zongKeShiShu)
	TextView zongKeShiShu;
	@ViewInject(R.id.xueShengShu)
	TextView xueShengShu;
	@ViewInject(R.id.pingLunList)
	CustomAdapterView pingLunList;
	ParentHomePagerAdapter adapter;
	DisplayImageOptions options;
	SourceDataHelper helper;
	@ViewInject(R.id.back)
	private Button back;
	@ViewInject(R.id.chat)
	private RelativeLayout chat;
	@ViewInject(R.id.createOrder)
	private RelativeLayout createOrder;
	
	@ViewInject(R.id.tvCode)
	TextView tvCode;// 用户id
	@ViewInject(R.id.tvDistance)
	TextView tvDistance;// 距离
	
	@ViewInject(R.id.second_view)
	View secondView;
	@ViewInject(R.id.first_view)
	View firstView;
	@ViewInject(R.id.pull_refresh_scrollview)
	PullToRefreshScrollView mPullRefreshScrollView;
	@ViewInject(R.id.sc_content)
	private View scContentView;
	
	private ObservableScrollView mScrollView;
    //家长信息。
    Parent parentinfo;
	/**
	 * Created during construction with the default constructor, so it is bound to the main
	 * thread's looper and may touch views.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// what 1 is the code LoadInfo requests; the task keeps it on success and overwrites it
			// with 500 on an error code.
			case 1:
				//家长个人信息。
				Parent parent = (Parent)msg.obj;
				parentinfo = parent;
				changView(parent);
				break;
			case 500:
				AppHelper.showToast(HomePagerActivity.this,msg.obj.toString());
				break;
			case 999:
				AppHelper.showToast(HomePagerActivity.this,"网络问题！！！");
				break;
			default:
				break;
			}
		};

		private void changView(Parent parent) {
			ImageLoader.getInstance().displayImage(parent.pic, pic, options);
			name.setText(parent.name);
			// Unlike the adapter, the loop stops at the first matching grade id; the shared helper
			// field is reassigned here.
			helper=SourceDataHelper.getInstance().setRootSourceName("base_data");
			LinkedList<SourceData> gradeData=helper.getSourceDataList("grade");
			String grade=null;
			for(int i=0;i<gradeData.size();i++){
				if(gradeData.get(i).id.equals(parent.student_grade)){
					grade=gradeData.get(i).name;
					break;
				}
			}
			// Qualified because the local String grade shadows the TextView field.
			HomePagerActivity.this.grade.setText(grade);
			
			school.setText(parent.student_school);
			yueKeChengGongLv.setText(parent.yueke_chenggonglv);
			xuKeLv.setText(parent.xukelv);
			zongKeShiShu.setText(parent.zongkeshishu);
			xueShengShu.setText(parent.laoshishu);
			tvCode.setText("ID:" + parent.parent_id);
			
			tvDistance.setText(parent.distance);
			// distance must be non-null, since equals is called on it; empty or "未知" hides the
			// view.
			if(parent.distance.equals("")||parent.distance.equals("未知")){
			tvDistance.setVisibility(View.GONE);
			}else{
				tvDistance.setVisibility(View.VISIBLE);
			}
			// A new adapter is built on every load, so a reload replaces the whole order list.
			adapter=new ParentHomePagerAdapter(HomePagerActivity.this,parent);
			amount.setText(parent.sumamount+"元");
			pingLunList.setAdapter(adapter);
		}
	};
	final void LoadInfo()
	{
		BaseRequestParam param=new BaseRequestParam();
		param.req=new HashMap<String, Object>();
		param.req.put("id", id);
		// The task fills and sends this message itself, so the result reaches handler
		// asynchronously.
		new ParentHomePagerTask().execute(handler.obtainMessage(1),param);
	}
	
	/**
	 * t is the new vertical scroll offset. Example: with firstView 300 tall and secondView 80,
	 * scrolling to t=450 lays secondView at 450–530, pinned to the top of the visible area.
	 * Scrolling back down to t=200 restores it to 300–380, just under firstView. While scrolling
	 * up with t≤300, nothing is re-laid out.
	 */
	private void scrollFloatLoad(ObservableScrollView scrollView) {
        // Puts the content view at the bottom of the drawing order before the listener starts
        // moving secondView.
        moveToBack(scContentView);
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
                // 计算悬浮view的位置
                int firstViewHeight = firstView.getMeasuredHeight();
                int secondViewHeight = secondView.getMeasuredHeight();
                int secondViewWidth = secondView.getMeasuredWidth();
                if (t > oldt) {
                    //向上
                    if (t <= firstViewHeight) {
                        // secondView up
                    } else {
                        // secondView float
                        secondView.layout(0, t, secondViewWidth, t + secondViewHeight);
                    }
                } else {
                    // 向下
                    if (t > firstViewHeight) {
                        // secondView float
                        secondView.layout(0, t, secondViewWidth, t + secondViewHeight);
                    } else {
                        // first Down
                        secondView.layout(0, firstViewHeight, secondViewWidth, firstViewHeight + secondViewHeight);
                    }
                }
            }
        });
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_5);
		ViewUtils.inject(this);
		
        // With pull mode disabled, gestures do not start a refresh; the listener below stays
        // registered.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<ObservableScrollView> refreshView) {
				LoadInfo();
				// Called right after starting the asynchronous load, so the refresh indicator ends
				// before the data arrives.
				mPullRefreshScrollView.onRefreshComplete();
			}
		});
        mScrollView = mPullRefreshScrollView.getRefreshableView();
        scrollFloatLoad(mScrollView);
		
        
		// Shows the default head icon while loading and for an empty URI, and caches in memory;
		// changView uses these options.
		options=new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_student_head)
		.showImageForEmptyUri(R.drawable.icon_student_head)
		.cacheInMemory(true)
		.build();
		Intent intent=getIntent();
		// Must be read before LoadInfo, which sends it as the request id.
		id = intent.getStringExtra("id");
		LoadInfo();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
