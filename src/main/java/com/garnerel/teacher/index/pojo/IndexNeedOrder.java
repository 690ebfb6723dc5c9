package com.garnerel.teacher.index.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 老师端主页-需求单列表
 */
public class IndexNeedOrder implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized forms compatible while fields are added. Every
	 * field is a String, so is_read holds "true" or "false", and price is an option id resolved by
	 * the adapter.
	 */
	private static final long serialVersionUID = 1L;
	
	@Expose
	public String reqorder_id;	//需求单编号
	@Expose
	public String parent_id;	//家长编号
	@Expose
	public String parent_pic;	//家长头像
	@Expose
	public String student_name;	//学生姓名
	@Expose
	public String student_gender;	//学生性别
	@Expose
	public String student_school;	//学生学校
	@Expose
	public String student_grade;	//学生年级
	@Expose
	public String level_class_value;	//等级分班的等级值
	@Expose
	public String level_school_value;	//等级学校的等级值
	@Expose
	public String req_subject;	//需求课程
	@Expose
	public String min_price;	//教学费用区间（最低值）
	@Expose
	public String max_price;	//教学费用区间（最高值）
	@Expose
	public String expected_add;	//期望上课地点
	@Expose
	public String interest_num;	//已表示感兴趣老师的数量
	@Expose
	public String status;	//需求单状态
	@Expose
	public String price;	//价格选项编号
	@Expose
	public String distance;	//距离
	@Expose
	public String is_read;	//是否已查看,true/false
	@Expose
	public String remark;	//备注
	@Expose
	public String show_time;	//显示时间
	@Expose
	public String create_time;	//需求单创建时间
	
}
