/*
 * A checked exception that carries an arbitrary payload object alongside the usual message and
 * cause; callers can read the payload and replace it after construction.
 */
package com.bralevo.exceptions;

public class DataException extends Exception {

	private Object data;
	
	public DataException(Object data) {
		this.data = data;
	}
	
	public DataException(Object data, String message) {
		super(message);
		this.data = data;
	}
	
	public DataException(Object data, String message, Throwable cause) {
		super(message, cause);
	
		this.data = data;
	}

	public DataException(Object data, Throwable cause) {
		super(cause);

		this.data = data;
	}
	
	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

}
