/*
 * Immutable carrier for a mobile number and a password; both are set once in the constructor and
 * read back through the two getters.
 */
package com.garnerel.eventbus;

/**
 * 密码设置成功的事件：找回密码完成后发出，带上手机号和新密码，登录页收到后自动登录
 */
public class SetPwdSuccessEvent {
	private String mobile;
	private String pwd;

	public SetPwdSuccessEvent(String mobile, String pwd) {
		this.mobile = mobile;
		this.pwd = pwd;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPwd() {
		return pwd;
	}
}
