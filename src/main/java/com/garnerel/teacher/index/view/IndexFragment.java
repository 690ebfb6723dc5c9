/*
 * Shows the signed-in teacher's home screen: account balance, rating, order and reservation
 * counters, and links to other screens. onCreateView inflates the layout and has xUtils bind the
 * annotated fields and click handlers. It then builds an IndexPresenter around this fragment,
 * which fills the screen through changeView and takes over refresh, load-more and lifecycle work.
 * Clicks open activities, go to the presenter, or swap the fra_content container for another
 * fragment and check the matching radio button in the sliding menu. The static flags
 * MainActivity.isclick and MenuFragment.isopen are written here as state shared with those
 * classes.
 */
package com.garnerel.teacher.index.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.refreshlistview.RefreshListView;
import com.dorlevel.refreshlistview.RefreshListView.RefreshListViewListener;
import com.dorlevel.tools.view.CircleImageView;
import com.garnerel.application.HlsApplication;
import com.garnerel.teacher.R;
import com.garnerel.teacher.account.view.AccountInfoFragment;
import com.garnerel.teacher.index.pojo.GetProfile;
import com.garnerel.teacher.index.presenter.IndexPresenter;
import com.garnerel.teacher.main.view.MainActivity;
import com.garnerel.teacher.main.view.MenuFragment;
import com.garnerel.teacher.needorder.view.NeedCardActivity;
import com.garnerel.teacher.order.view.CourseOderActivity;
import com.garnerel.teacher.order.view.CourseReservationActivity;
import com.garnerel.teacher.setting.view.SettingFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**  
 * ClassName: IndexFragment 
 * Description:主页
 */
public class IndexFragment extends Fragment implements RefreshListViewListener{
	
	@ViewInject(R.id.titleMenu)
	private Button		titleMenu;							//菜单按钮
	
	@ViewInject(R.id.tv_common_title)
	public TextView	 	title;					//标题（精品课程）
	
	@ViewInject(R.id.iv_seek_shape)
	public ImageView	ivSeekShape;						//精品课程搜索按钮
	
	//刷新
	@ViewInject(R.id.listview)
	public RefreshListView	refreshListView;	
	
	//circleImageView
	@ViewInject(R.id.hongDian)
	public  CircleImageView 		hongDian;							//小红点
	
	@ViewInject(R.id.noticeNum)
	public  TextView 		noticeNum;		//小红点上数字
	
	@ViewInject(R.id.rl_index_title_notice)
	private RelativeLayout	titleNotice;
	
	@ViewInject(R.id.tv_red_hint)
	public  TextView 		redHint;		//小红点上数字
	
	//账户信息
	@ViewInject(R.id.tv_amount)
	public  TextView 		amount;	
	
	//获评分数和星星数
	@ViewInject(R.id.star_value)
	private  TextView 				star_value;
	
	@ViewInject(R.id.tv_eval_num)
	private  TextView 				eval_num;
	
	@ViewInject(R.id.ratingbar)
	private RatingBar			ratingbar;
	
	//账户区域
	@ViewInject(R.id.rl_funds_account)
	private RelativeLayout		 			fundsAccount;
	//我的约课
	@ViewInject(R.id.tv_resZuo)
	private TextView					    resZuo;
	@ViewInject(R.id.tv_resYou)
	private TextView						resYou;
	//我的预定
	@ViewInject(R.id.tv_ordZuo)
	private TextView					    ordZuo;
	@ViewInject(R.id.tv_ordYou)
	private TextView					    ordYou;
	//我的课程
	@ViewInject(R.id.rl_my_order)
	private RelativeLayout				order;
	//我的预定
	@ViewInject(R.id.rl_my_reservation)
	private RelativeLayout				reservation;
	//联系客服
	@ViewInject(R.id.ll_customer_service)
	private LinearLayout				 customer_service;
	//设置
	@ViewInject(R.id.ll_my_settings)
	private LinearLayout				my_settings;
	//没课提示
	@ViewInject(R.id.ll_index_need)
	public LinearLayout	 needorder_txt_tip;
	//没有网络提示
	@ViewInject(R.id.rl_no_network_tip)
	public RelativeLayout 	no_network_tip;
	@ViewInject(R.id.btn_retry)
	public Button retry_btn;
	
	//控制器
	private IndexPresenter   mPresenter=null;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Inflating with a null parent means the root's layout params are not taken from
			// container.
			View v = inflater.inflate(R.layout.index_fragment_layout, null);	
			// Injection runs before the presenter is built, so every bound field is already set
			// when initData receives this fragment.
			ViewUtils.inject(this, v);	
			mPresenter=new IndexPresenter(this);
			mPresenter.initData(savedInstanceState);
			return v;
		}
		/**
		 * 
		 * 展开/收起左侧菜单监听.
		 * @param v
		 */
	    @OnClick({R.id.titleMenu,R.id.rl_my_order,R.id.rl_my_reservation,R.id.rl_funds_account})
		public void  MenuOption(View v){
			// Each click is told apart by comparing the view with an injected field, so an id
			// listed in @OnClick with no matching branch is ignored.
			if(v==titleMenu){
				//展开/收起 左侧菜单
				SlidingFragmentActivity da=(SlidingFragmentActivity)getActivity();
				da.toggle();
				// The static flag is set on each toggle made from this button, and MainActivity
				// can read it.
				MainActivity.isclick=true;
		    }
			//我的约课
			else if(v==order){
				Intent intent=new Intent(getActivity(),CourseOderActivity.class);
				getActivity().startActivity(intent);
			}
			//我的预定
			else if(v==reservation){
				Intent intent=new Intent(getActivity(),CourseReservationActivity.class);
				getActivity().startActivity(intent);
		}
		//账户
		else if(v==fundsAccount){
			// The static flag is cleared before the content swap, as in the settings branch below.
			MenuFragment.isopen=false;
			// Replacing the content of fra_content removes this fragment, so its onPause and onStop run
			// next.
			getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fra_content,new AccountInfoFragment(),"account").commit();
			SlidingFragmentActivity da=(SlidingFragmentActivity)getActivity();
			SlidingMenu slidingMenu=da.getSlidingMenu();
			// The menu's first child holds the radio group. Checking rbCaptial keeps the menu
			// selection in step with the account page now shown. If that id is absent,
			// findViewById returns null and the next line throws.
			View ll=slidingMenu.getChildAt(0);
			 RadioButton rb= (RadioButton)ll.findViewById(R.id.rbCaptial);
			 rb.setChecked(true);
  }
}	
		/**
		 * 
		 * 标题（需求单列表）/客服/设置点击监听.
		 * @param v
		 */
		@OnClick({R.id.ll_customer_service,R.id.ll_my_settings,R.id.tv_common_title})
		public void  NeedCardListener(View v){
			// Only the title text leads to the demand list; the presenter handles customer
			// service.
			if(v==title){
				startActivity(new Intent(getActivity(), NeedCardActivity.class));
			}else if(v==customer_service){
				mPresenter.openCustomerService(getActivity());
			}else if(v==my_settings){
				// Same order as the account branch: clear the flag, replace fra_content with the
				// settings page under the tag "setting", then sync the menu.
				MenuFragment.isopen=false;
				getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fra_content,new SettingFragment(),"setting").commit();
				SlidingFragmentActivity da=(SlidingFragmentActivity)getActivity();
				SlidingMenu slidingMenu=da.getSlidingMenu();
				// The menu's first child is looked up again here; a missing rbSetting id gives
				// null and the next line throws.
				View ll=slidingMenu.getChildAt(0);
				// Same as for the account page: rbSetting is checked to match the settings page
				// just shown.
				RadioButton rb= (RadioButton)ll.findViewById(R.id.rbSetting);
				rb.setChecked(true);
			}

		   
		}
		/**
		 * 
		 * 评分处点击监听.
		 * @param v
		 */
		@OnClick(R.id.ll_startcontainer)
		public void starContainerClick(View v){
			// The view is passed on as is, so the presenter decides what a tap on the rating area
			// does.
			mPresenter.startContainerClick(v);	   
		}
		/**
		 * 
		 * 通知点击监听.
		 * @param v
		 */
		@OnClick(R.id.rl_index_title_notice)
		public void noticeClick(View v){
			mPresenter.noticeClick(v);	   
		}		
		/**
		 * 初始化显示
		 * @param getProfile
		 */
		public void changeView(GetProfile getProfile){
			// account_amount arrives as a string, and the cast truncates toward zero, e.g.
			// "128.75" gives 128 and "-3.9" gives -3. A null string or one that is not a number
			// throws, and values beyond int range clamp to Integer.MAX_VALUE.
			int accountAmount= (int)Float.parseFloat(getProfile.result.account_amount);//去小数	
			amount.setText(String.valueOf((accountAmount)));
			//获评分数
			ratingbar.setRating(getProfile.result.star);
			star_value.setText(getProfile.result.star_value+"分");
			eval_num.setText(getProfile.result.eval_count);
			
			// Concatenating with "" turns each counter into text, e.g. 3 becomes "3", before it is
			// shown.
			resZuo.setText(getProfile.result.reservation_toaccept+"");
			resYou.setText(getProfile.result.reservation_tolisten+"");
			ordZuo.setText(getProfile.result.order_topay+"");
			ordYou.setText(getProfile.result.order_onservice+"");
		}
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
		}
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}
		
		@Override
		public void onLoadMore() {
			// The list's pull-up and pull-down callbacks are forwarded unchanged, so all paging
			// state stays in the presenter.
			mPresenter.onLoadMore();
		}

		@Override
		public void onRefresh() {
			mPresenter.onRefresh();
		}
		@Override
		public void onPause() {
			// Analytics records the pause first, then the framework pause, then the presenter.
			MobclickAgent.onPause(getActivity());
			super.onPause();
			mPresenter.onPause();
		}
		
		@Override
		public void onResume() {
			// Analytics records the resume first; the presenter resumes last, after the fragment
			// is active again.
			MobclickAgent.onResume(getActivity());
			super.onResume();
			mPresenter.onResume();
		}
		@Override
		public void onStop() {
			// This also runs when the account or settings click replaces this fragment, so the
			// presenter stops and HlsApplication.destory is called on every such swap.
			mPresenter.onStop();
			HlsApplication.getInstance().destory();
			super.onStop();
		}
}
