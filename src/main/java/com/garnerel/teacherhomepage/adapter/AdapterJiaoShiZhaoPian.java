package com.garnerel.teacherhomepage.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.a.a.a.a.b.c_2;
import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;
import com.a.a.b.h;
import com.a.a.b.j;
import com.dorlevel.hebg3lib.R;

import java.util.List;

public class AdapterJiaoShiZhaoPian extends BaseAdapter {

	
	private LayoutInflater inflater;
	private Activity activity;
	private List<String> list;
	private d_2 options;
	public AdapterJiaoShiZhaoPian(Activity activity, List<String> list) {
		inflater =(LayoutInflater) activity.getLayoutInflater();
		this.activity = activity;
		this.list = list;
		
		// This runs again for every adapter built, not once per process.
		h configuration = new j(activity).a(5)
				.a()
				.a(new c_2())
				.b(com.a.a.b.a.h.b)
				.c().d();
		f_2.a().a(configuration);
		options = new e_2().a(R.drawable.header_default).b(R.drawable.header_default).a(true)
				.b(false).b();
	}
	
	/**
	 * Appends to the same list object given to the constructor, so the caller's list grows too.
	 * The adapter is not notified here.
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
		// getItem always returns null and getItemId always returns 0. Items are reached only by
		// position in list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not used.
		convertView = inflater.inflate(R.layout.adapter_zhao_pian, null);
		ImageView iv = (ImageView) convertView.findViewById(R.id.image);
		
		f_2.a().a(list.get(position), iv, options);		
		return convertView;
	}

}
