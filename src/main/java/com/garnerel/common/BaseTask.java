/*
 * Subclasses run a request with para and report the outcome through the given Message.
 */
package com.garnerel.common;

import android.os.Message;

/** 异步任务基类：执行请求，结果经 message 送回 */
public abstract class BaseTask<T> {

	public abstract void execute(Message message, T para);
}
