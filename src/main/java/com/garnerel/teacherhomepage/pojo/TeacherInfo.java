/*
 * Gson data model for one teacher's profile, the object HomePagerTask receives inside
 * TeacherHomePage. It is Serializable so instances can be written with Java serialization. Every
 * field is public and marked @Expose, so a Gson instance that skips unannotated fields still fills
 * it.
 */
package com.garnerel.teacherhomepage.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class TeacherInfo implements Serializable{

	/**
	 * Fixed at 1 so serialized copies stay readable after compatible field changes; changing it
	 * makes older copies fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	@Expose
	public String city;
	@Expose
	public String eval_score;
	@Expose
	public String zongkeshishu;
	/**
	 * When the key is missing, boolean and int fields default to false and 0, while String and
	 * List fields stay null, so callers must null-check those.
	 */
	@Expose
	public boolean shenfenzheng_yanzheng;
	@Expose
	public String jiangpaibiaozhi;
	@Expose
	public String subject;
	@Expose
	public String jigoujia;
	@Expose
	public String name;
	@Expose
	public String jiaoxuelinian;
	@Expose
	public String nian_ling;
	@Expose
	public boolean jiaoshizhichengzheng;
	@Expose
	public String sex;
	@Expose
	public String enable_resv;
	@Expose
	public String grade;
	@Expose
	public String eval_count;
	@Expose
	public String keshidanjia;
	@Expose
	public String xukelv;
	@Expose
	public String jiaoxuejingli;
	@Expose
	public String teacher_id;
	@Expose
	public String xingquaihao;
	@Expose
	public String integral;
	@Expose
	public String yijuhuamiaoshu;
	@Expose
	public String resv_reason;
	@Expose
	public int xing_ji;
	@Expose
	public String xueshengshu;
	@Expose
	public String yueke_chenggonglv;
	@Expose
	public String jiaoxuetechang;
	@Expose
	public String pic;
	@Expose
	public boolean jiaoshizigezheng_yanzheng;
	@Expose
	public String jiao_ling;
	@Expose
	public String jiaoxuechengguo;
	@Expose
	public List<String> pics;
	@Expose
	public String distance;
}
