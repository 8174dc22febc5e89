// Replacement of xUtils 2 (com.lidroid.xutils): the checked exception of its database calls.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	public DbException(Throwable throwable) {
		super(throwable);
	}
}
