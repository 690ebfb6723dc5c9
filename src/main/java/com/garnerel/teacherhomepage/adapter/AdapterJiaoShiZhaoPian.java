/*
 * Shows a list of image URLs as ImageViews loaded by Universal Image Loader. The constructor sets
 * up the shared ImageLoader with five threads and LIFO ordering. It also builds display options
 * that show header_default while loading or for an empty URI, and that cache in memory only.
 */
package com.garnerel.teacherhomepage.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.dorlevel.hebg3lib.R;

import java.util.List;

public class AdapterJiaoShiZhaoPian extends BaseAdapter {

	
	private LayoutInflater inflater;
	private Activity activity;
	private List<String> list;
	private DisplayImageOptions options;
	public AdapterJiaoShiZhaoPian(Activity activity, List<String> list) {
		// Each row gets its layout from the inflater and its image from options, both set here.
		inflater = activity.getLayoutInflater();
		this.activity = activity;
		this.list = list;
		
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(activity).threadPoolSize(5)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs().build();
		// Configures the process-wide ImageLoader singleton, which every instance of this adapter
		// and every other getInstance() caller shares.
		ImageLoader.getInstance().init(configuration);
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.header_default).showImageForEmptyUri(R.drawable.header_default).cacheInMemory(true)
				.cacheOnDisk(false).build();
	}
	
	/**
	 * Appends to the list given to the constructor, which is the caller's own list object. The
	 * caller must call notifyDataSetChanged to show the new items.
	 */
	public void SetList(List<String> list){
		this.list.addAll(list);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no row view is reused
		// while scrolling.
		convertView = inflater.inflate(R.layout.adapter_zhao_pian, null);
		ImageView iv = (ImageView) convertView.findViewById(R.id.image);
		
		// A null or empty URL at this position shows header_default through showImageForEmptyUri.
		ImageLoader.getInstance().displayImage(list.get(position), iv, options);		
		return convertView;
	}

}
