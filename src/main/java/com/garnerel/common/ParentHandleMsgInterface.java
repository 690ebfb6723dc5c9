/*
 * Defines the integer codes the parent app uses as handler message types, prefixed MSG_, and as
 * async request types, prefixed REQ_, on top of the shared codes in HlsHandleMsgInterface. Each
 * code is MSG_REQ plus an offset, grouped roughly by range: 1000s bank cards, 2000s account and
 * student info, 3000s payment coupons, 4000s main screen, 5000s request types, 6000s needs, 7000s
 * orders and lessons, 8000s and 9000s payment and basic functions. Two equal values would make
 * their messages indistinguishable to a handler.
 */
package com.garnerel.common;

/**
 * 家长端常量的消息定义
 * 以REQ_ 开始的是异步调用的请求类型
 * 以MSG_ 开始的是Handle消息常量
 */
public interface ParentHandleMsgInterface extends HlsHandleMsgInterface{
	/**
	 * Zero, so each code equals its offset, e.g. MSG_GET_VERIFYCODE is 9001.
	 */
	public final static int MSG_REQ = 0;

	/****************************基础功能消息**************************************/
	//登陆注册
	public final static int MSG_GET_VERIFYCODE = MSG_REQ + 9001;						//获取验证码
	public final static int MSG_REGISTER = MSG_REQ + 9002;								//用户注册
	public final static int MSG_ACCOUNT_LOGOUT = MSG_REQ + 9003;						//退出登录
	
	/**
	 * Values are not in source order, so check the whole interface before choosing a new number.
	 */
	public final static int MSG_GET_ACCOUNT_INFO = MSG_REQ + 2001;					//获取账户信息
	
	//基础数据加载
	public final static int MSG_PARAMS_SOURCE_DATA = MSG_REQ + 9006;					//基础参数初始化
	/**
	 * 9005 is listed after 9006, and 9004 and 9011 are not defined here.
	 */
	public final static int MSG_BASE_SOURCE_DATA = MSG_REQ + 9005;					//基础信息储存在本地完成
	public final static int MSG_CITY_AREA = MSG_REQ + 9007;							//获取城市区域数据
	public final static int MSG_GET_LBS = MSG_REQ + 9009;								//获取上课地点
	public final static int MSG_UPSMS_SEND = MSG_REQ + 9010;							//发送升级验证码
	public final static int MSG_UPSMS_VERIFY = MSG_REQ + 9012;						//校验升级验证码
	
	
	/**
	 * Sits in the 8000 payment range although it is grouped with the basic codes.
	 */
	public final static int MSG_CLOSE = MSG_REQ + 8005;
	public final static int MSG_PAY_CLOSE = MSG_REQ + 9008;							//关闭支付


	/************************订单支付模块***********************************/
	public final static int MSG_GET_PAY_COUPON_LIST = MSG_REQ + 3001;						//获取可使用的优惠券列表
	public final static int MSG_COUPON_EXCHANGE = MSG_REQ + 3002;							//兑换优惠券

	/********************************* 支付模块 ************************************/
	
	public final static int MSG_GET_COUPON_LIST = MSG_REQ + 8002;						//获取当前可用优惠券列表标示
	public final static int MSG_GET_PAY_CHECK = MSG_REQ + 8003;						//校验支付状态
	public final static int MSG_PAY_ALIPAY = MSG_REQ + 8004;							//支付宝快捷支付
	public final static int MSG_PAY_YIBAO = MSG_REQ + 8001;							//易宝支付
	
	public final static int MSG_MAIN_MEG_EMOB_RETYR = MSG_REQ + 4001;	//采用渠道说明是环信的错误
	
	public final static int MSG_MAIN_MEG_REGISTER_CHILD_INFO = MSG_REQ + 4002;		//跳转到注册业务页面
	/**
	 * 首页tab管理类
	 */
	public final static int MSG_SEARCH  = MSG_REQ + 4003;							//首页搜索
	
	
	/**
	 * 个人信息模块
	 */
	public final static int MSG_GET_STUDENT_INFO = MSG_REQ + 2002;//获取学生信息
	public final static int MSG_SUBMIT_STUDENT_INFO = MSG_REQ + 2003;//修改个人信息
	
	
	/**
	 * 预约模块
	 */
	public final static int MSG_NEEDORDER_DETAIL = MSG_REQ +6001;//需求的详情
	public final static int MSG_NEEDORDER_EMOB_CHART = MSG_REQ +6002;//环信的聊天 的时候报错信息
	public final static int MSG_NEEDORDER_EMOB_NOUSER = MSG_REQ +6003;//环信的好友被删除信息 的时候报错信息
	public final static int MSG_NEEDORDER_CANCEL = MSG_REQ +6004;//取消此条需求
	
	
	/**
	 * 订单模块
	 */
	public final static int MSG_BIND_BANKCARD = MSG_REQ +1002;
	/**
	 * 1001 is not defined in this interface.
	 */
	public final static int MSG_BIND_BANKCARD_EXTRA = MSG_REQ +1003;
	public final static int MSG_PREORDER_GET_INFO = MSG_REQ +7001;//获取确认课上方式界面介绍
	public final static int MSG_GET_ORDER_CONFIRM_LESSION = MSG_REQ +7002;//获取预约确认列表
	public final static int MSG_CREATEORDER_BY_PREORDER = MSG_REQ +7003;//预约生成订单
	public final static int MSG_CREATEORDER_BY_BUYTIME = MSG_REQ +7004;//购买课时生成的订单号
	public final static int MSG_LESSIONTIME_CONFIRM = MSG_REQ +7005;//课时确认
	public final static int MSG_LESSIONTIME_REFUSE = MSG_REQ +7006;//课时拒绝
	public final static int MSG_LESSIONTIME_LIST = MSG_REQ +7007;//课时列表
	public final static int MSG_LESSIONTIME_SAVE = MSG_REQ +7008;//课时列表修改
	
	/**
	 * 请求Msg_Type
	 */
	public final static int REQ_INDEX_MSG_TYPE = MSG_REQ +5001;//首页
	public final static int REQ_DEL_PREORDER_MSG_TYPE = MSG_REQ +5002;//取消预约
	/**
	 * 5003 is skipped between the request types.
	 */
	public final static int REQ_GETPROFILE_MSG_TYPE = MSG_REQ +5004;//获取学生信息
	public final static int REQ_CONFIRM_LESSION_MSG_TYPE = MSG_REQ +5005;//确认课时
	public final static int REQ_REFUSE_CONFIRM_LESSSION = MSG_REQ +5006;//拒绝确认课时
	public final static int REQ_ORDER_BUY_MSG_TYPE = MSG_REQ +5007;//订单购买
	public final static int REQ_NEEDORDER_CHANGED_MSG_TYPE = MSG_REQ +5008;//需求变更

	//以下为首页用
	public final static int REQ_INDEX_REAVATION_MSG_TYPE = MSG_REQ +5009;//首页预约信息获取通知
	
}
