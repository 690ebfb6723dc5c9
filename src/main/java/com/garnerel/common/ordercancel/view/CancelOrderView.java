/*
 * Builds the panel for choosing a cancel reason. It inflates the layout, takes the reason list
 * from "base_data" according to reasonType, and shows it through CancelInfoAdapter in a
 * CustomAdapterView. When a reason is tapped, its name and the type go to the listener. buildView
 * stores the listener and type in fields, and the click handler reads them later.
 */
package com.garnerel.common.ordercancel.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.dorlevel.hebg3lib.R;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.CustomAdapterView;
import com.garnerel.common.ordercancel.adapter.CancelInfoAdapter;

import java.util.LinkedList;

public class CancelOrderView {

	private CustomAdapterView lvCancelInfo;
	private SourceData sd;
	private final String TAG = "CancelOrderView";
	
	/**
	 * Read by the click handler, so a later buildView call on the same instance changes the type
	 * reported for earlier panels.
	 */
	private int type;
	
	public static final int TYPE_TEACHER = 1;
	public static final int TYPE_PARENT = 2;
	

	OnCancelReasonListener reaNotify ;
	/**
	 * 
	 * @param ctx
	 * @param notify
	 * @param reasonType 类型,1 教员端的取消原因,2家长端的取消原因
	 */
	public View buildView(Activity ctx,OnCancelReasonListener notify,int reasonType){
		
		reaNotify = notify;
		this.type = reasonType;
		
		LayoutInflater inflater = ctx.getLayoutInflater();
		// Inflated with no parent, so the caller decides where the returned view goes.
		View convertView = inflater.inflate(R.layout.choose_cancelorder_reason, null,false);
			
		this.lvCancelInfo = (CustomAdapterView)convertView.findViewById(R.id.cancel_info_list);
		
		SourceDataHelper dataHelper = SourceDataHelper.getInstance().setRootSourceName("base_data");
		
		// Only TYPE_TEACHER and TYPE_PARENT select a list. Any other value leaves cancel null when
		// it is handed to the adapter.
		LinkedList<SourceData> cancel = null;
		if(type == TYPE_TEACHER){
			cancel = dataHelper.getSourceDataList("order_cancel_teacher");
		}else if(type == TYPE_PARENT){
			cancel = dataHelper.getSourceDataList("order_cancel_parent");
		}
		
		CancelInfoAdapter reasonAdapter = new CancelInfoAdapter(ctx,cancel);
		lvCancelInfo.setAdapter(reasonAdapter);
		lvCancelInfo.setOnItemClickListener(new CustomAdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(View parent, Object item) {
				
				// CustomAdapterView passes the row's SourceData item.
				String name = ((SourceData) item).name;
				// Passes the type stored at build time, 1 or 2, with the tapped name.
				reaNotify.OnReason(name, type);
			}
			
		});
		lvCancelInfo.requestFocus();
		
		return convertView;
	}
}
