/*
 * Implementers update their arrow state and show the chosen city's name and id from SourceData.
 */
package com.garnerel.city;

import com.garnerel.application.pojo.SourceData;

/**
 * 城市选择弹窗的回调：弹窗展开/收起时改变箭头样式，选中城市时改变城市文本与编号
 */
public interface CityPickerCallback {

	void changeCityArrowStyle(boolean expanded);

	void changeCityTextValue(SourceData city);
}
