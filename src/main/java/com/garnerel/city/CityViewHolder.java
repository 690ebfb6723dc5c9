/*
 * Caches one row's views for reuse and keeps a reference to the CityListAdapter that created it.
 */
package com.garnerel.city;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 城市列表一行的视图：城市名称与选中标记
 */
final class CityViewHolder {

	final CityListAdapter adapter;
	TextView nameView;
	ImageView checkView;

	CityViewHolder(CityListAdapter adapter) {
		this.adapter = adapter;
	}
}
