/*
 * Bank card details of a user, Gson-mapped and Serializable so that BankCardInfoPresenter can
 * receive them as the Intent extra "message".
 */
package com.garnerel.teacher.account.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Account implements Serializable {
	@Expose
	public String account_name; // 用户姓名
	@Expose
	public String bank_account; // 银行卡号
	@Expose
	public String bank_city; // 开户银行城市
	@Expose
	public String bank_detail; // 银行开户行
	@Expose
	public String account_bank;
	@Expose
	public String bank_province;// 开户银行省份

}
