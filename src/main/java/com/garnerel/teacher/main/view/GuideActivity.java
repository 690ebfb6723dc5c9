/*
 * Shows the first-run guide as a swipeable ViewPager of three full-screen images followed by one
 * blank page. onCreate injects btnOK, then initView creates the list, pager and adapter before
 * initData fills the list and attaches the adapter, so that order must hold. Reaching the last
 * image shows the OK button. Swiping onto the blank page, or pressing OK, stores firstLogin as
 * true and opens MainActivity, which is the flag SplashPresenter reads on the next launch.
 */
package com.garnerel.teacher.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout.LayoutParams;

import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.teacher.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

//引导页活动

public class GuideActivity extends MobclickAgentActivity implements OnPageChangeListener, OnClickListener{
	
	private ViewPager viewPager;

	private ArrayList<View> views;

	private GuideViewPagerAdapter vpAdapter;
	
	/**
	 * Array order is page order. Once the blank page is added, views.size() is pics.length + 1,
	 * and onPageSelected depends on that.
	 */
	private final int[] pics = new int[] { R.drawable.a1,R.drawable.a2,R.drawable.a3 };

	@ViewInject(R.id.btn_ok_guide)
	private ImageButton btnOK;
	
	private void initData() {
		LayoutParams ivLp = new LayoutParams(LayoutParams.FILL_PARENT,	LayoutParams.FILL_PARENT);
		for (int i = 0; i < pics.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(ivLp);
			iv.setImageResource(pics[i]);
			iv.setScaleType(ScaleType.FIT_XY);
			views.add(iv);
		}
		// 添加一个空的View，防止最后一张无法滑动
		View emptyView = new ImageView(this);
		// The trailing blank page lets the user swipe past the last image, and landing on it
		// finishes the guide.
		views.add(emptyView);
		viewPager.setAdapter(vpAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	private void initView() {
		views = new ArrayList<View>();
		viewPager = (ViewPager) findViewById(R.id.pager_guide);
		vpAdapter = new GuideViewPagerAdapter(views);
	}

	/**
	 * Ignores indexes outside the image pages, so the blank page cannot be chosen this way.
	 */
	private void setCurView(int position) {
		if (position < 0 || position >= pics.length) {
			return;
		}
		viewPager.setCurrentItem(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int pos) {
		// With three images, views holds four entries. Page 2, the last image, shows btnOK; page
		// 3, the blank one, ends the guide; pages 0 and 1 hide the button.
		if(pos == this.views.size() - 2){
			btnOK.setVisibility(View.VISIBLE);
		}else if(pos == this.views.size() - 1){
			PrefsStore.putBoolean("firstLogin", true);
			Intent intent = new Intent(GuideActivity.this, MainActivity.class);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
		}else{
			btnOK.setVisibility(View.GONE);
		}
	}

	@OnClick({R.id.btn_ok_guide })
	public void okButtonClick(View v){
			PrefsStore.putBoolean("firstLogin", true);
			Intent intent = new Intent(GuideActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
	}

	@Override
	public void onClick(View v) {
		int item = (Integer) v.getTag();
		setCurView(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		ViewUtils.inject(this);
		initView();
		initData();
	}
}
