/*
 * One account ledger entry, which AdapterParticalar shows with a plus for in_out_type "0" and a
 * minus for "1".
 */
package com.garnerel.teacher.account.pojo;

import com.google.gson.annotations.Expose;

public class AccountDetailInfo {
	@Expose
	public String oper_type;
	@Expose
	public String oper_date;
	@Expose
	public String amount;
	@Expose
	public String in_out_type;
}
