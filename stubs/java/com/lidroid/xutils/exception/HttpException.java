// Replacement of xUtils 2 (com.lidroid.xutils): a failed HTTP request.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	public HttpException(Throwable throwable) {
		super(throwable);
	}

	public HttpException(String detailMessage) {
		super(detailMessage);
	}
}
