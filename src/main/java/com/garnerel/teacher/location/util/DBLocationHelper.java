/*
 * Stores LocationInfo records in a local SQLite database through xUtils DbUtils, and treats the
 * name and city pair as a record's identity. saveOrUpdateLocation stamps the save time, then
 * inserts or updates. The query methods return a count, a page of ten rows, or every row ordered
 * by save time. Every database error is printed and swallowed, so callers get 0, an empty list or
 * no change instead of an exception.
 */
package com.garnerel.teacher.location.util;

import android.content.Context;

import com.garnerel.teacher.location.pojo.LocationInfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 位置信息的本地数据库存取
 */
public class DBLocationHelper {
	private static final String DB_NAME = "location_db";// 数据库名称
	private DbUtils dbUtils;
	private static final int PAGE_SIZE = 10;// 每页记录数

	public DBLocationHelper(Context context) {
		dbUtils = DbUtils.create(context, DB_NAME);
	}
	public DBLocationHelper(Context context,String dbDir){
		dbUtils = DbUtils.create(context, dbDir, DB_NAME);
	}

	/**
	 * 查询保存的位置信息总数
	 * @return
	 */
	public int queryCountLocationInfo() {
		// The count is found by loading every row and taking the size of the list.
		try {
			List<LocationInfo> list = dbUtils
					.findAll(LocationInfo.class);
			return list.size();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 分页查询位置信息，pageNum 为 -1 时按保存时间查询全部
	 */
	public List<LocationInfo> queryPageLocationInfo(int pageNum) {
		List<LocationInfo> list = null;

		try {
			if (pageNum == -1) {// 查询全部
				Selector selector = Selector.from(LocationInfo.class)
						.orderBy("saveTime", true);
				list = dbUtils.findAll(selector);
			} else {
				Selector selector = Selector.from(LocationInfo.class)
						.limit(PAGE_SIZE).offset((pageNum - 1) * PAGE_SIZE);
				list = dbUtils.findAll(selector);
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
		// null here means the query failed or returned nothing. Callers always receive a non-null
		// list.
		if (list == null) {
			return new ArrayList<LocationInfo>();
		}
		return list;
	}

	/**
	 * 保存或修改位置信息
	 */
	public void saveOrUpdateLocation(LocationInfo info) {
		// The time is set before the lookup, so both the insert and the update write the new save
		// time.
		info.setSaveTime(new Date());// 设置存储日期
		LocationInfo infoTemp;
		try {
			infoTemp = dbUtils.findFirst(Selector
					.from(LocationInfo.class)
					.where("name", "=", info.getName())
					.and("city", "=", info.getCity()));
			if (infoTemp == null) {// 如果为空则进行存储
				dbUtils.save(info);
			} else {// 如果存在则进行更新
				// An existing row is matched only by equal name and city, so two records that
				// share both values but differ in coordinates overwrite each other.
				dbUtils.update(
						info,
						WhereBuilder.b("name", "=", info.getName()).and("city",
								"=", info.getCity()));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
