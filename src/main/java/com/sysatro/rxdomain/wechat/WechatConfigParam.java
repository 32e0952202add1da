/*
 * Mutable holder of mini-program identity and channel settings; Lombok generates its accessors,
 * equals, hashCode and toString.
 */
package com.sysatro.rxdomain.wechat;

import java.util.UUID;

import lombok.Data;

@Data
public class WechatConfigParam {
    private String appId;
    private UUID counterpartyId;
    private String serviceId;
    private int channelType;

    private String mchId;

    private String insCd;
}
