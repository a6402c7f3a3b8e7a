/*
 * Immutable HTTP request line holding an upper-cased method, the URI and HTTP/1.1, from which
 * HttpRequest takes the connection's method and URL.
 */
package app.http;

import org.apache.http.ProtocolVersion;
import org.apache.http.RequestLine;

final class RequestLineImpl implements RequestLine {
	
	private static ProtocolVersion HTTP_1_1 = new ProtocolVersion("HTTP",1,1);
	
	private String method;
	private String uri;
	private ProtocolVersion protocolVersion;
	
	public RequestLineImpl(String method, String uri) {
		this(method, uri, HTTP_1_1);
	}
	
	private RequestLineImpl(String method, String uri, ProtocolVersion protocolVersion) {
		// Upper-casing turns "get" into "GET" before it reaches setRequestMethod; a null method
		// throws NullPointerException.
		this.method = method.toUpperCase();
		this.uri = uri;
		this.protocolVersion = protocolVersion;
	}
	
	public final String getMethod() { return this.method; }
	public final String getUri() { return this.uri; }
	public final ProtocolVersion getProtocolVersion() { return this.protocolVersion; }
	public final String toString() { return method + " " + uri + " " + protocolVersion; }	
}
