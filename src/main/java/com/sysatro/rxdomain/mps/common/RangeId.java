/*
 * Pair of Long values, a namespace id and a range id, mapped to and from JSON under the snake_case
 * keys namespace_id and range_id; both stay null after the no-arg constructor.
 */
package com.sysatro.rxdomain.mps.common;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 定时任务的id分布
 *
 */
public class RangeId {
	/**
	 * 该任务在什么命名空间
	 */
	@JsonProperty("namespace_id")
	private Long namespaceId;
	
	/**
	 * 任务存储在哪个范围
	 */
	@JsonProperty("range_id")
	private Long rangeId;
	
	public Long getNamespaceId() {
		return namespaceId;
	}
	
	public Long getRangeId() {
		return rangeId;
	}
	
	public RangeId() {
	}
	
	public RangeId(final Long namespaceId, final Long rangeId) {
		this.namespaceId = namespaceId;
		this.rangeId = rangeId;
	}
}
