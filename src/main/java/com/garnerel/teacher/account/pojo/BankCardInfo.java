/*
 * Reply for a user's bound bank card, wrapping the Account details.
 */
package com.garnerel.teacher.account.pojo;

import com.google.gson.annotations.Expose;

public class BankCardInfo {
	@Expose
	public String user_id;

	@Expose
	public Account account;
}
