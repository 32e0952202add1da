package com.sysatro.rxdomain.net;

import org.apache.http.HttpEntity;

/**
 * 请求实体构造器
 *
 */
@FunctionalInterface
public interface HttpEntityBuilder<Req> {
	
	/**
	 * 构造请求体内容
	 *
	 * @param req 请求对象
	 * @return 请求体
	 */
	HttpEntity build(Req req);
}
