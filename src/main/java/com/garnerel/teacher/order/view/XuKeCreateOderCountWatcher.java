/*
 * Keeps the order form's lesson count in step with its edit box: each change is copied into
 * `courseCount`, shown in the `num` label (with "0" when empty), and the total is recomputed.
 */
package com.garnerel.teacher.order.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorlevel.tools.util.AppHelper;

/**
 * 创建订单 课时数 文本改变监听
 */
class XuKeCreateOderCountWatcher implements TextWatcher {
    final XuKeCreateOderActivity owner;

    XuKeCreateOderCountWatcher(XuKeCreateOderActivity owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // `s` already holds the new text, so the field gets the full current value.
        owner.courseCount = s.toString();
        if (AppHelper.isEmpty(owner.courseCount)) {
            owner.num.setText("0");
        } else {
            owner.num.setText(s);
        }
        // GongShi reads `courseCount`, so the count must be stored before this call.
        owner.GongShi();
    }
}
