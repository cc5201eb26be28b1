/*
 * Shows one goods item passed in through the launch intent, then asks MainPresenter for its full
 * detail each time the screen resumes and fills the page from the reply delivered to
 * hotClassDetail. A scroll listener switches the toolbar between a transparent style at the top
 * and a white, titled style elsewhere. The promote button checks login and a stored phone number,
 * then builds a share poster by loading the goods image and the user's photo and layering them
 * with a QR code and prices. The poster's dialog buttons check storage permissions before sending
 * it to a WEIXIN target or saving it, and share() reports the goods id through SharePresenter.
 */
package com.yx.kmapp.main;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cc.xrecyclerview.XRecyclerView;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yx.base.mvp.BaseActivity;
import com.yx.customui.MyScrollView;
import com.yx.kmapp.R;
import com.yx.kmapp.basicfunc.LoginActivity;
import com.yx.kmapp.basicfunc.RegisterActivity;
import com.yx.kmapp.main.model.ClassDetailAdapter;
import com.yx.kmapp.main.presenter.MainPresenter;
import com.yx.kmapp.share.model.IShareSuccess;
import com.yx.kmapp.share.presenter.SharePresenter;
import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.AppBannerEntity;
import com.yx.model.bussnissbean.AppGoodsEntity;
import com.yx.tools.BusinessUtils;
import com.yx.tools.ScanCodeUtils;
import com.yx.tools.commontools.AppUtils;
import com.yx.tools.commontools.BitmapUtils;
import com.yx.tools.commontools.NetUtils;
import com.yx.tools.commontools.Path;
import com.yx.tools.commontools.SPUtils;
import com.yx.tools.commontools.T;
import com.yx.tools.commontools.ViewUtils;
import com.yx.tools.commontools.WaterMarkShareGood;
import com.yx.tools.commontools.dialog.DialogUtils;
import com.yx.tools.commontools.rxbus.model.RxBusModel;
import com.yx.tools.thirdlibtools.GlideListener;
import com.yx.tools.thirdlibtools.GlideUtils;
import com.yx.tools.thirdlibtools.ShareUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * Acts as the IMainResult view for MainPresenter and is passed to ShareUtils as the IShareSuccess
 * argument, so share() below is reached from the share flow rather than called here.
 */
public class ClassDetailActivity extends BaseActivity implements IMainResult ,IShareSuccess{

    private AppBarLayout appbar;


    private MainPresenter mainPresenter;
    /**
     * Short price format: at most two decimals and no forced zeros, so 12.5 gives "12.5", 3.456
     * gives "3.46" and 10.0 gives "10".
     */
    private DecimalFormat        decimalFormatDetail;
    /**
     * Poster price format: two to four decimals, so 12.5 gives "12.50" and 1.23456 gives "1.2346".
     */
    private DecimalFormat        decimalFormat;
    /**
     * The goods item handed in through the intent; its id, name, profit, image, QR base URL and
     * prices drive the header, the detail request and the poster.
     */
    private AppGoodsEntity       appGoodsEntity;
    private ClassDetailAdapter   classDetailAdapter;
    private XRecyclerView xRecyclerView;
    /**
     * The detail object from the latest server reply, kept apart from the intent item, which is
     * never overwritten.
     */
    private AppGoodsEntity        appGoodsEntityDetail;
    private Toolbar               toolbar;
    private TextView toolbar_title;

    /**
     * View helper of the open share dialog, used to wire its buttons after the poster is built.
     */
    private ViewUtils vDialogUtils;
    /**
     * Last bitmap returned by the watermark steps; the share and save callbacks read this field
     * when they run, so they always use the most recent poster.
     */
    private Bitmap sharePic;
    private SharePresenter sharePresenter;

    @Override
    protected void getRxBusModel(RxBusModel model) {

    }

    @Override
    public void initParameters() {
        // This activity is both context and result listener, so the detail reply arrives in
        // hotClassDetail.
        mainPresenter = new MainPresenter(this,this);
        // Only reports shares, whose reply no view reads.
        sharePresenter = new SharePresenter(this, null);
        // Cast assumes the launcher stored an AppGoodsEntity as the extra value; the views and the
        // detail request below depend on it.
        appGoodsEntity = (AppGoodsEntity) intentExtra.getValue();
        decimalFormatDetail = new DecimalFormat("##.##");
        decimalFormat = new DecimalFormat("##0.00##");
        classDetailAdapter = new ClassDetailAdapter(this);
        // Cached user from shared preferences; promot and share() read it again so a login made
        // after this point is picked up.
        userEntity = SPUtils.getUser(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        // Transparent status bar with dark icons; the matching destroy call is in onDestroy.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Removes the default navigation icon, since the layout's own left image view acts as the
        // back button.
        toolbar.setNavigationIcon(null);
        toolbar_title = findViewById(R.id.toolbar_title);

        xRecyclerView = viewUtils.view(R.id.xrv_goods_detail, XRecyclerView.class);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh and load-more are off because the list only shows the lesson detail
        // lines of one item.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setHasFixedSize(true);
        // Nested scrolling is off so the list scrolls together with the enclosing scroll view
        // instead of on its own.
        xRecyclerView.setNestedScrollingEnabled(false);
        xRecyclerView.setAdapter(classDetailAdapter);
        viewUtils.setOnClickListener(R.id.iv_toolbar_imageview_left,R.id.tv_spread);
        viewUtils.setViewText(R.id.tv_title,appGoodsEntity.getGoodsName());
        // Profit falls back to "0.00" only when it is null; a real zero goes through the short
        // format and shows "0", so the text reads "赚 ¥0".
        viewUtils.setViewText(R.id.tv_earn,"赚 ¥"+(appGoodsEntity.getProfit()==null?"0.00":decimalFormatDetail.format(appGoodsEntity.getProfit())));
        viewUtils.setViewText(R.id.tv_per_earn,"¥"+(appGoodsEntity.getProfit()==null?"0.00":decimalFormatDetail.format(appGoodsEntity.getProfit())));
        viewUtils.setOnClickListener(R.id.btn_nodata);
        // Toolbar style follows the scroll position: any movement switches to the white style with
        // a title and dark back icon, and the checks run in order so the top and bottom cases,
        // placed last, decide the final look.
        viewUtils.view(R.id.scrollview,MyScrollView.class).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener(){
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY){
                if (scrollY > oldScrollY ) {
                    toolbar_title.setText("商品详情");
                    viewUtils.setImageDrawable(R.id.iv_toolbar_imageview_left, ContextCompat.getDrawable(ClassDetailActivity.this,R.drawable.btn_return));
                    viewUtils.setBackgroundColor(R.id.toolbar, getResources().getColor(R.color.white_ff));
                }
                if(scrollY < oldScrollY) {
                    toolbar_title.setText("商品详情");
                    viewUtils.setImageDrawable(R.id.iv_toolbar_imageview_left, ContextCompat.getDrawable(ClassDetailActivity.this,R.drawable.btn_return));
                    viewUtils.setBackgroundColor(R.id.toolbar, getResources().getColor(R.color.white_ff));
                }
                // Runs after the scroll-up check, so scrolling back to the very top ends with the
                // title cleared and the dark background image, overriding the white style set just
                // above.
                if(scrollY == 0){
                    toolbar_title.setText("");
                    viewUtils.setBackgroundDrawable(R.id.toolbar, ContextCompat.getDrawable(ClassDetailActivity.this, R.mipmap.details_black_bg));
                    viewUtils.setImageDrawable(R.id.iv_toolbar_imageview_left,ContextCompat.getDrawable(ClassDetailActivity.this,R.mipmap.fanhui));
                }
                // Bottom of content: the scroll offset equals the child's height minus the
                // viewport height, e.g. 2400 − 1800 = 600, and the white titled style is forced
                // there.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    toolbar_title.setText("商品详情");
                    viewUtils.setImageDrawable(R.id.iv_toolbar_imageview_left, ContextCompat.getDrawable(ClassDetailActivity.this,R.drawable.btn_return));
                    viewUtils.setBackgroundColor(R.id.toolbar, getResources().getColor(R.color.white_ff));
                }
            }
        });

    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_classdetail;
    }

    @Override
    public void releaseOnDestroy() {

    }

    @Override
    public void click(View v) {
        switch (v.getId()){
            // Retry button of the no-data panel; it requests the detail again only when a network
            // connection is present.
            case R.id.btn_nodata :
                if(NetUtils.isConnected(this)){
                    // Goods id is turned into a string by concatenation, e.g. 42 becomes "42".
                    mainPresenter.hotClassDetail(appGoodsEntity.getGoodsId()+"");
                }else{
                    T.showCenterView(this,"网络连接失败\n建议您检查网络后重试");
                }
                break;
            case R.id.iv_toolbar_imageview_left:
                finish();
                break;
            case R.id.tv_spread:
                // Analytics event name carries the goods id, e.g. "Product_promote_42", and is
                // sent before the login checks, so blocked attempts are counted too.
                MobclickAgent.onEvent(this,"Product_promote_"+appGoodsEntity.getGoodsId());
                // Promotion needs a logged-in user with a phone number; otherwise the user is sent
                // to login or registration and no poster is built.
                if(!AppUtils.isLogined(this)){
                    intent(LoginActivity.class,null);
                    return;
                }
                if(TextUtils.isEmpty(SPUtils.getUser(this).getTelphone())){
                    intent(RegisterActivity.class,null);
                    return;
                }
                promot();
                break;
        }
    }
    /**
     * Builds the share poster in two nested image loads, goods image first and user photo second,
     * and shows the share dialog only when both are ready; the loading dialog shown first is
     * dismissed on every failure path and before the share dialog opens.
     */
    private void promot() {
        DialogUtils.showLoadingDialog(this);
        try{
            // Reloads the user so the poster carries the current user id, nickname and photo.
            userEntity = SPUtils.getUser(this);
            GlideUtils.getNetBitmap(this, appGoodsEntity.getGoodsImage(), new GlideListener() {
                @Override
                public void getBitmap(Bitmap bitmap) {
                    // Storage write and read permissions, checked again each time a share or save
                    // button is pressed.
                    final List<PermissionItem> mCheckPermissions = new ArrayList<PermissionItem>();
                    mCheckPermissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "缓存文件", R.drawable.permission_ic_storage));
                    mCheckPermissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件", R.drawable.permission_ic_storage));
                    // QR target is the goods' base URL plus the goods id and the promoting user
                    // id, e.g. goodsId 42 and userId 7 give "<base>?goodsId=42&businessUserId=7".
                    String qrCodeUrl = appGoodsEntity.getQrCodeUrl() +
                            "?goodsId=" +
                            appGoodsEntity.getGoodsId() +
                            "&businessUserId=" +
                            userEntity.getUserId();
                    // 216 by 216 pixel QR image with the app icon passed in as its logo.
                    Bitmap qrCode = ScanCodeUtils.createQRImage(qrCodeUrl,
                            216, 216, BitmapFactory.decodeResource(getResources(), R.mipmap.icon));
                    final WaterMarkShareGood waterMarkShareGood = new WaterMarkShareGood(ClassDetailActivity.this);
                    // Without a user photo the nickname section cannot be drawn, so the flow stops
                    // with a failure message.
                    if(TextUtils.isEmpty(userEntity.getPhoto())){
                        DialogUtils.cancelDialog();
                        T.showCenterView(ClassDetailActivity.this,"生成图片失败，请重试");
                    }else {
                        GlideUtils.getNetBitmap(ClassDetailActivity.this, userEntity.getPhoto(), new GlideListener() {
                            @Override
                            public void getBitmap(Bitmap photo) {
                                //需要动态生成二维码 首先生成无二维码的bitmap 再将二维码add上即可
                                sharePic = waterMarkShareGood.createGoodsBitmap(bitmap) ;
                                sharePic = waterMarkShareGood.drawGoodsNmae(appGoodsEntity.getGoodsName());
                                sharePic = waterMarkShareGood.createNickPart(photo,userEntity.getWxNickName());
                                sharePic = waterMarkShareGood.createQrCode(qrCode);
                                // A null price draws a bare "0" without the label prefix;
                                // otherwise the label is followed by the poster-format price, e.g.
                                // 12.5 gives "原价¥12.50".
                                sharePic = waterMarkShareGood.drawOldPrice(appGoodsEntity.getGoodsPrice()==null? "0":"原价¥"+decimalFormat.format(appGoodsEntity.getGoodsPrice()));
                                sharePic = waterMarkShareGood.drawWaterNowPrice(appGoodsEntity.getDiscountPrice()==null? "0":"现价¥"+decimalFormat.format(appGoodsEntity.getDiscountPrice()));
                                sharePic = waterMarkShareGood.drawNotice("长按识别二维码购买");
                                // Loading dialog is closed before the share dialog opens, so the
                                // two are never shown together.
                                DialogUtils.cancelDialog();
                                 vDialogUtils = DialogUtils.showShareDialog(ClassDetailActivity.this,sharePic);
                                // WEIXIN chat share: logs the event, asks for storage permission,
                                // and shares sharePic only once the permission check finishes.
                                vDialogUtils.view(R.id.ll_share_wechat).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MobclickAgent.onEvent(ClassDetailActivity.this,"Promot_wechat");
                                        try {
                                            HiPermission.create(ClassDetailActivity.this)
                                                    .permissions(mCheckPermissions)//添加需要的权限
                                                    .checkMutiPermission(new PermissionCallback() {
                                                        @Override
                                                        public void onClose() {
                                                        }

                                                        @Override
                                                        public void onFinish() {
                                                            // This activity is passed as the IShareSuccess
                                                            // argument, which is how share() can be reached.
                                                            ShareUtils.shareImg(ClassDetailActivity.this,SHARE_MEDIA.WEIXIN,sharePic,ClassDetailActivity.this);
                                                        }

                                                        @Override
                                                        public void onDeny(String permisson, int position) {
                                                            // A denied permission only shows a hint to enable
                                                            // storage access in settings; nothing is shared.
                                                            T.showCenterView(ClassDetailActivity.this,"程序需要存储权限，请到设置页面打开权限");
                                                        }

                                                        @Override
                                                        public void onGuarantee(String permisson, int position) {
                                                        }
                                                    });
                                        }catch (Exception e){
                                        }

                                    }
                                });
                                // Same flow as the chat button, but the target is WEIXIN_CIRCLE
                                // and the event name differs.
                                vDialogUtils.view(R.id.ll_share_friends).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MobclickAgent.onEvent(ClassDetailActivity.this,"Promot_Moments");
                                        try {
                                            HiPermission.create(ClassDetailActivity.this)
                                                    .permissions(mCheckPermissions)//添加需要的权限
                                                    .checkMutiPermission(new PermissionCallback() {
                                                        @Override
                                                        public void onClose() {
                                                        }
                                                        @Override
                                                        public void onFinish() {
                                                            ShareUtils.shareImg(ClassDetailActivity.this,SHARE_MEDIA.WEIXIN_CIRCLE,sharePic,ClassDetailActivity.this);
                                                        }
                                                        @Override
                                                        public void onDeny(String permisson, int position) {
                                                            T.showCenterView(ClassDetailActivity.this,"程序需要存储权限，请到设置页面打开权限");
                                                        }
                                                        @Override
                                                        public void onGuarantee(String permisson, int position) {
                                                        }
                                                    });
                                        }catch (Exception e){
                                        }
                                    }
                                });
                                // Saves the poster to the gallery after the same permission check
                                // instead of sharing it.
                                vDialogUtils.view(R.id.ll_share_download).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MobclickAgent.onEvent(ClassDetailActivity.this,"Promot_Album");
                                        try {
                                            HiPermission.create(ClassDetailActivity.this)
                                                    .permissions(mCheckPermissions)//添加需要的权限
                                                    .checkMutiPermission(new PermissionCallback() {
                                                        @Override
                                                        public void onClose() {
                                                        }
                                                        @Override
                                                        public void onFinish() {
                                                            boolean isSuccess = BitmapUtils.saveImageToGallery(ClassDetailActivity.this, sharePic, Path.CACHE_PATH, "");
                                                            // The toast follows the boolean returned by the save
                                                            // call, success or failure.
                                                            T.show(ClassDetailActivity.this,isSuccess?"图片保存成功":"图片保存失败");
                                                        }
                                                        @Override
                                                        public void onDeny(String permisson, int position) {
                                                            T.showCenterView(ClassDetailActivity.this,"程序需要存储权限，请到设置页面打开权限");
                                                        }
                                                        @Override
                                                        public void onGuarantee(String permisson, int position) {
                                                        }
                                                    });
                                        }catch (Exception e){
                                        }
                                    }
                                });
                                // Tapping the dialog background closes the share dialog without
                                // sharing.
                                vDialogUtils.view(R.id.ll_share_bg).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtils.cancelShareDialog();
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }catch(Exception e){
            DialogUtils.cancelDialog();
            T.showCenterView(this,"生成图片失败，请重试");
        }catch (OutOfMemoryError e){
            T.showCenterView(this,"生成图片失败，请您重试");
            DialogUtils.cancelDialog();
        }
    }
    @Override
    public void intentCallback(int requestCode, int resultCode, IntentExtra data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void doEmptyCheck(Object... objects) {

    }

    @Override
    public void getBannerList(List<AppBannerEntity> appBannerEntities) {

    }

    @Override
    public void getHotClass(List<AppGoodsEntity> appGoodsEntities) {

    }

    /**
     * Fills every detail view from the server reply and then swaps the no-data panel for the
     * content and bottom bar, so a later successful retry restores the page.
     */
    @Override
    public void hotClassDetail(AppGoodsEntity entity){
        appGoodsEntityDetail = entity;
        try{
            // Header image load uses a rounded placeholder drawable; a failure here leaves the
            // image empty and the rest of the page still fills.
            Glide.with(this).load(entity.getHeaderImage()).apply(GlideUtils.getRequestOptions(R.drawable.bg_f2_radius3, true)).into(viewUtils.view(R.id.iv_pic, ImageView.class));
        }catch (Exception e){}
        if(TextUtils.isEmpty(entity.getLessonSpan())){
            viewUtils.setGone(R.id.tv_data);
        }else{
            viewUtils.setViewText(R.id.tv_data,entity.getLessonSpan());
            viewUtils.setVisiable(R.id.tv_data);
        }
        // The time row is hidden only when day, half-day and time are all empty; otherwise nulls
        // become "" and the parts are joined by single spaces, e.g. "Mon", null, "9:00" gives "Mon
        // 9:00".
        if(TextUtils.isEmpty(entity.getLessonDay()) && TextUtils.isEmpty(entity.getLessonAmPm()) && TextUtils.isEmpty(entity.getLessonTime())){
            viewUtils.setGone(R.id.tv_time);
        }else{
            viewUtils.setVisiable(R.id.tv_time);
            viewUtils.setViewText(R.id.tv_time,Objects.toString(entity.getLessonDay(), "")+" "+Objects.toString(entity.getLessonAmPm(), "")+" "+Objects.toString(entity.getLessonTime(), ""));
        }
        // Address is hidden for goods type "1" or when no school is given.
        if("1".equals(entity.getGoodsType()) || TextUtils.isEmpty(entity.getLessonSchool()) ){
            viewUtils.setGone(R.id.tv_address);
        }else{
            viewUtils.setVisiable(R.id.tv_address);
            viewUtils.setViewText(R.id.tv_address,entity.getLessonSchool());
        }
        viewUtils.setViewText(R.id.tv_cost, entity.getDiscountPrice() == null ? "0.00" : decimalFormatDetail.format(entity.getDiscountPrice()));
        viewUtils.setViewText(R.id.tv_oldprice, "¥" + (entity.getOldPrice() == null ? "0.00" : decimalFormatDetail.format(entity.getOldPrice())));
        // Labels are a comma list shown in up to three tags, e.g. "A,B" fills grade and record and
        // hides class type.
        if(!TextUtils.isEmpty(entity.getGoodsLabel())){
            String[] label = entity.getGoodsLabel().split(",");
            // Reached when the label has only commas: split drops trailing empty strings, so ",,"
            // gives length 0 and all three tags are hidden.
            if(label.length == 0){
                viewUtils.setGone(R.id.tv_grade,R.id.tv_record,R.id.tv_class_type);
            }else if (label.length == 1){
                viewUtils.setVisiable(R.id.tv_grade);
                viewUtils.setGone(R.id.tv_record,R.id.tv_class_type);
                viewUtils.setViewText(R.id.tv_grade,label[0]);
            }else if(label.length == 2){
                viewUtils.setVisiable(R.id.tv_grade,R.id.tv_record);
                viewUtils.setGone(R.id.tv_class_type);
                viewUtils.setViewText(R.id.tv_grade,label[0]);
                viewUtils.setViewText(R.id.tv_record,label[1]);
            }else if(label.length == 3){
                viewUtils.setVisiable(R.id.tv_grade,R.id.tv_record,R.id.tv_class_type);
                viewUtils.setViewText(R.id.tv_grade,label[0]);
                viewUtils.setViewText(R.id.tv_record,label[1]);
                viewUtils.setViewText(R.id.tv_class_type,label[2]);
            }
        }else{
            viewUtils.setGone(R.id.tv_grade,R.id.tv_record,R.id.tv_class_type);
        }
        // Rebate text is rendered as HTML so the amount can be colored.
        String content = entity.getRebateDesc();
        String money = entity.getRebateDescMoney();
        if(!TextUtils.isEmpty(money)){
            // highlight the rebate amount inside the description
            int longIndex = content.indexOf(money);
            content = content.substring(0,longIndex)+"<font color = '#ff2929'>"+content.substring(longIndex,money.length()+longIndex)+"</font>"+content.substring(money.length()+longIndex,content.length());
        }
        // From API 24 the flag-taking overload is used; older versions use the single-argument
        // overload.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
           viewUtils.view(R.id.tv_class_detail_content, TextView.class).setText(Html.fromHtml(content,Html.FROM_HTML_MODE_LEGACY));
        } else {
            viewUtils.view(R.id.tv_class_detail_content, TextView.class).setText(Html.fromHtml(content));
        }
        // Lesson detail string becomes a list of lines fed to the adapter, which also receives the
        // list view.
        List<String> temps = BusinessUtils.getList(entity.getLessonDetail());
        classDetailAdapter.updataData(xRecyclerView,temps);
        // Draws the old price struck through.
        viewUtils.view(R.id.tv_oldprice, TextView.class).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewUtils.setVisiable(R.id.ll_class_detail_bottom,R.id.scrollview);
        viewUtils.setGone(R.id.ll_nodata);
    }

    @Override
    public void share() {
        // Re-reads the stored user so the share is reported for whoever is logged in now.
        userEntity = SPUtils.getUser(this);
        sharePresenter.share(userEntity,appGoodsEntity.getGoodsId());
    }

    /**
     * Runs on first start and on every return, e.g. from login or registration, so the detail is
     * always fetched fresh; offline it shows the no-data panel, whose button retries.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(NetUtils.isConnected(this)){
            mainPresenter.hotClassDetail(appGoodsEntity.getGoodsId()+"");
        }else {
            viewUtils.setGone(R.id.ll_class_detail_bottom,R.id.scrollview);
            viewUtils.setVisiable(R.id.ll_nodata);
        }
    }
}
