/*
 * Gson wrapper whose one exposed teacher field carries a TeacherInfo profile.
 */
package com.garnerel.teacherhomepage.pojo;

import com.google.gson.annotations.Expose;

public class TeacherHomePage {
	@Expose
	public TeacherInfo teacher;

}
