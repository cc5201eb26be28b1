package com.yx.model.net;

/***
 * app请求接口编码*
 */
public class NativeRequestCode {
    //用户注册
    public final static int USER_REGISTER=0x2;
    //登录
    public final static int USER_LOGIN=0x3;
    //用户进行实名认证
    public final static int USER_AUTHENTICATION=0x4;
    //查询账户实名认证
    public final static int QUERY_AUTHENTICATION=0x6;
    //热门
    public final static int CLASS_HOTCLASSLIST=20001;
    //热门课程详情
    public final static int CLASS_HOTCLASSDETAIL=20002;
    //返利列表
    public final static int REBATE_LIST=30001;
    //首页轮播
    public final static int BANNER_LIST=90001;
    //更新检测
    public final static int UPDATE_CHECK=90002;
    //分享收益计算
    public final static int PROFIT_INTO=5;
    //获取验证码
    public final static int USER_CAPTCHA=10001;
    //手机绑定
    public final static int USER_BINDPHONE=10002;

}
