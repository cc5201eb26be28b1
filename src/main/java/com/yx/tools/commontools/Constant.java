/*
 * Gathers app-wide constants: credential strings, database name and version, tab titles, rebate
 * filter codes, a relative recording path and shared-preference keys. Everything is static, so it
 * is read without an instance.
 */
package com.yx.tools.commontools;

import java.io.File;

public class Constant {
    /**
     * The private constructor blocks instantiation, so the class serves only as a namespace.
     */
    private Constant(){}

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    public static final int MEANINGLESS_INT = 99999;


    public static final String DB_NAME = "YourDatabaseName";
    public static final int DB_VERS = 9;
    public static final String serverHeader_appkey="YOUR_SERVER_APP_KEY";
    public static final String  serverHeader_appSecret = "YOUR_SERVER_APP_SECRET";

    public static final String APP_KEY_ANDROID = "YOUR_ANDROID_APP_KEY";
    public static final String APP_SECRET_ANDROID = "YOUR_ANDROID_APP_SECRET";

    public static final String separator = File.separator;
    //定义Tab首页
    public static final String TAB_MAIN = "首页";
    public static final String TAB_PROFIT = "收益";
    public static final String TAB_ME = "我的";

    /**
     * Rebate filter codes run from 0 to 3, and 0 selects every state.
     */
    public static final int rebate_all = 0;//全部
    public static final int rebate_finish = 1;//已完成
    public static final int rebate_doing = 2;//处理中
    public static final int rebate_refund = 3;//退款

    public static class FilePath {

        public static final String ROOT_PATH = "wxr/";
        public static final String RECORD_DIR = "record/";

        /**
         * Joined at compile time into "wxr/record/". It has no leading separator, so it is
         * relative to whatever base it is appended to.
         */
        public static final String RECORD_PATH = ROOT_PATH + RECORD_DIR;
    }
    /**
     * These constants carry no values, so their names are the only data they hold.
     */
    public enum SPKeys{
        MAIN_SHAREDPREF,
        SHAREDPREF_TASKTYPE,
        SHAREDPREF_TIME,
        SHAREDPREF_SEND_TYPE,
        SHAREDPREF_SENDING_TYPE,
        SHAREDPREF_SENDMESSAGE_TYPE
    }

}
