package com.bralevo.ngm.uicore.net;

import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Platform-independent HTTP request. Instances are created by the toolkit's IOTools.
 */
public abstract class HTTPRequest {

	private Method method = Method.GET;
	private String url;
	/**
	 * Timeout is in the units the platform implementation expects; the default is 30000 unless
	 * setTimeout changes it.
	 */
	private int timeout = 30000;

	/** Response text. */
	private String responseText;
	/** Response status code (0 if no response was received). */
	private int statusCode;

	/** Exception of the failed request. Is null if success. */
	private Exception exception;
	/** Current fetching state. */
	private State state = State.IDLE;

	/** Notification handler for request states changed. */
	private Handler<HTTPRequest> handler;

	protected HTTPRequest() {
	}

	/**
	 * Delegates creation to the current toolkit, so a platform toolkit must already be registered
	 * with Project before any request is made.
	 */
	public static HTTPRequest create() {
		return Project.getToolkit().getIOTools().createHTTPRequest();
	}
	
	/**
	 * Method is set after URL; both setters return this, so further settings can be chained onto
	 * the result.
	 */
	public static HTTPRequest create(String url, Method method) {
		return create().setUrl(url).setMethod(method);
	}

	/**
	 * Get a handler for this object.
	 * 
	 * @return listener object, may be null if this object doesn't need to be notified of success/failure
	 */
	public Handler<HTTPRequest> getHandler() {
		return handler;
	}

	/**
	 * Set a handler for this object.
	 * 
	 * @param h listener object, may be null if this object doesn't need to be notified of success/failure
	 */
	public void setHandler(Handler<HTTPRequest> h) {
		handler = h;
	}

	public String getUrl() {
		return url;
	}

	public HTTPRequest setUrl(String url) {
		this.url = url;
		return this;
	}

	public Method getMethod() {
		return method;
	}

	public HTTPRequest setMethod(Method method) {
		this.method = method;
		return this;
	}

	public int getTimeout() {
		return timeout;
	}

	public HTTPRequest setTimeout(int timeout) {
		this.timeout = timeout;
		return this;
	}

	public HTTPRequest addHeader(String key, String value) {
		getRequestHeaders().add(key, value);
		return this;
	}
	/**
	 * Replaces every existing value for the key with the single given value, whereas addHeader
	 * appends to them.
	 */
	public HTTPRequest setHeader(String key, String value) {
		getRequestHeaders().set(key, value);
		return this;
	}
	/**
	 * Returns null when the header is absent or has no values.
	 */
	public String getHeader(String key) {
		return getRequestHeaders().getFirst(key);
	}
	/**
	 * May return null for an unknown key rather than an empty list.
	 */
	public List<String> getHeaderValues(String key) {
		return getRequestHeaders().getValues(key);
	}

	/**
	 * Get current class processing state. See possible values in
	 * {@link State} class.
	 * 
	 * @return current class state
	 */
	public State getState() {
		return state;
	}

	protected void setState(State state) {
		this.state = state;
	}

	/**
	 * Get exception of request if an error was occurred, else - null.
	 * 
	 * @return {@link Exception} of request
	 */
	public Exception getException() {
		return exception;
	}

	protected void setException(Exception e) {
		exception = e;
	}

	/**
	 * Get status code of response (returns 0 if no response was received).
	 * 
	 * @return server status code
	 */
	public int getStatusCode() {
		return statusCode;
	}

	protected void setStatusCode(int code) {
		statusCode = code;
	}

	/**
	 * Get the text returned by the server as a response to the request.
	 * 
	 * @return server response data
	 */
	public String getResponseText() {
		return responseText;
	}

	protected void setResponseText(String text) {
		responseText = text;
	}

	/**
	 * Sends with no body, which suits GET and HEAD requests.
	 */
	public final void send() {
		send(null);
	}

	public abstract void send(String data);
	public abstract void abort();
	public abstract String encodeURL(String url);
	protected abstract Headers getRequestHeaders();
	public abstract Headers getResponseHeaders();

	public static enum State {
		IDLE, 
		LOADING, 
		ERROR, 
		READY
	}

	public static enum Method {
		HEAD, 
		GET, 
		POST
	}

	public interface Headers {
		void add(String k, String v);
		void set(String k, String v);
		String getFirst(String k);
		List<String> getValues(String k);
		Collection<String> getKeys();
		boolean isEmpty();
	}

	/**
	 * Wraps the given map without copying it, so header changes are written straight into the
	 * caller's map and the map must be mutable.
	 */
	protected static class MapHeaders implements Headers {

		private Map<String, List<String>> headers;

		public MapHeaders(Map<String, List<String>> headers) {
			this.headers = headers;
		}

		@Override
		public boolean isEmpty() {
			return headers.isEmpty();
		}

		@Override
		public void add(String k, String v) {
			// The value list is created lazily on the first add; later adds append to the same
			// stored list.
			List<String> values = getValues(k);
			if (values == null) {
				values = new ArrayList<String>();
				headers.put(k, values);
			}
			values.add(v);
		}
		@Override
		public void set(String k, String v) {
			// Clearing in place keeps the same list instance in the map, so the add below reuses
			// it instead of creating a new entry.
			List<String> values = getValues(k);
			if (values != null) {
				values.clear();
			}
			add(k, v);
		}

		@Override
		public Collection<String> getKeys() {
			return headers.keySet();
		}

		@Override
		public List<String> getValues(String k) {
			// Hands out the stored list itself, so callers that modify it change the headers.
			return headers.get(k);
		}

		@Override
		public String getFirst(String k) {
			List<String> values = getValues(k);
			// An empty list left behind by a cleared key is treated like a missing key.
			return (values != null && !values.isEmpty()) ? values.get(0) : null;
		}
	}
}
