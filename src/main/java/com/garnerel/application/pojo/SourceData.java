/*
 * Serializable, so an entry can be passed as an Intent or Bundle extra.
 */
package com.garnerel.application.pojo;

/** 元数据条目：编号与名称；状态表另有老师端、家长端文字 */
public class SourceData implements java.io.Serializable {
	public String id;
	public String name;
	public String teacherState;
	public String parentState;
	/** 列表中是否选中（界面状态，不来自数据） */
	public boolean checked;
}
