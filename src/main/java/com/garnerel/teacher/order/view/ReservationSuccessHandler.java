/*
 * Handles the results that tasks post back to the reservation details screen. Message 1 carries
 * the loaded order and opens the detail screen that matches its status. Message 3 tells, through
 * arg1, whether the parent can be chatted with: 200 opens chat straight away, while 400 first
 * starts NeedIMAccountTask and then opens chat. Message 500 shows its text as a toast. Every
 * branch reads the owner's `reser`, so the owner's onCreate must have run first; the reply to
 * NeedIMAccountTask comes back to this same handler as what 0, which no case handles.
 */
package com.garnerel.teacher.order.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.emob.view.ChatActivity;
import com.garnerel.teacher.index.task.NeedIMAccountTask;
import com.garnerel.teacher.order.pojo.InfoOrder;

import java.util.HashMap;

/**
 * Runs on the thread whose Looper it was built on, which is the activity's thread when the
 * activity creates it as a field.
 */
class ReservationSuccessHandler extends Handler {
		/**
		 * The screen whose `reser`, `handler` and `activity` fields every branch reads; it is held
		 * for as long as this handler lives.
		 */
		final ReservationSuccessInfoActivity owner;

		ReservationSuccessHandler(ReservationSuccessInfoActivity owner) {
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg) {
			
			// Any `what` other than 1, 3 or 500 falls through the switch with no effect.
			switch (msg.what) {
			/**
			 * 返回找个人有没有账号
			 */
			case 3:
				/**
				 * 如果有账号进入聊天页面
				 */
				if(msg.arg1 == 200){
					// The chat screen gets the parent's id, name and picture, plus this user's own
					// picture read from preferences under "user_pic".
					Intent intent = new Intent(owner, ChatActivity.class)
					.putExtra("userId", owner.reser.parent_id).putExtra("userName", owner.reser.parent_name)
					.putExtra("selfPic", PrefsStore.getString("user_pic")).putExtra("chatUserPic", owner.reser.parent_pic_add);
				owner.startActivity(intent);
				}
				/**
				 * 没账号就注册
				 */
				else if(msg.arg1 == 400){
					// The request asks the server for a chat account for the parent, keyed by
					// `user_id` = `parent_id`.
					BaseRequestParam brp = new BaseRequestParam();
					
					HashMap<String, Object> req = new HashMap<String, Object>();
					req.put("user_id", owner.reser.parent_id);
					brp.req = req;
					// The task's reply is addressed to the owner's handler as what 0.
					new NeedIMAccountTask().execute(owner.handler.obtainMessage(0), brp);
					
					/**
					 * 注册后直接进入聊天页面
					 */
					Intent intent = new Intent(owner, ChatActivity.class)
					.putExtra("userId", owner.reser.parent_id).putExtra("userName", owner.reser.parent_name)
					.putExtra("selfPic", PrefsStore.getString("user_pic")).putExtra("chatUserPic", owner.reser.parent_pic_add);
					// Chat opens right after the task starts, without waiting for it to finish, so
					// the account may not exist yet when the chat screen appears.
					owner.startActivity(intent);
				}
				// This is set for every what-3 message, whatever arg1 holds, including values
				// other than 200 and 400.
				owner.lock = true;
				
				break;
			/**
			 * 按订单状态进入对应的订单详情页面
			 */
			case 1:
				// msg.obj must be an InfoOrder, or the cast throws.
				InfoOrder orderInfo = (InfoOrder) msg.obj;
				// A status that is not a whole number throws NumberFormatException here. Statuses
				// 6, 8 and 12 share one screen and are told apart by the "state" extra; 7 and 10
				// each have their own screen; any other status opens nothing.
				int state_type = Integer.parseInt(orderInfo.result.status);
				switch (state_type) {
				// 上课中
				case 6:
				{
					// `owner.activity` is the owner itself, so the detail screen starts from the
					// reservation screen.
					Intent intent = new  Intent(owner.activity, InfoOrderShangKeZhongActivity.class);
					intent.putExtra("data", orderInfo);
					intent.putExtra("order_id", orderInfo.result.order_id);
					intent.putExtra("state", 6);
					owner.activity.startActivity(intent);
				}
				break;
				// 待成交
				case 7:
				{
					Intent intent = new Intent(owner.activity, InfoOrderDaiChengJiaoActivity.class);
					intent.putExtra("data", orderInfo);
					intent.putExtra("order_id", orderInfo.result.order_id);
					owner.activity.startActivity(intent);
				}
				break;
				case 8:
				{
					Intent intent = new  Intent(owner.activity, InfoOrderShangKeZhongActivity.class);
					intent.putExtra("data", orderInfo);
					intent.putExtra("order_id", orderInfo.result.order_id);
					intent.putExtra("state", 8);
					owner.activity.startActivity(intent);
				}
				break;
				case 10:
				{
					Intent intent = new Intent(owner.activity, InfoOrderZuoFeiActivity.class);
					intent.putExtra("data", orderInfo);
					intent.putExtra("order_id", orderInfo.result.order_id);
					owner.activity.startActivity(intent);
				}
				break;
				case 12:
				{
					Intent intent = new  Intent(owner.activity, InfoOrderShangKeZhongActivity.class);
					intent.putExtra("data", orderInfo);
					intent.putExtra("order_id", orderInfo.result.order_id);
					intent.putExtra("state", 12);
					owner.activity.startActivity(intent);
				}
				break;
				default:
					break;
				}
				break;
				
			case 500:
				// For 500, msg.obj holds the error text, and it must not be null or toString
				// throws.
				AppHelper.showToast(owner, msg.obj.toString());
				break;
			}
		}
	}
