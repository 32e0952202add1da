/*
 * Carries one topic message as an integer type code, the topic resource it targets and a string
 * body; Lombok supplies accessors, builder and constructors.
 */
package com.sysatro.rxdomain.core.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TopicCommonMsg {
    /**
     * 消息类型
     */
    private int messageType;
    /**
     * 主题资源
     */
    private String resource;
    /**
     * 消息体
     */
    private String body;
}
