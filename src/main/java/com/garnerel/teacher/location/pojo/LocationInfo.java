/*
 * A plain bean with a getter and setter for each field, mapped to the tbl_location table through
 * the xUtils Table annotation, and Serializable so it can travel as an Intent extra.
 */
package com.garnerel.teacher.location.pojo;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * 位置信息：名称、城市、经纬度与保存时间（本地数据库保存，也随 Intent 传递）
 */
@Table(name = "tbl_location")
public class LocationInfo implements Serializable {
	/**
	 * A fixed serial version keeps serialized instances readable as long as the fields stay the
	 * same.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * An int field named id is what xUtils DbUtils treats by default as the auto-increment primary
	 * key.
	 */
	private int id;
	private String name;
	private String city;
	private double latitude;
	private double longitude;
	/**
	 * Null until setSaveTime is called.
	 */
	private Date saveTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public Date getSaveTime() {
		return saveTime;
	}

	public void setSaveTime(Date saveTime) {
		this.saveTime = saveTime;
	}
}
