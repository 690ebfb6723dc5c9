/*
 * A LinearLayout that adds every item of a ListAdapter as a child at once, with no recycling, and
 * reports taps along with the tapped item. setAdapter tags each child with its adapter item and
 * routes its clicks to onClick, which passes the view's tag to the registered listener. The
 * listener can be set before or after setAdapter because it is read at click time.
 */
package com.garnerel.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class CustomAdapterView extends LinearLayout implements View.OnClickListener {
	
	private ListAdapter listAdapter; 
	private OnItemClickListener oicl;
	private View view;
	
	@SuppressWarnings("unused")
	private final String TAG = "CustomAdapterView";

	public CustomAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public View getParentView(){
		return this;
	}

	@Override
	public void onClick(View v) {
		if (oicl != null) {
			oicl.onItemClick(this, v.getTag());
		}
	}
	
	public void setAdapter(ListAdapter adapter){
		this.listAdapter = adapter;
		int count = adapter.getCount();
		if (getChildCount()!=0){
			removeAllViews();
		}
		for(int i = 0; i < count; i++) {
			view = adapter.getView(i, null, this);
			if(view != null) {
				// A null item leaves whatever tag getView set, and the listener receives that tag.
				if (adapter.getItem(i)!=null){
					view.setTag(adapter.getItem(i));
				}
				view.setClickable(true);
				view.setOnClickListener(this);
				// A returned view that already has a parent is detached by clearing that parent,
				// which also removes its siblings, because addView rejects a view that already has
				// a parent.
				if (view.getParent() != null){
					ViewGroup parent = (ViewGroup) view.getParent();
					parent.removeAllViews();
				}
				addView(view);
			}
		}
	}
	
	public void setOnItemClickListener(OnItemClickListener oicl){
		this.oicl = oicl;
	}

	/** 条目点击：parent 为本视图，item 为该条目的 tag（适配器的 getItem） */
	public interface OnItemClickListener {
		void onItemClick(View parent, Object item);
	}
}
