/*
 * Jackson-mapped identifier of a scheduled job that pairs a numeric id with its RangeId, which is
 * read and written under the JSON key range_id.
 */
package com.sysatro.rxdomain.mps.common;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 定时任务标识
 *
 */
public class JobId {
	/**
	 * 任务编号
	 */
	private Long id;
	
	/**
	 * id分布
	 */
	@JsonProperty("range_id")
	private RangeId rangeId;
	
	public Long getId() {
		return id;
	}
	
	public RangeId getRangeId() {
		return rangeId;
	}
	
	public JobId() {}
	
	public JobId(final Long id, final RangeId rangeId) {
		this.id = id;
		this.rangeId = rangeId;
	}
}
