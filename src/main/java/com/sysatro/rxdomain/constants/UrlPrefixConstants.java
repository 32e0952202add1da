package com.sysatro.rxdomain.constants;

/**
 * url前缀常量类
 */
public class UrlPrefixConstants {

    /**
     * 认证
     */
    public static final String URL_PREFIX_AUTH = "/auth";

    /**
     * 优惠券
     */
    public static final String URL_PREFIX_COUPON = "/coupons";

    /**
     * 核销
     */
    public static final String URL_PREFIX_InputCOUPON = "/inspection";

    /**
     * 优惠券渠道
     */
    public static final String URL_PREFIX_COUPON_CHANNEL = "/coupon-channels";

    /**
     * 营销活动
     */
    public static final String URL_PREFIX_ACTIVITY = "/activities";

    /**
     * 活动模版
     */
    public static final String URL_PREFIX_ACTIVITY_TEMPLATE = "/activity-templates";

    /**
     * 活动优惠券
     */
    public static final String URL_PREFIX_ACTIVITY_COUPON = "/activity-coupons";

    /**
     * 助力活动
     */
    public static final String URL_PREFIX_ACTIVITY_ASSIST = "/activity-assists";

    /**
     * 用户活动
     */
    public static final String URL_PREFIX_ACTIVITY_USER = "/activity-users";

    /**
     * 抢购
     */
    public static final String URL_PREFIX_ACTIVITY_GRAB = "/activity-grab";

    /**
     * 预约
     */
    public static final String URL_PREFIX_ACTIVITY_RESERVATION = "/activity-reservation";

    /**
     * 消费得优惠券
     */
    public static final String URL_PREFIX_ACTIVITY_BUYGET = "/activity-buyget";

    /**
     * 拼拼乐
     */
    public static final String URL_PREFIX_ACTIVITY_ASSEMBLE = "/activity-assemble";

    /**
     * 秒杀
     */
    public static final String URL_PREFIX_ACTIVITY_FLASHSALE = "/activity-flashsale";

    /**
     * 预售
     */
    public static final String URL_PREFIX_ACTIVITY_PRESELL = "/activity-presell";

    /**
     * 免费送
     */
    public static final String URL_PREFIX_ACTIVITY_GIFT = "/activity-gift";

    /**
     * 停车卡销售
     */
    public static final String URL_PREFIX_ACTIVITY_PARK = "/activity-park";

    /**
     * 绑定美团与抖音门店
     */
    public static final String URL_PREFIX_BIND_MT_DY_STORE = "/bind";

    /**
     * 微信登录
     */
    public static final String URL_PREFIX_WX_LOGIN = "/auth/wx";

    /**
     * 短信登录
     */
    public static final String URL_PREFIX_SMS_LOGIN = "/auth/sms";
    /**
     * HW用户
     */
    public static final String URL_PREFIX_HW_USER = "/hw/users";

    /**
     * 用户
     */
    public static final String URL_PREFIX_USER = "/users";

    /**
     * 渠道用户
     */
    public static final String URL_PREFIX_CHANNEL_USER = "/channel-users";

    /**
     * 权益
     */
    public static final String URL_PREFIX_BENEFIT = "/benefits";

    /**
     * 会员
     */
    public static final String URL_PREFIX_MEMBER = "/members";

    /**
     * 任务
     */
    public static final String URL_PREFIX_MISSION = "/missions";

    /**
     * 购买权益
     */
    public static final String URL_PREFIX_PURCHASE_BENEFIT = "/purchase-benefits";

    /**
     * 资金流水
     */
    public static final String URL_PREFIX_CAPITAL_TRACE = "/capital-traces";

    /**
     * 用户推广
     */
    public static final String URL_PREFIX_POPULARIZE = "/Popularizes";

    /**
     * 订阅消息
     */
    public static final String URL_PREFIX_SUBSCRIBE_MSG = "/subscribe-msg";

    /**
     * 模板消息
     */
    public static final String URL_PREFIX_TEMPLATE_MSG = "/template-msg";

    /**
     * 门店
     */
    public static final String URL_PREFIX_STORE = "/stores";

    /**
     * 节点
     */
    public static final String URL_PREFIX_NODE = "/nodes";
    /**
     * 设备
     */
    public static final String URL_PREFIX_POS = "/pos";

    /**
     * 节点业务
     */
    public static final String URL_PREFIX_NODE_BIZ = "/node-biz";

    /**
     * 应用
     */
    public static final String URL_PREFIX_APPLICATION = "/applications";

    /**
     * 应用数据
     */
    public static final String URL_PREFIX_APPLICATION_DATA = "/application-data";

    /**
     * Biz应用模版
     */
    public static final String URL_PREFIX_BIZ_TEMPLATE = "/biz-templates";

    /**
     * 行业
     */
    public static final String URL_PREFIX_INDUSTRY = "/industries";

    /**
     * 开户资料
     */
    public static final String URL_PREFIX_OPEN_ACCOUNTS = "/open-accounts";

    /**
     * 房间
     */
    public static final String URL_PREFIX_STORE_ROOMS = "/store-rooms";

    /**
     * 技师
     */
    public static final String URL_PREFIX_STORE_ARTIFICERS = "/store-artificers";

    /**
     * 轮播
     */
    public static final String URL_PREFIX_CAROUSEL = "/carousels";

    /**
     * 流水单
     */
    public static final String URL_PREFIX_CAPITAL_NOTE = "/capital-notes";

    /**
     * 短信
     */
    public static final String URL_PREFIX_SMS = "/sms";

    /**
     * 系统设置
     */
    public static final String URL_PREFIX_SYSTEM_SETTING = "/system-settings";

    /**
     * 二维码
     */
    public static final String URL_PREFIX_QRCODE = "/qrcodes";

    /**
     * 素材二维码
     */
    public static final String URL_PREFIX_MATERIAL_QRCODE = "/material-qrcodes";

    /**
     * 终端消息
     */
    public static final String URL_PREFIX_TERMINAL_MSG = "/terminal-msg";

    /**
     * MP模板
     */
    public static final String URL_PREFIX_MP_TEMPLATES = "/mp-templates";

    /**
     * 操作员
     */
    public static final String URL_PREFIX_OPERATOR = "/operators";

    /**
     * 平台
     */
    public static final String URL_PREFIX_PLATFORM = "/platforms";

    /**
     * 角色
     */
    public static final String URL_PREFIX_ROLE = "/roles";

    /**
     * 菜单
     */
    public static final String URL_PREFIX_MENU = "/menus";

    /**
     * 字典
     */
    public static final String URL_PREFIX_DICT = "/system-dicts";

    /**
     * APP版本
     */
    public static final String URL_PREFIX_APP_VERSION = "/app-versions";

    /**
     * HW商品
     */
    public static final String URL_PREFIX_HW_GOODS = "/hw/goods";

    /**
     * 商品
     */
    public static final String URL_PREFIX_GOODS = "/goods";

    /**
     * 商品仓库
     */
    public static final String URL_PREFIX_STORAGE = "/storage";
    
    /**
     * 分类
     */
    public static final String URL_PREFIX_GOODS_CATEGORIES = "/goods/categories";

    /**
     * 推荐栏目
     */
    public static final String URL_PREFIX_GOODS_SVC_MENUS = "/goods/svc-menus";

    /**
     * 房间价格
     */
    public static final String URL_PREFIX_GOODS_ROOM_SVC = "/goods/room-svc";

    /**
     * 商品
     */
    public static final String URL_PREFIX_SPU = "/spu";

    /**
     * 支付
     */
    public static final String URL_PREFIX_PAYMENT = "/payment";


    /**
     * 线下支付
     */
    public static final String URL_PREFIX_PAYMENT_OFFLINE = "/payment/pay-offline";

    /**
     * 资金支付
     */
    public static final String URL_PREFIX_PAYMENT_CAPITAL = "/payment/pay-capital";

    /**
     * 线下支付结算申报
     */
    public static final String URL_PREFIX_PAYMENT_OFFLINE_UMS = "/payment/pay-offline/ums";

    /**
     * LCSW支付&结算申报
     */
    public static final String URL_PREFIX_PAYMENT_OFFLINE_LCSW = "/payment/pay-offline/lcsw";

    /**
     * 线上支付
     */
    public static final String URL_PREFIX_PAYMENT_ONLINE = "/payment/pay-online";

    /**
     * B2B支付
     */
    public static final String URL_PREFIX_PAYMENT_B2B = "/payment/pay-b2b";

    /**
     * 支付回调
     */
    public static final String URL_PREFIX_PAYMENT_NOTIFY = "/payment/notify";

    /**
     * 账户
     */
    public static final String URL_PREFIX_PAYMENT_ACCOUNT = "/payment/accounts";

    /**
     * 支付结算
     */
    public static final String URL_PREFIX_PAYMENT_SETTLE = "/payment/settle";

    /**
     * 支付招商
     */
    public static final String URL_PREFIX_PAYMENT_CMB = "/payment/cmb";

    /**
     * 支付招商回调
     */
    public static final String URL_PREFIX_PAYMENT_CMB_NOTIFY = "/payment/notify/cmb";


    /**
     * 车品牌
     */
    public static final String URL_PREFIX_CAR_BRANCHES = "/goods/car-branches";

    /**
     * HW订单
     */
    public static final String URL_PREFIX_HW_ORDER = "/hw/orders";

    /**
     * 订单
     */
    public static final String URL_PREFIX_ORDER = "/orders";

    /**
     * 中介订单
     */
    public static final String URL_PREFIX_ORDER_AGENT = "/orders/agents";

    /**
     * 包
     */
    public static final String URL_PREFIX_PACKAGE = "/packages";

    /**
     * 文件
     */
    public static final String URL_PREFIX_FILE = "/files";

    /**
     * 导出
     */
    public static final String URL_PREFIX_EXPORT = "/exports";

    /**
     * 配置
     */
    public static final String URL_PREFIX_CONFIG = "/configs";

    /**
     * 微信
     */
    public static final String URL_PREFIX_WX = "/wx";

    /**
     * 微信-视频号
     */
    public static final String URL_PREFIX_WX_CHANNEL = "/wx/channels";

    /**
     * 企业微信
     */
    public static final String URL_PREFIX_WX_CORP = "/wx-corp";

    /**
     * 微信-订阅消息
     */
    public static final String URL_PREFIX_WX_SUBSCRIBE_MESSAGE = "/wx/subscribe-message";

    /**
     * 阿里
     */
    public static final String URL_PREFIX_ALI = "/ali";

    /**
     * 头条小程序
     */
    public static final String URL_PREFIX_TT = "/tt";

    /**
     * 头条小程序-订阅消息
     */
    public static final String URL_PREFIX_TT_SUBSCRIBE_MESSAGE = "/tt/subscribe-message";

    /**
     * 渠道
     */
    public static final String URL_PREFIX_CHANNELS = "/channels";

    /**
     * 渠道微信
     */
    public static final String URL_PREFIX_CHANNELS_WEIXIN = "/channels/wx";

    /**
     * 渠道本来生活
     */
    public static final String URL_PREFIX_CHANNELS_BENLAI = "/benlai";

    /**
     * dzopen开放平台
     */
    public static final String URL_DZOPEN = "/dzopen";

    /**
     * 标签
     */
    public static final String URL_PREFIX_EXT_TAG = "/dc/ext-tags";

    /**
     * 日统计
     */
    public static final String URL_PREFIX_DAY_STAT = "/dc/day-stat";

    /**
     * 报表
     */
    public static final String URL_PREFIX_REPORT = "/dc/reports";

    /**
     * 报表导出
     */
    public static final String URL_PREFIX_REPORT_EXPORT = "/dc/reports/exports";

    /**
     * 意向
     */
    public static final String URL_PREFIX_INTENTION = "/intentions";

    /**
     * 银行账户
     */
    public static final String URL_PREFIX_BANK_ACCOUNTS = "/bank-accounts";

    /**
     * 车辆
     */
    public static final String URL_PREFIX_VEHICLE = "/vehicles";

    /**
     * 资金池
     */
    public static final String URL_PREFIX_POOL = "/pools";
}
