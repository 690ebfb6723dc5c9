/*
 * Account summary reply, of which AccountInfoPresenter shows the whole part of amount and the
 * first inner list of accountdetails.
 */
package com.garnerel.teacher.account.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

public class AccountInfo {
	@Expose
	public String user_id;								//用户ID
	@Expose
	public String account_id;							//帐户ID
	@Expose
	public String amount;								//金额
	@Expose
	public String wealth;
	@Expose
	public List<List<AccountDetailInfo>> accountdetails;	//帐户明细
}
