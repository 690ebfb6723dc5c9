/*
 * Pages through a list of banner entries, inflating one image page per entry and loading its
 * picture through the shared image loader with in-memory caching. Each image is tagged with its
 * position and the entry's second URL, so the single click listener passed in can tell which
 * banner was tapped. Each page is its inflated view itself, so object identity decides view
 * ownership and removal just takes that view out of the container.
 */
package com.garnerel.common.ad.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlevel.hebg3lib.R;
import com.garnerel.common.ad.pojo.AddInfo;
import com.garnerel.common.ad.pojo.Adurllist;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部广告适配器
 */

public class ViewPagerAdapter extends PagerAdapter {

	private LayoutInflater inflate;
	private List<Adurllist> list = new ArrayList<>();
	private View.OnClickListener imageClick;
	private DisplayImageOptions options;
	
	public List<Adurllist> GetList(){
		return list;
	}

	/**
	 * The caller's list is held by reference, not copied, so a null list makes getCount throw.
	 */
	public ViewPagerAdapter(List<Adurllist> list, Activity activity,
			View.OnClickListener imageClick) {
		super();
		this.list = list;
		this.inflate = activity.getLayoutInflater();
		this.imageClick = imageClick;
		options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View v, Object object) {
		return v == object;
	}


	@Override
	public void destroyItem(ViewGroup containter, int position, Object object) {
		containter.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated with no parent so that the one addView below attaches it; position must be
		// below getCount or list.get throws.
		View view = inflate.inflate(R.layout.index_upside_fragview_adapter,
				null);
		ImageView image =(ImageView) view.findViewById(R.id.content_image);
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(list.get(position).url1, image,options);
		
		AddInfo addInfo = new AddInfo();
		addInfo.position = position;
		addInfo.url = list.get(position).url2;
		image.setTag(addInfo);
		image.setOnClickListener(imageClick);
		container.addView(view);
		return view;
	}

}
