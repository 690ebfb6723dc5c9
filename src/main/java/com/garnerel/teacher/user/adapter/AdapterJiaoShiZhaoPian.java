/*
 * Feeds an adapter view one image row per string in the held list, each loaded through the
 * Universal Image Loader singleton with in-memory caching. The constructor keeps the caller's list
 * itself, and SetList refills that same object in place.
 */
package com.garnerel.teacher.user.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garnerel.teacher.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AdapterJiaoShiZhaoPian extends BaseAdapter {
	private LayoutInflater inflater;
	private Activity activity;
	private List<String> list=new ArrayList<String>();
	private DisplayImageOptions options;

    public AdapterJiaoShiZhaoPian(Activity activity,List<String> list) {
        inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.list=list;
        options = new DisplayImageOptions.Builder()
        .cacheInMemory(true).build();
    }
    
    /**
     * Changes the held list in place, so the list given to the constructor must be mutable.
     * Observers are not told, so a caller must call notifyDataSetChanged afterwards.
     */
    public void SetList(List<String> list){
    	// Copied first, as the caller may pass back the very list this adapter holds.
    	List<String> given = new ArrayList<String>(list);
    	this.list.clear();
    	this.list.addAll(given);
    	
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
        // A new row is inflated on every call and convertView is not reused. ImageLoader must
        // already be initialised with a configuration before rows are drawn.
        View view = inflater.inflate(R.layout.item_teacher_zhiyezigezhengshu, null);
        
        ImageView image=(ImageView) view.findViewById(R.id.image);
        ImageLoader.getInstance().displayImage(list.get(position),image,options);
        
        return view;
    }
	
	

}
