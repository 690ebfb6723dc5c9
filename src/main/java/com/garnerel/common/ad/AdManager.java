/*
 * Runs a banner carousel: it requests ads for a city, fills a ViewPager with them and advances a
 * page every five seconds. GetBannerTask is handed a handler message of type MSG_TYPE_AD_REQ, and
 * that case expects an AdInfoList in msg.obj. A scheduled executor posts MSG_TYPE_AD_SWITCH
 * messages to the same handler, so paging runs on the handler's thread. onPageSelected keeps
 * ad_pos and the indicator dots in step with both manual swipes and automatic switches.
 */
package com.garnerel.common.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dorlevel.hebg3lib.R;
import com.dorlevel.tools.util.ErrorReporter;
import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.ad.adapter.ViewPagerAdapter;
import com.garnerel.common.ad.pojo.AddInfo;
import com.garnerel.common.ad.pojo.Adurllist;
import com.garnerel.common.ad.pojo.AdInfoList;
import com.garnerel.common.ad.task.GetBannerTask;
import com.garnerel.common.ad.view.AdWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdManager implements OnPageChangeListener {

	public static final String	TAG	= "AdManager";
	private final int MSG_TYPE_AD_REQ = 1;
	private final int MSG_TYPE_AD_SWITCH = 2;

	private ViewPagerAdapter			viewPagerAdapter;
	private ArrayList<ImageView>		dotsList;
	private LinearLayout				dots;
	ViewPager				viewPager;
	RelativeLayout				adLayout;
	ProgressBar					loadBanner;
	Activity					mContext;
	/**
	 * Number of ads in the current banner. It is the modulus for automatic paging, and zero turns
	 * paging off.
	 */
	int							IMAGE_COUNT	= 0;
	private ImageView					dot;
	private int							ad_pos;
	private ScheduledExecutorService	scheduledExecutorService;

	public AdManager(Activity context, View layout) {
		ad_pos = 0;
		mContext = context;

		loadBanner = (ProgressBar) layout.findViewById(R.id.loadbanner);
		adLayout = (RelativeLayout) layout.findViewById(R.id.common_adview);
		dots = (LinearLayout) layout.findViewById(R.id.dots);
		viewPager = (ViewPager) layout.findViewById(R.id.adviewPager);
		// The request must come after the views are found, because reqLoadBannerTask hides
		// adLayout at once.
		setOnPageChangeListener(this);

		reqLoadBannerTask("1");
	}

	Handler		handler	= new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_TYPE_AD_REQ:
				// Any running carousel is stopped before the new list replaces it. Otherwise two
				// executors could advance pages together.
				stopPlay();
				loadBanner.setVisibility(View.GONE);
				AdInfoList banner = (AdInfoList) msg.obj;
				if(banner.adurllist!=null && banner.adurllist.size()!=0){
					if (null != adLayout) {
						adLayout.setVisibility(View.VISIBLE);
					}
					List<Adurllist> list = banner.adurllist;
					IMAGE_COUNT= banner.adurllist.size();
					try {
						loadAdViewPager(list);
						adLayout.setVisibility(View.VISIBLE);
						startPlay();
					} catch (Exception e) {
						ErrorReporter.logThrowable("", e);
					}
				}else{
					// An empty or missing ad list hides the whole banner area.
					adLayout.setVisibility(View.GONE);
				}
				break;
			case MSG_TYPE_AD_SWITCH:
				switchAd();
				break;
			}
		};
	};

	final void loadAdViewPager(List<Adurllist> list) {
		OnClickListener clickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AddInfo info = (AddInfo) v.getTag();
				// Each page's AddInfo comes from the view's tag. A blank url makes the click do
				// nothing, and any other url opens AdWebActivity.
				if (!info.url.trim().equals("")) {
					Intent intent = new Intent(mContext, AdWebActivity.class);
					intent.putExtra("addInfo", info);
					mContext.startActivity(intent);
				}
			}
		};
		viewPagerAdapter = new ViewPagerAdapter(list, mContext, clickListener);
		viewPager.setAdapter(viewPagerAdapter);

		dots.removeAllViews();
		dotsList = new ArrayList<ImageView>();
		// With a single ad, no indicator dots are drawn.
		if (list.size() > 1) {
			for (int i = 0; i < list.size(); i++) {
				dot = new ImageView(mContext);
				LayoutParams layoutparams = new LayoutParams(20, 20);
				layoutparams.setMargins(0, 0, 15, 0);
				dot.setLayoutParams(layoutparams);
				dotsList.add(dot);
				if (i == 0) {
					dotsList.get(i).setBackgroundResource(R.drawable.youshuju_xuanze1);
				} else {
					dotsList.get(i).setBackgroundResource(R.drawable.youshuju_xuanzhe);
				}

				dots.addView(dotsList.get(i));
			}
		}
	}

	final void startPlay() {
		// Each call builds a new executor. The first switch comes after one second, then one every
		// five seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				synchronized (viewPager) {
					// The task only posts a message, so the ViewPager is changed on the handler's
					// thread and never on the executor's thread.
					handler.obtainMessage(MSG_TYPE_AD_SWITCH).sendToTarget();
				}
			}
		}, 1, 5, TimeUnit.SECONDS);
	}

	final void stopPlay() {
		if (scheduledExecutorService != null) {
			// shutdown stops further scheduled runs, and the executor cannot be restarted, so
			// startPlay creates a fresh one.
			scheduledExecutorService.shutdown();
		}
	}

	final void switchAd() {
		if (0 != IMAGE_COUNT) {
			// Wraps to the first page after the last one: with 3 ads, ad_pos 2 becomes 0.
			ad_pos = (ad_pos + 1) % IMAGE_COUNT;
			viewPager.setCurrentItem(ad_pos);
		}
	}

	public void clear() {
		try {
			if (null != dotsList) {
				dotsList.clear();
			}
		} catch (Exception e) {
			ErrorReporter.logThrowable("", e);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int pos) {
		// Syncing ad_pos here means automatic paging continues from a page the user swiped to.
		ad_pos = pos;

		if (dotsList != null) {
			for (int i = 0; i < dotsList.size(); i++) {
				// Every dot is reset to the unselected image, and then only the dot at pos gets
				// the selected one.
				dotsList.get(i).setBackgroundResource(R.drawable.youshuju_xuanzhe);
				if (pos == i) {
					dotsList.get(i).setBackgroundResource(R.drawable.youshuju_xuanze1);
				}
			}
		}
	}

	public void reStart() {
		startPlay();
	}

	public void reqLoadBannerTask(String cityId) {
		// The banner stays hidden and still while the request runs, and the handler shows it again
		// once ads arrive.
		adLayout.setVisibility(View.GONE);
		stopPlay();
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		param.req.put("user_id", PrefsStore.getString("user_id"));
		param.req.put("city_id", cityId);
		new GetBannerTask().execute(handler.obtainMessage(MSG_TYPE_AD_REQ), param);
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		viewPager.setOnPageChangeListener(listener);
	}

	public void stop() {
		stopPlay();
	}
}
