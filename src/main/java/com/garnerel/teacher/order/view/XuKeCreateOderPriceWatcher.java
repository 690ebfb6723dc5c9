/*
 * Keeps the order form's unit price in step with its edit box: each change is copied into
 * `keShiDanJia`, shown in the `danJia` label (with "0" when empty), and the total is recomputed.
 */
package com.garnerel.teacher.order.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorlevel.tools.util.AppHelper;

/**
 * 创建订单 课时费 文本改变监听
 */
class XuKeCreateOderPriceWatcher implements TextWatcher {
    final XuKeCreateOderActivity owner;

    XuKeCreateOderPriceWatcher(XuKeCreateOderActivity owner) {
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
        // `s` already holds the new text, so the field gets the full current price.
        owner.keShiDanJia = s.toString();
        if (AppHelper.isEmpty(owner.keShiDanJia)) {
            owner.danJia.setText("0");
        } else {
            owner.danJia.setText(s);
        }
        // GongShi reads `keShiDanJia`, so the price must be stored before this call.
        owner.GongShi();
    }
}
