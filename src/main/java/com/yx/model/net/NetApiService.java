/*
 * Declares the app's HTTP endpoints as a Retrofit interface whose calls return RxJava Observables.
 * Every endpoint is a POST carrying a "signature" header. All but uploadPic send a form-encoded
 * body built from the caller's map and wrap the reply in BaseBean, with paged lists arriving as
 * PageInfo of the entity type. uploadPic instead sends multipart parts to a path under goodsapi
 * and wraps its reply in BaseUploadBean. Paths are relative, so they resolve against the base URL
 * of the Retrofit instance that creates this interface.
 */
package com.yx.model.net;

import com.yx.model.bussnissbean.AppBannerEntity;
import com.yx.model.bussnissbean.AppConfigEntity;
import com.yx.model.bussnissbean.AppFriendEntity;
import com.yx.model.bussnissbean.AppGoodsEntity;
import com.yx.model.bussnissbean.AppRebateEntity;
import com.yx.model.bussnissbean.AuthenticationInfo;
import com.yx.model.bussnissbean.BusinessRegion;
import com.yx.model.bussnissbean.BusinessUserEntity;
import com.yx.model.bussnissbean.InstructionEntity;
import com.yx.model.bussnissbean.MoneyDetail;
import com.yx.model.bussnissbean.MoneyIncomeDetail;
import com.yx.model.bussnissbean.MoneyRebate;
import com.yx.model.bussnissbean.MoneyWithdrawl;
import com.yx.model.bussnissbean.PageInfo;
import com.yx.model.bussnissbean.ProfitEntity;
import com.yx.model.bussnissbean.SpreadData;
import com.yx.model.bussnissbean.WithdrawalDetail;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit generates the implementation at runtime, and calling a method only describes the
 * request; nothing goes over the network until the returned Observable is subscribed, for example
 * with one of the Observer classes in this package. FieldMap converts each map value with toString
 * into a form field, and Retrofit rejects a null key or null value with an
 * IllegalArgumentException. The option map is therefore the place where each endpoint's request
 * parameters are supplied.
 */
public interface NetApiService {

    /***
     * @apiNote 微信登陆
     */

    @FormUrlEncoded
    @POST("appapi/app/user/wxLogin")
    Observable<BaseBean<BusinessUserEntity>> login(
            @Header("signature") String signature,
            @FieldMap Map<String,Object> option
    );

    /***
     * @apiNote 用户实名认证
     */

    @FormUrlEncoded
    @POST("appapi/app/user/certification")
    Observable<BaseBean<Object>> userAuthentication(
            @Header("signature") String signature,
            @FieldMap Map<String,Object> option
    );

    /***
     * @apiNote 业务员账户查询实名认证
     */

    @FormUrlEncoded
    @POST("appapi/app/account/info")
    Observable<BaseBean<AuthenticationInfo>> queryAuthenticationInfo(
            @Header("signature") String signature,
            @FieldMap Map<String,Object> option
    );

    /***
     * @apiNote 业务员分享规则
     */

    @FormUrlEncoded
    @POST("appapi/app/config/advert")
    Observable<BaseBean<Object>> advert(
            @Header("signature") String signature,
            @FieldMap Map<String,Object> option
    );

    /***
     * @apiNote 轮播列表查询
     */
    @FormUrlEncoded
    @POST("appapi/app/goods/banner")
    Observable<BaseBean<List<AppBannerEntity>>> queryBannerList(
            @Header("signature") String signature,
            @FieldMap Map<String,Object> option
    );
    /***
     * @apiNote 版本更新
     */
    @FormUrlEncoded
    @POST("appapi/app/config/update")
    Observable<BaseBean<AppConfigEntity>> doUpdate(
            @Header("signature") String signature,
            @FieldMap Map<String,Object> option
    );
    /***
     * @apiNote 热门课程列表查询
     * @param signature
     * @param option
     * @return
     */
    @FormUrlEncoded
    @POST("appapi/app/goods/goods")
    Observable<BaseBean<PageInfo<AppGoodsEntity>>> getHotClass(
            @Header("signature") String signature,
            @FieldMap Map<String,Object> option
    );
    /***
     * @apiNote 返利列表查询
     * @param signature
     * @param option
     * @return
     */
    @FormUrlEncoded
    @POST("appapi/app/order/rebates")
    Observable<BaseBean<PageInfo<AppRebateEntity>>> getRebateList(
            @Header("signature") String signature,
            @FieldMap Map<String,Object> option
    );
    /***
     * @apiNote 热门课程详情查询
     * @param signature
     * @param option
     * @return
     */
    @FormUrlEncoded
    @POST("appapi/app/goods/detail")
    Observable<BaseBean<AppGoodsEntity>> hotClassDetail(
            @Header("signature") String signature,
            @FieldMap Map<String,Object> option
    );

    /***
     * @apiNote 分享收益计算
     * @param signature
     * @param option
     * @return
     */
    @FormUrlEncoded
    @POST("appapi/app/account/profit")
    Observable<BaseBean<ProfitEntity>> profit(
            @Header("signature") String signature,
            @FieldMap Map<String,Object> option
    );

    /***
     * @apiNote 分享课程
     * @param signature
     * @param option
     * @return
     */
    @FormUrlEncoded
    @POST("appapi/app/goods/shareGoods")
    Observable<BaseBean<Object>> share(
            @Header("signature") String signature,
            @FieldMap Map<String,Object> option
    );


    /***
     * @apiNote 获取验证码
     * @param signature
     * @param option
     * @return
     */
    @FormUrlEncoded
    @POST("appapi/app/user/captcha")
    Observable<BaseBean<Object>> getCaptcha(
            @Header("signature") String signature,
            @FieldMap Map<String,Object> option
    );
    /***
     * @apiNote 绑定手机号码
     * @param signature
     * @param option
     * @return
     */
    @FormUrlEncoded
    @POST("appapi/app/user/binding")
    Observable<BaseBean<Object>> bindPhone(
            @Header("signature") String signature,
            @FieldMap Map<String,Object> option
    );

    /***
     * @apiNote 获取App二维码
     * @param signature
     * @param option
     * @return
     */
    @FormUrlEncoded
    @POST("appapi/app/config/qrcode")
    Observable<BaseBean<Object>> getAppQrcode(
            @Header("signature") String signature,
            @FieldMap Map<String,Object> option
    );
    /***
     * @apiNote 获取好友列表
     * @param signature
     * @param option
     * @return
     */
    @FormUrlEncoded
    @POST("appapi/app/user/friends")
    Observable<BaseBean<PageInfo<AppFriendEntity>>> getFriendList(
            @Header("signature") String signature,
            @FieldMap Map<String,Object> option
    );

    /***
     * @apiNote 分享业务员专属推荐二维码生成接口
     * @param signature
     * @param option
     * @return
     */
    @FormUrlEncoded
    @POST("appapi/app/account/spread")
    Observable<BaseBean<SpreadData>> getSpreadData(
            @Header("signature") String signature,
            @FieldMap Map<String,Object> option
    );

    /***
     * @apiNote 收益明细列表（费用入账列表）
     * @param signature
     * @param option
     * @return
     */
    @FormUrlEncoded
    @POST("appapi/app/account/receipts")
    Observable<BaseBean<PageInfo<MoneyIncomeDetail>>> getMoneyIncome(
            @Header("signature") String signature,
            @FieldMap Map<String,Object> option
    );
    /***
     * @apiNote 收益明细列表（课程返利列表）
     * @param signature
     * @param option
     * @return
     */
    @FormUrlEncoded
    @POST("appapi/app/order/capital")
    Observable<BaseBean<PageInfo<MoneyRebate>>> getMoneyRebate(
            @Header("signature") String signature,
            @FieldMap Map<String,Object> option
    );
    /***
     * @apiNote 收益明细列表（提现记录列表）
     * @param signature
     * @param option
     * @return
     */
    @FormUrlEncoded
    @POST("appapi/app/account/cashed")
    Observable<BaseBean<PageInfo<MoneyWithdrawl>>> getMoneyWithdrawl(
            @Header("signature") String signature,
            @FieldMap Map<String,Object> option
    );
    /***
     * @apiNote 业务员账户资金汇总(含冻结、余额等)
     * @param signature
     * @param option
     * @return
     */
    @FormUrlEncoded
    @POST("appapi/app/account/capital")
    Observable<BaseBean<MoneyDetail>> getMoneyDetail(
            @Header("signature") String signature,
            @FieldMap Map<String,Object> option
    );
    /***
     * @apiNote 提现申请接口 * @param signature
     * @param option
     * @return
     */
    @FormUrlEncoded
    @POST("appapi/app/account/applyCashed")
    Observable<BaseBean<WithdrawalDetail>> withdrawalMoney(
            @Header("signature") String signature,
            @FieldMap Map<String,Object> option
    );
    /***
     * @apiNote 查现账户可提现额度接口 * @param signature
     * @param option
     * @return
     */
    @FormUrlEncoded
    @POST("appapi/app/account/availableCashed")
    Observable<BaseBean<Object>> getWithdrawalMoney(
            @Header("signature") String signature,
            @FieldMap Map<String,Object> option
    );
    /***
     * @apiNote 提现手续费查询接口 * @param signature
     * @param option
     * @return
     */
    @FormUrlEncoded
    @POST("appapi/app/account/cashedTax")
    Observable<BaseBean<Object>> queryWithdrawalTax(
            @Header("signature") String signature,
            @FieldMap Map<String,Object> option
    );
    /***
     * @apiNote 查询销售区域列表 * @param signature
     * @param option
     * @return
     */
    @FormUrlEncoded
    @POST("appapi/app/goods/saleArea")
    Observable<BaseBean<List<BusinessRegion>>> businessregion(
            @Header("signature") String signature,
            @FieldMap Map<String,Object> option
    );

    /***
     * @apiNote 图片上传 * @param signature
     * @param urlImgs
     * @return
     */
    @Multipart
    @POST("goodsapi/goods/uploadFile")
    Observable<BaseUploadBean<Object>> uploadPic(
            @Header("signature") String signature,
            @Part List<MultipartBody.Part> urlImgs
    );

    /***
     * @apiNote 协议说明
     */

    @FormUrlEncoded
    @POST("appapi/app/agreement/agreement")
    Observable<BaseBean<InstructionEntity>> instruction(
            @Header("signature") String signature,
            @FieldMap Map<String,Object> option
    );
}
