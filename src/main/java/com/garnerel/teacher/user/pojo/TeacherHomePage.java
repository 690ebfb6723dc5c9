package com.garnerel.teacher.user.pojo;

import com.google.gson.annotations.Expose;

/** 请求返回的数据封装类 */
public class TeacherHomePage {
	/** 老师信息 */
	@Expose
	public Teacher teacher;
}
