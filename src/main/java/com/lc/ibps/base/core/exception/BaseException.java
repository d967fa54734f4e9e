/*
 * A RuntimeException that carries an int state code beside its message.
 */
package com.lc.ibps.base.core.exception;

/**
 * 描述：带状态码的业务异常
 */
public class BaseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private int state;

	public BaseException(int state, String message) {
		super(message);
		this.state = state;
	}

	/**
	 * Leaves state at 0, since only the two-argument constructor sets it.
	 */
	public BaseException(Throwable cause) {
		super(cause);
	}

	public int getState() {
		return state;
	}
}
