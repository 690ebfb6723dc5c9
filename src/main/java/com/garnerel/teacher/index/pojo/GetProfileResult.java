/*
 * Teacher profile as Gson fills it: name, avatar, rating, counts of orders and reservations in
 * each state, balance, review count and city.
 */
package com.garnerel.teacher.index.pojo;

import com.google.gson.annotations.Expose;

public class  GetProfileResult {

    @Expose public String teacher_id;	//用户编号;
    @Expose public String user_name;	//用户昵称;
    @Expose public String user_pic;		//用户头像;
    /**
     * The rating comes twice, as a float star_value and an int star, while the balance and review
     * count stay strings.
     */
    @Expose public float star_value;		//评价星级;
    @Expose public int star;		//评价星级;
    @Expose public boolean teacher_needinf;		//老师是否完善了信息;
    @Expose public int order_onservice;	//进行中订单;
    @Expose public int order_topay;		//待付款订单;
    @Expose public int reservation_toaccept;//待接受预约订单;
    @Expose public int reservation_tolisten;	//待服务预约订单;
    @Expose public String account_amount;	//账户余额;
    @Expose public String eval_count;	//评价数;
    @Expose public int city_id;			//城市编号;
}
