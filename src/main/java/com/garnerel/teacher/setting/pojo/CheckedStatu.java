/*
 * Gson model with three exposed fields: teacher id and two display flags.
 */
package com.garnerel.teacher.setting.pojo;

import com.google.gson.annotations.Expose;

public class CheckedStatu {
	
	@Expose public String teacher_id;
	@Expose public boolean show_pic_to_order;
	@Expose public boolean show_name;

}
