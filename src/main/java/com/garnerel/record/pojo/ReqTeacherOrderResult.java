/*
 * Reply body parsed by ReqTeacherRecordListTask, holding a count and a list of ParentOrder
 * entries.
 */
package com.garnerel.record.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ReqTeacherOrderResult {
	    
	     @Expose
	     public int count; 	//老师可引入家长个数

	     @Expose
	     public List<ParentOrder> parentorder; //家长历史课程信息
}
