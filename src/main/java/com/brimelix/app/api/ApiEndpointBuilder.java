/*
 * Fluent builder for ApiEndpoint: each setter stores one field and returns the builder, and build
 * makes an endpoint from whatever was set. Unset fields default to no parent, an empty path, POST
 * and needLogin false; setMethod does the same as setHttpMethod.
 */
package com.brimelix.app.api;

public class ApiEndpointBuilder {
	private ApiEndpoint parent = null;
	private String path = "";
	private HttpMethod httpMethod = HttpMethod.POST;
	private boolean needLogin = false;

	public ApiEndpointBuilder setParent(ApiEndpoint parent) {
		this.parent = parent;
		return this;
	}

	public ApiEndpointBuilder setPath(String path) {
		this.path = path;
		return this;
	}

	public ApiEndpointBuilder setHttpMethod(HttpMethod httpMethod) {
		this.httpMethod = httpMethod;
		return this;
	}

	public ApiEndpointBuilder setMethod(HttpMethod httpMethod) {
		return setHttpMethod(httpMethod);
	}

	public ApiEndpointBuilder setNeedLogin(boolean needLogin) {
		this.needLogin = needLogin;
		return this;
	}

	public ApiEndpoint build() {
		return new ApiEndpoint(parent, path, httpMethod, needLogin);
	}
}
