/*
 * Gson target for the password-reset reply: one boolean result flag.
 */
package com.garnerel.teacher.user.pojo;

import com.google.gson.annotations.Expose;

/** 找回密码请求返回 */
public class RetrieveFinishResult {
    @Expose
    public boolean result;
}
