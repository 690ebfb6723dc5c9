/*
 * Lists notices with date, time, content and an unread dot, and turns a tap on the content text
 * into navigation chosen by the notice's message type. Reservation and course notices start a
 * background task that posts its result to handler with what 1 or 2. handleMessage then opens the
 * detail activity that matches the returned status. Index and account notices close the popup
 * given through setPopWindow, and account also moves the sliding menu to the account item. The
 * context starts every detail activity and must be a SlidingFragmentActivity for the account path.
 */
package com.garnerel.teacher.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.teacher.R;
import com.garnerel.teacher.main.entity.NoticeEntity;
import com.garnerel.teacher.order.pojo.InfoOrder;
import com.garnerel.teacher.order.pojo.ReservationById;
import com.garnerel.teacher.order.task.GetReservationByIdTask;
import com.garnerel.teacher.order.task.OrderLessionConfirmListTask;
import com.garnerel.teacher.order.view.InfoOrderDaiChengJiaoActivity;
import com.garnerel.teacher.order.view.InfoOrderShangKeZhongActivity;
import com.garnerel.teacher.order.view.InfoOrderZuoFeiActivity;
import com.garnerel.teacher.order.view.ReservationHavingInfoActivity;
import com.garnerel.teacher.order.view.ReservationLoseInfoActivity;
import com.garnerel.teacher.order.view.ReservationSuccessInfoActivity;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotificationListAdapter extends BaseAdapter{
	
	private final String TAG = "NotificationListAdapter";
	
	Context context;
	private Fragment fragment;
	private LayoutInflater inflater;
	List<NoticeEntity> noticeList = new ArrayList<NoticeEntity>();
	
	PopupWindow popWindow = null;
	
	/**
	 * handler is a field initializer, and field initializers run before this constructor body, so
	 * setContext can be called on it here.
	 */
	public NotificationListAdapter(Fragment fragment,Context context){
		this.fragment =fragment;
		this.context = context;
		handler.setContext(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list, which setNoticeList(null) can produce, reads as empty.
		return noticeList == null ? 0 : noticeList.size();
	}

	@Override
	public Object getItem(int position) {
		return noticeList == null ? null : noticeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Rows are inflated against the parent without being attached to it. The four views are
		// looked up once and kept in the holder tag for recycled rows.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_notification, parent, false);
			holder.tvContent = (TextView)convertView.findViewById(R.id.tv_item_news_content);
			holder.tvTime = (TextView)convertView.findViewById(R.id.tv_item_news_time);
			holder.tvDate = (TextView)convertView.findViewById(R.id.tv_item_news_date);
			holder.imgDot = (ImageView)convertView.findViewById(R.id.img_item_news_unread);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		if(noticeList!=null) {
			NoticeEntity entity = noticeList.get(position);
			if(holder.tvDate != null) {
				holder.tvDate.setText(entity.getPublish_date());
			}
			if(holder.tvTime != null) {
				holder.tvTime.setText(entity.getPublish_time());
			}
			if(holder.tvContent != null) {
				holder.tvContent.setText(entity.getContent());
			}
			if(holder.imgDot != null) {
				// A notice whose isReaded is 0 gets an enabled dot, and any other value disables
				// it. The image's enabled state is what marks a notice as unread.
				if(entity.getIsReaded() == 0) {
					holder.imgDot.setEnabled(true);
				} else {
					holder.imgDot.setEnabled(false);
				}
				holder.tvContent.setText(entity.getContent());
				// The entity is stored in the content view's tag, so the click listener reads this
				// row's notice. The listener is set again on every bind, so a recycled view never
				// keeps an old row's action.
				holder.tvContent.setTag(entity);
			}
		}
		holder.tvContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NoticeEntity entity = (NoticeEntity)view.getTag();
				
				String type = entity.getMessage_type();
				// Types are compared ignoring case, and a type that matches none of these branches
				// does nothing.
				if ("reserve".equalsIgnoreCase(type)) {
					BaseRequestParam param = new BaseRequestParam();
					HashMap<String, Object> reqmap = new HashMap<String, Object>();
					// The business id is sent as "reservation_id", and obtainMessage(1) tells
					// handleMessage to read the reply as a ReservationById.
					reqmap.put("reservation_id", noticeList.get(position).getMessage_biz_id());
					param.req = reqmap;
					GetReservationByIdTask getReservationByIdTask = new GetReservationByIdTask();
					getReservationByIdTask.execute(handler.obtainMessage(1), param);
				} else if("cource".equalsIgnoreCase(type)) {
					BaseRequestParam param = new BaseRequestParam();
					HashMap<String, Object> reqmap = new HashMap<String, Object>();
					// For course notices the business id is sent as "order_id", and what 2 routes
					// the reply to the InfoOrder branch.
					reqmap.put("order_id", noticeList.get(position).getMessage_biz_id());
					param.req = reqmap;
					OrderLessionConfirmListTask task = new OrderLessionConfirmListTask();
					task.execute(handler.obtainMessage(2),param);
				} else if("reqorder".equalsIgnoreCase(type)) {
					// reqorder 类型的通知点击后不做处理
				} else if("index".equalsIgnoreCase(type)) {
					if(popWindow != null) {
						popWindow.dismiss();
					}
				} else if("account".equalsIgnoreCase(type)) {
					if(popWindow != null) {
						popWindow.dismiss();
					}
					//跳转到我的账户
					SlidingFragmentActivity activity = (SlidingFragmentActivity)context;
					// The account radio button is found in the sliding menu's first child and is
					// checked after the menu calls below.
					RadioButton left_account = (RadioButton)activity.getSlidingMenu().getChildAt(0).findViewById(R.id.rbCaptial);
					activity.getSlidingMenu().showSecondaryMenu();
					activity.getSlidingMenu().showContent();
					activity.getSlidingMenu().toggle();
					left_account.setChecked(true);
				}
			}
		});
		
		return convertView;
	}
	
	public HlsHandle handler = new HlsHandle(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ReservationById rs = (ReservationById)msg.obj;
				String status = rs.result.status;
				// Statuses are compared as text. "12", "14", "15" or "16" open
				// ReservationHavingInfoActivity, "8" opens the success page, and "22" or "23" open
				// the failure page. Any other status opens nothing.
				if(status.equals("12")||status.equals("14")||status.equals("15")||status.equals("16")){
					Intent intent = new Intent(context, ReservationHavingInfoActivity.class);
					intent.putExtra("reservation",rs.result);
					context.startActivity(intent);
				}else if(status.equals("8")){//预约成功
					Intent intent = new Intent(context, ReservationSuccessInfoActivity.class);
					intent.putExtra("reservation",rs.result);
					context.startActivity(intent);
				}else if(status.equals("22")||status.equals("23")){//预约失败
					Intent intent = new Intent(context, ReservationLoseInfoActivity.class);
					intent.putExtra("reservation",rs.result);
					context.startActivity(intent);
				}
				break;
			case 2:
				InfoOrder info = (InfoOrder)msg.obj;
				Intent intent = null;
				// The status is parsed as an integer, so a non-numeric status throws
				// NumberFormatException. Statuses 6, 8 and 12 all open
				// InfoOrderShangKeZhongActivity and differ only in the "state" extra. 7 and 10
				// open their own pages, and any other value opens nothing.
				switch (Integer.parseInt(info.result.status)) {
				case 6:
					intent = new Intent(context,InfoOrderShangKeZhongActivity.class);
					intent.putExtra("data", info);
					intent.putExtra("order_id",info.result.order_id);
					intent.putExtra("state",6);
					context.startActivity(intent);
					break;
				case 7://待成交
					intent = new Intent(context,InfoOrderDaiChengJiaoActivity.class);
					intent.putExtra("data", info);
					intent.putExtra("order_id",info.result.order_id);
					context.startActivity(intent);
					break;
				case 8://上课中
					intent = new Intent(context,InfoOrderShangKeZhongActivity.class);
					intent.putExtra("data", info);
					intent.putExtra("order_id",info.result.order_id);
					intent.putExtra("state",8);
					context.startActivity(intent);
					break;
				case 10://已作废
					intent = new Intent(context,InfoOrderZuoFeiActivity.class);
					intent.putExtra("data", info);
					intent.putExtra("order_id",info.result.order_id);
					context.startActivity(intent);
					break;
				case 12:
					intent = new Intent(context,InfoOrderShangKeZhongActivity.class);
					intent.putExtra("data", info);
					intent.putExtra("order_id",info.result.order_id);
					intent.putExtra("state",12);
					context.startActivity(intent);
					break;
				default:
					break;
				}
				break;
			default:
				super.handleMessage(msg);
				break;
			}
			// This runs after every branch, so a message's error data is handled even when a
			// detail page was started.
			if(msg.getData() != null){
				super.doHandleErrorMessage(msg.getData());
			}
		}
	};

	public List<NoticeEntity> getNoticeList() {
		return noticeList;
	}

	/**
	 * Replaces the list reference without notifying the view, so callers must call
	 * notifyDataSetChanged.
	 */
	public void setNoticeList(List<NoticeEntity> noticeList) {
		this.noticeList = noticeList;
	}

	public PopupWindow getPopWindow() {
		return popWindow;
	}

	/**
	 * The click handlers dismiss whatever window is set here at the moment of the tap. With none
	 * set, index notices do nothing.
	 */
	public void setPopWindow(PopupWindow popWindow) {
		this.popWindow = popWindow;
	}

	public class ViewHolder {
		ImageView imgDot;
		TextView tvContent;
		TextView tvDate;
		TextView tvTime;
	}

}
