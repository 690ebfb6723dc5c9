package com.garnerel.application.pojo;

/** 元数据条目：编号与名称；状态表另有老师端、家长端文字 */
public class SourceData {
	public String id;
	public String name;
	public String teacherState;
	public String parentState;
}
