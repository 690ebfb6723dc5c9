/*
 * A pager adapter over a fixed list of prebuilt Views: it adds a view to the container when the
 * pager asks for its page and removes it when the page is destroyed.
 */
package com.garnerel.teacher.main.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页的 ViewPager 适配器：每页就是列表中的一个 View
 */
public class GuideViewPagerAdapter extends PagerAdapter {

	private List<View> views;

	public GuideViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key returned by instantiateItem is the View itself, so identity is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// A view can be added only while it has no parent, so destroyItem must remove it before
		// its page is built again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Looks the view up by position rather than using object; both are the same View, because
		// instantiateItem returned it.
		container.removeView(views.get(position));
	}
}
