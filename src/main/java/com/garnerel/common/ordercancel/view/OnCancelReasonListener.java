package com.garnerel.common.ordercancel.view;

/**
 * 取消原因选中回调：name 为原因文字，type 为 CancelOrderView.TYPE_TEACHER 或 TYPE_PARENT。
 */
public interface OnCancelReasonListener {

	public void OnReason(String name, int type);
}
