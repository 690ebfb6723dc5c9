/*
 * Gson model of one teacher profile, filled from the teacher field of TeacherHomePage when
 * HomePagerTask parses a reply. Most values, even counts, prices and rates, arrive as strings, so
 * callers must parse them before doing arithmetic. Only xing_ji is an int, the three verification
 * flags are booleans, and pics is a list of strings.
 */
package com.garnerel.teacher.user.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

public class Teacher {			
	/** 老师id */
	@Expose
    public String teacher_id;
    
	/** 老师姓名 */
	@Expose
    public String name;
    
    /** 图像名称 */
    @Expose
    public String pic;
	
	/** 机构价 */
	@Expose
    public String jigoujia;
    
	/** 折扣 */
	@Expose
    public String discount;
    
	/** 课时单价 */
	@Expose
    public String keshidanjia;
    
	/** 续课率 */
	@Expose
    public String xukelv;
    
	/** 学员数 */
	@Expose
    public String xueshengshu;
    
	/** 教龄 */
	@Expose
    public String jiao_ling;
    
	/** 年龄 */
	@Expose
    public String nian_ling;
    
	/** 月课成功率 */
	@Expose
    public String yueke_chenggonglv;
	
	/** 教学专长 */
	@Expose
    public String jiaoxuetechang;
    
	/** 兴趣爱好 */
	@Expose
    public String xingquaihao;
	
	/** 星级 */
	@Expose
    public int xing_ji;
    
	/** 距离 */
	@Expose
    public String distance;
    
	/** 奖牌标识 */
	@Expose
    public String jiangpaibiaozhi;
    
	/** 一句话描述 */
	@Expose
    public String yijuhuamiaoshu;
	
	/** 教授科目 */
	@Expose
	public String subject;
	
	/** 总课时数 */
	@Expose
	public String zongkeshishu;
	
	/** 评价数 */
	@Expose
	public String eval_count;
	
	/** 评价分数 */
	@Expose
	public String eval_score;
	
	/** 教学经历 */
	@Expose
	public String jiaoxuejingli;
	
	/** 教学理念 */
	@Expose
	public String jiaoxuelinian;
	
	/** 教学成果 */
	@Expose
	public String jiaoxuechengguo;
    
    /** 身份认证 */
    @Expose
    public boolean shenfenzheng_yanzheng;
	
	/** 教师资格认证 */
	@Expose
	public boolean jiaoshizigezheng_yanzheng;
	
	/** 教师职称证 */
	@Expose
	public boolean jiaoshizhichengzheng;
	
	/** 教师照片列表 */
    @Expose
    public List<String> pics;
}
