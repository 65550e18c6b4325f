/*
 * Central table of API endpoints, server domains and protocol values for the network layer. The
 * static initializer fills URLMAP when the class loads, keyed by the same integers as the API_
 * constants at the bottom, so a request code such as API_ACCOUNT_LIN (201) looks up HOSTNAME +
 * "/account/login". The PARAM_ strings are request field names. The ERROR_CODE_ values are
 * business codes within 1 to 99, success 200, and codes from 700 upward for unknown, parsing,
 * network and server failures.
 */
package com.sellarel.live.network;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * URL地址定义及域名配置信息
 *
 */
public class URLConstants {


    /**
     * Every URLMAP entry is built from HOSTNAME, which the system property sellarel.api.host can
     * point at another server; DOMAIN is its host. By default DOMAIN has the value of DOMAIN_PRO.
     */
    public static final String HOSTNAME = System.getProperty("sellarel.api.host", "https://api.lessonhub.example");
    public static final String DOMAIN = HttpUrl.get(HOSTNAME).host();
    /**
     * DOMAIN_DEV and DOMAIN_PRO are fixed literals; only DOMAIN follows the system property.
     */
    public static final String DOMAIN_DEV = "app-rd.devsite.example";
    public static final String DOMAIN_PRO = "api.lessonhub.example";
    public static final String USER_POTOCOL = "http://lessonhub.example/protocol.html";
    public static final String APP_TUITI = "http://lessonhub.example/native/index.html?aa=";
    public static final String APP_ABOUT = "http://lessonhub.example/app/about.html";
    /**
     * The HTML page constants are fixed as well and do not follow HOSTNAME.
     */
    public static final String HOSTNAME_HTML = "http://lessonhub.example";
    public static final String DOMAIN_HTML = "lessonhub.example";
    public static final String DOMAIN_HTML_DEV = "liveuser-qa01.devsite.example";
    public static final String DOMAIN_HTML_PRO = "lessonhub.example";

    public static final int ERROR_CODE_OK = 200;// 成功状态码
    public static final int ERROR_CODE_NEED_LOGIN = 50;// 未登录状态码
    public static final int ERROR_CODE_SESSION_EXPIRED = 51;// session过期状态码
    /**
     * NEED_LOGIN (50), SESSION_EXPIRED (51) and HAS_REGISTER (1) all fall inside this 1 to 99
     * business range.
     */
    public static final int ERROR_CODE_BUSINESS_MIN_VALUE = 1;// 状态码最小值
    public static final int ERROR_CODE_BUSINESS_MAX_VALUE = 99;// 状态码最大值
    public static final int ERROR_CODE_UNKOWN_ERROR = 700;// 未知错误

    public static final int ERROR_CODE_JSON_FORMAT_ERROR = 701;// json解析失败错误
    public static final int ERROR_CODE_LOCAL_NO_NETWORK = 800;// 没有网络错误
    public static final int ERROR_CODE_LOCAL_TIMEOUT = 801;// 网络链接超时错误
    public static final int ERROR_CODE_SERVER_ERROR = 802;// 服务端错误
    public static final int ERROR_CODE_HAS_REGISTER = 1;//该手机号已经注册


    /**
     * Plain mutable HashMap filled once in the static block below; a request code with no entry
     * gets null from get.
     */
    public static final Map<Integer, String> URLMAP = new HashMap<Integer, String>();
    public static final String PARAM_TOKEN = "token";
    public static final String PARAM_PN = "phoneNo";
    public static final String PARAM_PW = "password";
    public static final String PARAM_VC = "veriCode";
    public static final String PARAM_ID = "id";
    public static final String PARAM_SERVER = "server";

    public static final String PARAM_SOURCE = "source";
    public static final String PARAM_CLARITYTYPE = "clarityType";
    public static final String PARAM_PHPSESSID = "PHPSESSID";

    public static final String PARAM_DEVICEINFO = "deviceInfo";
    public static final String PARAM_IS_ANONYMOUS = "isAnonymous";
    public static final String PARAM_NOWTIME = "nowTime";
    public static final String PARAM_CONTENT = "content";
    public static final String PARAM_SCORE = "score";

    public static final String PARAM_CLASS_ID = "classId";
    public static final String PARAM_ROOM_ID = "roomId";
    public static final String PARAM_APPTYPE = "apptype";
    public static final String PARAM_APPTYPE_ANDROID = "2";
    public static final String PARAM_SID = "sid";
    public static final String PARAM_STREAMNAME = "streamName";
    public static final String PARAM_TIME = "time";
    public static final String PARAM_CONNECTURL = "connectUrl";
    public static final String PARAM_VERSION = "version";
    public static final String PARAM_DEVICEID = "deviceId";

    public static final String PARAM_SOURCE_VALUE = "1";
    public static final String PARAM_CLARITYTYPE_VALUE = "1";


    static {
        URLMAP.put(200, HOSTNAME + "/account/sendVeriCodeApp");
        URLMAP.put(201, HOSTNAME + "/account/login");
        URLMAP.put(204, HOSTNAME + "/account/checkVeriCode");
        URLMAP.put(205, HOSTNAME + "/account/resetPass");
        URLMAP.put(202, HOSTNAME + "/account/logout");
        URLMAP.put(206, HOSTNAME + "/account/sendVeriCodeExApp");
        URLMAP.put(207, HOSTNAME + "/account/register");
        URLMAP.put(300, HOSTNAME + "/user/lessons/getUserLessons");
        URLMAP.put(302, HOSTNAME + "/user/lessons/getServer");
        URLMAP.put(301, HOSTNAME + "/courses/detail");
        URLMAP.put(400, HOSTNAME + "/comment/add");
        URLMAP.put(500, HOSTNAME + "/api/upgrade");
        URLMAP.put(900, HOSTNAME + "/common/getNowTime");
        URLMAP.put(901, HOSTNAME + "/rmtp/getRtmpInfo");
    }


    /**
     * Request codes for URLMAP; each equals the literal key used in the static block, so changing
     * one means changing both.
     */
    public static final int API_ACCOUNT_SVC = 200;
    public static final int API_ACCOUNT_LIN = 201;
    public static final int API_ACCOUNT_CVC = 204;
    public static final int API_ACCOUNT_REP = 205;
    public static final int API_ACCOUNT_LOU = 202;
    public static final int API_ACCOUNT_SVP = 206;
    public static final int API_ACCOUNT_RGT = 207;
    public static final int API_COURSE_LIST = 300;
    public static final int API_CONTROL_SIP = 302;
    public static final int API_COURSE_INFO = 301;
    public static final int API_COMMENT_ADD = 400;
    public static final int API_APK_UPDATED = 500;
    public static final int API_COMMON_TIME = 900;
    public static final int API_COMMON_RTMP = 901;
}
