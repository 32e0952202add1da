/*
 * Wraps a configured WxMaService for mini-program login and phone-number lookups, turning each
 * WeChat SDK error into a BizException that carries WeChat's own error code and message, and keeps
 * the app id for callers in this package.
 */
package com.sysatro.rxdomain.wechat;

import cn.binarywang.wx.miniapp.api.WxMaService;
import cn.binarywang.wx.miniapp.bean.WxMaJscode2SessionResult;
import cn.binarywang.wx.miniapp.bean.WxMaPhoneNumberInfo;

import com.sysatro.rxdomain.core.model.BizException;

import me.chanjar.weixin.common.error.WxErrorException;

public class WechatMiniProgramApi {

    private final WxMaService wxMaService;
    private final String appId;

    public WechatMiniProgramApi(WxMaService wxMaService, String appId) {
        this.wxMaService = wxMaService;
        this.appId = appId;
    }

    /**
     * Exchanges a login code sent by the client for session data through the SDK's user service.
     */
    public WxMaJscode2SessionResult getSessionInfo(String code) {
        try {
            return wxMaService.getUserService().getSessionInfo(code);
        } catch (WxErrorException e) {
            throw new BizException(e.getError().getErrorCode(), e.getError().getErrorMsg());
        }
    }


    public WxMaPhoneNumberInfo getPhoneNumber(String code) {
        try {
            return wxMaService.getUserService().getPhoneNoInfo(code);
        } catch (WxErrorException e) {
            throw new BizException(e.getError().getErrorCode(), e.getError().getErrorMsg());
        }

    }

    /**
     * Package-private, so only classes in this package can read which app this wrapper serves.
     */
    String getAppId() {
        return appId;
    }

}
