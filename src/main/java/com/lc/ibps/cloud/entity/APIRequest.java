/*
 * Query request; GenericProvider turns each parameter into an equality filter and requestPage into
 * a page.
 */
package com.lc.ibps.cloud.entity;

import java.util.List;

import lombok.Data;

/**
 * 描述：查询请求：参数（key/value）与分页
 */
@Data
public class APIRequest {

	private List<Parameter> parameters;

	private RequestPage requestPage;

	@Data
	public static class Parameter {
		private String key;
		private Object value;
	}

	@Data
	public static class RequestPage {
		/**
		 * These defaults apply when requestPage is present but a field is left out.
		 */
		private int pageNo = 1;
		private int limit = 20;
	}
}
