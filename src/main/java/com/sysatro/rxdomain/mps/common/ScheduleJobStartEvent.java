/*
 * Event holding a JobId under the JSON key job_id and a primitive long timestamp that stays 0 when
 * the value is absent.
 */
package com.sysatro.rxdomain.mps.common;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 定时任务启动事件
 *
 */
public class ScheduleJobStartEvent {
	/**
	 * 任务标识
	 */
	@JsonProperty("job_id")
	private JobId jobId;
	
	/**
	 * 事件触发时的时间戳
	 */
	private long timestamp;
	
	public JobId getJobId() {
		return jobId;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
}
