/*
 * Checks strings against regular expressions that are looked up by name in the static map, which
 * the static initializer fills once. match treats a name with no pattern as valid. For the email
 * name it checks each semicolon-separated part; otherwise the whole content must match. RegExType
 * pairs those same keys with labels. match never reads the public pattern fields; only main uses
 * one of them.
 */
package com.sysatro.rxdomain.util;

import com.sysatro.rxdomain.constants.RegexpNameEnum;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.util.Strings;

/**
 * 正则校验类
 *
 */
public class RegExUtils {

    /**
     * 正则表达式类型
     */
    public enum RegExType {

        /**
         * Each constant's first argument is the key under which the static block stores its
         * pattern, so getValue can be passed straight to match.
         */
        TYPE_REGEX_EMAIL("emailRegex","邮箱校验"),

        TYPE_REGEX_NUMBER("numberRegex","数字校验"),

        TYPE_REGEX_TELEPHONE("telephoneRegex","电话校验"),

        TYPE_REGEX_VOLUME("volumeRegex","体积校验"),

        TYPE_REGEX_USERNAME("usernameRegex","用户名校验"),

        YPE_REGEX_PASSWORD("passwordRegex","密码校验");

        private final String value;
        private final String message;

        RegExType(String value,String message) {
            this.value = value;
            this.message = message;
        }

        /**
         * The comparison is exact and case-sensitive, and a blank or unknown key falls back to
         * TYPE_REGEX_EMAIL, so a caller cannot tell that apart from a real email key.
         */
        public static RegExType fromValue(String value) {
            if (Strings.isBlank(value)) {
                return TYPE_REGEX_EMAIL;
            }

            for (RegExType type : RegExType.values()) {
                if (type.value.equals(value)) {
                    return type;
                }
            }

            return TYPE_REGEX_EMAIL;
        }

        public String getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    // 正则表达式Map values
    public static Map<String,String> map = new HashMap<>();

    // 地址
    public static String addressRegex = "";
    // 车牌号
    public static String carnumRegex = "";
    // 邮箱
    public static String emailRegex = "\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}";
    // GPS单号
    public static String gpsnoRegex = "";
    // 数字不包含负数
    public static String numberRegex = "[1-9]\\d*\\.[0-9]{1}|0\\.[0-9]{1}" ;
    // 密码
    public static String passwordRegex = "^([a-zA-Z0-9~`#$%^&*!@.,()\\\\\\\\{}|:;?<>]){8,12}$";
    // 车次
    public static String rangeRegex = "";
    // 电话
    public static String telephoneRegex = "0?(13|14|15|17|18|19)[0-9]{9}";
    // 体积
    public static String volumeRegex = "[0-9]+\\*[0-9]+\\*[0-9]+";  //* 为特殊字符
    // 用户名 //汉字
    public static String usernameRegex = "[A-Za-z0-9_\\-\\u4e00-\\u9fa5]+";
    //包含数字
    public static final String REG_NUMBER = ".*\\d+.*";
    //包含大写字母
    public static final String REG_UPPERCASE = ".*[A-Z]+.*";
    //包含小写字母
    public static final String REG_LOWERCASE = ".*[a-z]+.*";

    static {
        map.put("emailRegex","\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}");
        // Unlike the numberRegex field, this allows a leading minus and plain integers, with one
        // decimal digit at most: "-3" and "12.5" match, "12.50" does not.
        map.put("numberRegex","-?([1-9]\\d*\\.[0-9]{1}|0\\.[0-9]{1}|[0-9]\\d*)");
        // An optional 0 is followed by 13, 14, 15, 17, 18 or 19 and nine digits, or the string is
        // 166 followed by eight digits, so both branches need 11 digits.
        map.put("telephoneRegex","0?(13|14|15|17|18|19)[0-9]{9}|(166)[0-9]{8}");
        // * 为特殊字符
        map.put("volumeRegex","[0-9]*\\*[0-9]*\\*[0-9]*");
        // 汉字
        map.put("usernameRegex","[A-Za-z0-9_\\-\\u4e00-\\u9fa5]+");
        map.put("passwordRegex","^([a-zA-Z0-9~`#$%^&*!@.,()\\\\\\\\{}|:;?<>]){8,12}$");
    }


    /**
     * 正则表达式匹配
     * @param content 校验内容
     * @param patternname 匹配类型
     * @return 是否匹配
     */
    public static Boolean match(String content,String patternname) {
        // An unknown name, or a null one, gets null from the map, and isBlank counts that as
        // blank, so the check passes and equals below never sees a null name.
        String pattern = map.get(patternname);
        if (StringUtils.isBlank(pattern)){
            return true;
        }
        if (patternname.equals(RegexpNameEnum.emailRegex.getCode())){ //多个邮箱同块匹配
            for (String q : content.split(";")){
                if (!Pattern.matches(pattern, q)){
                    return false;
                }
            }
            return true;
        }
        return Pattern.matches(pattern, content);
    }


    /**
     * 测试
     * @param args 命令行参数
     */
    public static void main(String[] args) {
        // The full-width "。" characters are outside the username character class, so this prints
        // false.
        String content = "xasxsax潇洒些。。。。。1111";

        String pattern = usernameRegex;

        boolean isMatch = Pattern.matches(pattern, content);
        System.out.println(isMatch);
    }

}
