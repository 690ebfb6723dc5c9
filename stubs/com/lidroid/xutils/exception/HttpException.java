/* Stand-in for xUtils 2's HttpException (not served by any registry): a failed request, with the
 * HTTP status as its code, or 0 when the request did not get an answer. */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private final int exceptionCode;

	public HttpException(int exceptionCode, String message) {
		super(message);
		this.exceptionCode = exceptionCode;
	}

	/** The message is the cause's own text, e.g. "java.net.UnknownHostException: host". */
	public HttpException(Throwable cause) {
		super(cause);
		this.exceptionCode = 0;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
