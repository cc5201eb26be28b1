/*
 * Drives the home screen: a banner ViewPager with indicator dots that turns itself, and a paged
 * list of goods, both loaded through MainPresenter for the city shown in tv_city. A
 * pull-to-refresh, the first location fix or a city picked in SwitchCityActivity each call the
 * presenter, whose callbacks getBannerList and getHotClass rebuild the pager and dots and update
 * the list and its empty views. The tv_city text is the shared city key, and its placeholder "未获取"
 * is sent as "全部" for the goods list. Tapping an item's promote button stores it in appGoodsEntity
 * and builds a share picture from two network images, then shows a dialog whose buttons share or
 * save it. share() later reuses the stored user and item.
 */
package com.yx.kmapp.main;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.cc.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yx.baiduloc.service.LocationService;
import com.yx.base.BaseApplication;
import com.yx.base.mvp.BaseFragment;
import com.yx.customui.MyLoadMoreFooter;
import com.yx.customui.MyRefreshHeader;
import com.yx.interfaces.OnRecycleViewItemClickListener;
import com.yx.kmapp.R;
import com.yx.kmapp.basicfunc.LoginActivity;
import com.yx.kmapp.basicfunc.RegisterActivity;
import com.yx.kmapp.main.model.HotClassAdapter;
import com.yx.kmapp.main.model.ViewPagerAdapter;
import com.yx.kmapp.main.presenter.MainPresenter;
import com.yx.kmapp.share.IShareResult;
import com.yx.kmapp.share.model.IShareSuccess;
import com.yx.kmapp.share.presenter.SharePresenter;
import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.AppBannerEntity;
import com.yx.model.bussnissbean.AppGoodsEntity;
import com.yx.model.bussnissbean.BusinessUserEntity;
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

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, IMainResult, OnRecycleViewItemClickListener, IShareSuccess, IShareResult {
    /**
     * Static, so one handler is shared by every instance; getBannerList swaps it for a new one
     * whenever more than one banner arrives, and releaseOnDestroy only removes its pending
     * callback.
     */
    private static Handler handler;
    /**
     * One indicator per banner, built only when there are at least two banners.
     */
    private ImageView[] dots;
    /**
     * Index of the dot now drawn as checked; setCurrentDot compares against it to skip needless
     * redraws.
     */
    private int currentIndex;
    /**
     * Delay in milliseconds between two automatic banner steps.
     */
    private static final int TIME = 3000;
    private Runnable viewpagerRunnable;
    private LocationService locationService;
    private SharePresenter sharePresenter;
    private AppGoodsEntity appGoodsEntity;

    private ViewPagerAdapter vpAdapter;
    private XRecyclerView xrv_hotclass;
    private HotClassAdapter hotClassAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private ViewPager viewpager;
    private List<AppBannerEntity> appBannerEntities;
    private List<AppGoodsEntity> appGoodsEntities;
    private DecimalFormat decimalFormat;
    private ViewUtils vDialogUtils;
    private Bitmap sharePic;
    private MainPresenter mainPresenter;
    /**
     * Acts on the first fix whose type is not TypeServerError: writes the city if one came back,
     * refreshes, then stops and unregisters, so only one fix ever drives a reload. With an empty
     * city the reload uses whatever tv_city already shows.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            if (location.getLocType() != BDLocation.TypeServerError) {
                if (!TextUtils.isEmpty(location.getCity())) {
                    viewUtils.setViewText(R.id.tv_city, location.getCity());
                }
                refresh();
                locationService.stop();
                locationService.unregisterListener(mListener);
            }
        }
    };

    /**
     * Moves the checked look from dots[currentIndex] to dots[positon]; for example, with
     * currentIndex 0 and positon 2, dot 2 gets btn_checked_shape, dot 0 goes back to bg_red_point
     * and currentIndex becomes 2. Out-of-range or unchanged positions and a missing dots array
     * return without change.
     */
    private void setCurrentDot(int positon) {
        if (positon < 0 || positon > appBannerEntities.size() - 1 || currentIndex == positon) {
            return;
        }
        if (dots == null || dots.length <= 0) {
            return;
        }

        dots[positon].setImageResource(R.drawable.btn_checked_shape);
        dots[currentIndex].setImageResource(R.drawable.bg_red_point);

        currentIndex = positon;
    }

    @Override
    protected void getRxBusModel(RxBusModel model) {
        // Type 3 carries the logged-in user, type 1 clears it, and type 9 carries a city string
        // that is applied only while tv_city still shows the placeholder, so a located or chosen
        // city is not overwritten.
        if (model.getType() == 3) {
            userEntity = (BusinessUserEntity) model.getObject();
        } else if (model.getType() == 1) {
            userEntity = null;
        } else if (model.getType() == 9) {
            if ("未获取".equals(viewUtils.getViewText(R.id.tv_city))) {
                viewUtils.setViewText(R.id.tv_city, (String) model.getObject());
            }
        }

    }

    @Override
    public int bindLayoutId() {
        return R.layout.frag_home;
    }

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        // Presenter, lists and adapter must exist before autoRefresh below, because refresh() uses
        // all of them.
        mainPresenter = new MainPresenter(getContext(), this);
        appBannerEntities = new ArrayList<>();
        appGoodsEntities = new ArrayList<>();
        hotClassAdapter = new HotClassAdapter(getContext(), this);

        xrv_hotclass = viewUtils.view(R.id.xrv_hotclass, XRecyclerView.class);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());//创建布局管理
        manager.setOrientation(OrientationHelper.VERTICAL);
        xrv_hotclass.setLayoutManager(manager);
        // The list's own pull and load-more are off; SmartRefreshLayout handles both gestures and
        // the list only keeps the page counters.
        xrv_hotclass.setPullRefreshEnabled(false);
        xrv_hotclass.setLoadingMoreEnabled(false);

        smartRefreshLayout = viewUtils.view(R.id.smartrefresh, SmartRefreshLayout.class);
        smartRefreshLayout.setRefreshHeader(new MyRefreshHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new MyLoadMoreFooter(getActivity()));

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page before asking for it, so from page 1 the request goes out for
                // page "2" with the page size from getItemNumOfPage.
                xrv_hotclass.setmPageCount(xrv_hotclass.getCurrentPage() + 1);
                mainPresenter.getHotClassList("未获取".equals(viewUtils.getViewText(R.id.tv_city)) ? "全部" : viewUtils.getViewText(R.id.tv_city), xrv_hotclass.getCurrentPage() + "", xrv_hotclass.getItemNumOfPage() + "");
            }
        });

        xrv_hotclass.setAdapter(hotClassAdapter);
        viewUtils.setOnClickListener(R.id.tv_city, R.id.btn_nodata);
        viewUtils.setBackgroundColor(R.id.ll_nodata, ContextCompat.getColor(getActivity(), R.color.white_ff));

        // Starts the first load: autoRefresh fires the OnRefreshListener above, which calls
        // refresh().
        smartRefreshLayout.autoRefresh();

        // Location only starts when the fine-location permission is granted; on denial, or if the
        // check throws, the screen still loads with the placeholder city.
        try {
            HiPermission.create(getActivity()).checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionCallback() {
                @Override
                public void onClose() {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onDeny(String permisson, int position) {

                }

                @Override
                public void onGuarantee(String permisson, int position) {
                    startLoc();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Clears the no-more-data flag and resets the list paging before loading. The banner request
     * gets the raw tv_city text, placeholder included, while the goods request maps the
     * placeholder to "全部".
     */
    private void refresh() {
        smartRefreshLayout.setNoMoreData(false);
        xrv_hotclass.reset();
        mainPresenter.getBannerList(viewUtils.getViewText(R.id.tv_city));
        mainPresenter.getHotClassList("未获取".equals(viewUtils.getViewText(R.id.tv_city)) ? "全部" : viewUtils.getViewText(R.id.tv_city), xrv_hotclass.getCurrentPage() + "", xrv_hotclass.getItemNumOfPage() + "");
    }

    /**
     * Each run steps the pager forward and wraps from the last page to 0, then reposts itself, so
     * with three banners the pages go 0, 1, 2, 0 every TIME ms until the callback is removed. It
     * needs handler and the pager's adapter set, which getBannerList does before calling it.
     */
    protected void initRunnable() {
        viewpagerRunnable = new Runnable() {
            @Override
            public void run() {
                int nowIndex = viewpager.getCurrentItem();
                int count = viewpager.getAdapter().getCount();
                if ((nowIndex + 1) >= count) {
                    viewpager.setCurrentItem(0);
                } else {
                    viewpager.setCurrentItem(nowIndex + 1);
                }
                handler.postDelayed(viewpagerRunnable, TIME);
            }
        };
        handler.postDelayed(viewpagerRunnable, TIME);
    }

    @Override
    public void initParameters() {
        // Keeps two to three decimals, so 3.1 prints "3.10" and 7.125 prints "7.125".
        decimalFormat = new DecimalFormat("##0.00#");
        sharePresenter = new SharePresenter(getActivity(), this);
    }

    /**
     * Picks the location option from the hosting activity's "from" extra: 0, which is also the
     * value when the extra is absent, uses the default option, and 1 uses getOption(). Any other
     * value keeps the service's current option.
     */
    private void startLoc() {
        locationService = BaseApplication.baseApplication.locationService;
        locationService.registerListener(mListener);
        int type = getActivity().getIntent().getIntExtra("from", 0);

        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        locationService.start();
    }

    /**
     * Removes the pending banner step so the static handler stops moving this fragment's pager,
     * then unregisters the listener and stops location if startLoc ever ran.
     */
    @Override
    public void releaseOnDestroy() {
        if (handler != null) {
            handler.removeCallbacks(viewpagerRunnable);
        }
        if (locationService != null && mListener != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
    }


    /**
     * A city returned from SwitchCityActivity replaces tv_city and reloads like refresh(), but
     * asks for page "1" directly after resetting the list.
     */
    @Override
    public void intentCallback(int requestCode, int resultCode, IntentExtra intent) {
        if (intent != null && intent.getValue() != null) {
            viewUtils.setViewText(R.id.tv_city, (String) intent.getValue());
            smartRefreshLayout.setNoMoreData(false);
            xrv_hotclass.reset();
            mainPresenter.getBannerList(viewUtils.getViewText(R.id.tv_city));
            mainPresenter.getHotClassList("未获取".equals(viewUtils.getViewText(R.id.tv_city)) ? "全部" : viewUtils.getViewText(R.id.tv_city), "1", xrv_hotclass.getItemNumOfPage() + "");

        }
    }

    /**
     * The no-data button retries only when a network is connected, otherwise it shows a centered
     * message; tapping the city logs an analytics event and opens SwitchCityActivity with request
     * code 0, whose result lands in intentCallback.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_nodata:
                if (NetUtils.isConnected(getActivity())) {
                    smartRefreshLayout.autoRefresh();
                } else {
                    T.showCenterView(getActivity(), "网络连接失败\n建议您检查网络后重试");
                }
                break;
            case R.id.tv_city:
                MobclickAgent.onEvent(getActivity(), "Homepage_switchcity");
                intentForResult(SwitchCityActivity.class, new IntentExtra(0, viewUtils.getViewText(R.id.tv_city)), 0);
                break;
            default:
                break;
        }
    }

    /**
     * The listener is added only in getBannerList, after appBannerEntities has been made
     * non-empty, so the modulo never divides by zero; with one banner every position maps to 0.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        setCurrentDot(position % appBannerEntities.size());
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentDot(position % appBannerEntities.size());

    }

    @Override
    public void onPageScrollStateChanged(int state) {


    }


    /**
     * A null or empty result is replaced by one blank entity, so the pager always has a page.
     * Adapter and pager listener are set again on every call.
     */
    @Override
    public void getBannerList(List<AppBannerEntity> appBannerEntityslist) {
        if (appBannerEntityslist == null || appBannerEntityslist.isEmpty()) {
            appBannerEntityslist = new ArrayList<>();
            appBannerEntityslist.add(new AppBannerEntity());
        }
        appBannerEntities = appBannerEntityslist;


        vpAdapter = new ViewPagerAdapter(getContext(), getChildFragmentManager(), appBannerEntityslist);
        viewpager = viewUtils.view(R.id.vp_viewpager, ViewPager.class);
        viewpager.setAdapter(vpAdapter);
        viewpager.addOnPageChangeListener(this);

        LinearLayout ll_guide = viewUtils.view(R.id.ll_point, LinearLayout.class);

        // Old dots are cleared first so repeated loads do not stack indicators; with a single
        // banner none are drawn and no auto-turn starts.
        ll_guide.removeAllViews();
        if (appBannerEntityslist.size() > 1) {
            dots = new ImageView[appBannerEntityslist.size()];
            for (int i = 0; i < appBannerEntityslist.size(); i++) {
                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = 9;
                imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_red_point));
                imageView.setLayoutParams(params);
                ll_guide.addView(imageView);
                dots[i] = imageView;
                dots[i].setEnabled(true);
            }
            // The pager restarts on its first page with the new adapter, so the first dot is
            // checked.
            currentIndex = 0;
            dots[currentIndex].setImageResource(R.drawable.btn_checked_shape);
            // Cancels the previous loop before replacing the handler, so only one auto-turn loop
            // runs at a time.
            if (handler != null) {
                handler.removeCallbacks(viewpagerRunnable);
                handler = null;
            }
            handler = new Handler();
            initRunnable();
        }
    }

    /**
     * Both refresh and load-more indicators are closed first, whichever one started the request; a
     * null page is treated as empty.
     */
    @Override
    public void getHotClass(List<AppGoodsEntity> appGoodsEntitieslist) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (appGoodsEntitieslist == null) {
            appGoodsEntitieslist = new ArrayList<>();
        }
        appGoodsEntities = appGoodsEntitieslist;
        hotClassAdapter.updataData(xrv_hotclass, appGoodsEntitieslist);
        // An empty list while online shows ll_nodata_home and blocks further loading; an empty
        // list offline hides the whole refresh layout and shows ll_nodata, whose button retries.
        if (hotClassAdapter.datas.isEmpty()) {
            if (NetUtils.isConnected(getActivity())) {
                viewUtils.setGone(R.id.xrv_hotclass);
                viewUtils.setVisiable(R.id.ll_nodata_home, R.id.smartrefresh);
                smartRefreshLayout.setNoMoreData(true);
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                viewUtils.setGone(R.id.smartrefresh);
                viewUtils.setVisiable(R.id.ll_nodata);
            }
        } else {
            viewUtils.setVisiable(R.id.xrv_hotclass, R.id.smartrefresh);
            viewUtils.setGone(R.id.ll_nodata_home, R.id.ll_nodata);
            // A page shorter than the page size is taken as the last one: with a page size of 10
            // and 7 items, load-more is turned off.
            if (appGoodsEntitieslist.size() < xrv_hotclass.getItemNumOfPage()) {
                smartRefreshLayout.setNoMoreData(true);
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void hotClassDetail(AppGoodsEntity appGoodsEntity) {

    }

    /**
     * Keeps the tapped item in appGoodsEntity, which promot() and share() read later. Promoting
     * needs a logged-in user with a stored phone number; otherwise the login or register screen
     * opens instead.
     */
    @Override
    public void OnItemClick(int position, int type) {
        appGoodsEntity = hotClassAdapter.datas.get(position);
        switch (type) {
            // promote button
            case OnRecycleViewItemClickListener.SHARE:

                MobclickAgent.onEvent(getActivity(), "Homepage_promote_" + appGoodsEntity.getGoodsId());
                if (!AppUtils.isLogined(getActivity())) {
                    intent(LoginActivity.class, null);
                } else if (TextUtils.isEmpty(SPUtils.getUser(getActivity()).getTelphone())) {
                    intent(RegisterActivity.class, null);
                } else {
                    promot();
                }
                break;
            default:
        }
    }

    /**
     * The loading dialog opens first and every exit path cancels it. The goods image and then the
     * user photo load in turn, and only when both are in hand is the picture composed.
     */
    private void promot() {
        DialogUtils.showLoadingDialog(getActivity());
        final List<PermissionItem> mCheckPermissions = new ArrayList<>();
        mCheckPermissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "缓存文件", R.drawable.permission_ic_storage));
        mCheckPermissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件", R.drawable.permission_ic_storage));
        try {
            userEntity = SPUtils.getUser(getActivity());
            GlideUtils.getNetBitmap(getActivity(), appGoodsEntity.getGoodsImage(), new GlideListener() {
                @Override
                public void getBitmap(Bitmap bitmap) {
                    // Builds the QR content from the item's QR URL plus its goods id and the
                    // user's id, for example goodsId 5 and userId 8 give
                    // "…?goodsId=5&businessUserId=8", drawn at 216 by 216 with the app icon.
                    String qr = appGoodsEntity.getQrCodeUrl() + "?goodsId=" + appGoodsEntity.getGoodsId() + "&businessUserId=" + userEntity.getUserId();
                    Bitmap qrBitmap = ScanCodeUtils.createQRImage(qr, 216, 216, BitmapFactory.decodeResource(getResources(), R.mipmap.icon));
                    final WaterMarkShareGood waterMarkShareGood = new WaterMarkShareGood(getActivity());
                    // Without a user photo the picture cannot be built, so the dialog closes and
                    // the failure message shows.
                    if (TextUtils.isEmpty(userEntity.getPhoto())) {
                        DialogUtils.cancelDialog();
                        T.showCenterView(getActivity(), "生成图片失败，请重试");
                    } else {
                        GlideUtils.getNetBitmap(getActivity(), userEntity.getPhoto(), new GlideListener() {
                            @Override
                            public void getBitmap(Bitmap photo) {
                                // Every step draws onto the same WaterMarkShareGood and returns
                                // the current picture, so the steps run in this order and only the
                                // value after drawNotice is shown and shared.
                                sharePic = waterMarkShareGood.createGoodsBitmap(bitmap);
                                sharePic = waterMarkShareGood.drawGoodsNmae(appGoodsEntity.getGoodsName());
                                sharePic = waterMarkShareGood.createNickPart(photo, userEntity.getWxNickName());
                                sharePic = waterMarkShareGood.createQrCode(qrBitmap);
                                // A null price draws "0"; otherwise the price is prefixed and
                                // formatted with decimalFormat, so 12.5 becomes "原价¥12.50".
                                sharePic = waterMarkShareGood.drawOldPrice(appGoodsEntity.getGoodsPrice() == null ? "0" : ("原价¥" + decimalFormat.format(appGoodsEntity.getGoodsPrice())));
                                sharePic = waterMarkShareGood.drawWaterNowPrice(appGoodsEntity.getDiscountPrice() == null ? "0" : ("现价¥" + decimalFormat.format(appGoodsEntity.getDiscountPrice())));
                                sharePic = waterMarkShareGood.drawNotice("长按识别二维码购买");
                                DialogUtils.cancelDialog();
                                vDialogUtils = DialogUtils.showShareDialog(getActivity(), sharePic);
                                // Each share button re-checks both storage permissions and acts in
                                // onFinish; a denial only shows a message pointing to the settings
                                // page.
                                vDialogUtils.view(R.id.ll_share_wechat).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        MobclickAgent.onEvent(getActivity(), "Promot_wechat");
                                        try {
                                            HiPermission.create(getActivity()).permissions(mCheckPermissions).checkMutiPermission(new PermissionCallback() {
                                                @Override
                                                public void onClose() {
                                                }

                                                @Override
                                                public void onFinish() {
                                                    ShareUtils.shareImg(getActivity(), SHARE_MEDIA.WEIXIN, sharePic, HomeFragment.this);
                                                }

                                                @Override
                                                public void onDeny(String permisson, int position) {
                                                    T.showCenterView(getActivity(), "程序需要存储权限，请到设置页面打开权限");
                                                }

                                                @Override
                                                public void onGuarantee(String permisson, int position) {
                                                }
                                            });
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                                vDialogUtils.view(R.id.ll_share_friends).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        MobclickAgent.onEvent(getActivity(), "Promot_Moments");
                                        try {
                                            HiPermission.create(getActivity()).permissions(mCheckPermissions).checkMutiPermission(new PermissionCallback() {
                                                @Override
                                                public void onClose() {
                                                }

                                                @Override
                                                public void onFinish() {
                                                    ShareUtils.shareImg(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, sharePic, HomeFragment.this);
                                                }

                                                @Override
                                                public void onDeny(String permisson, int position) {
                                                    T.showCenterView(getActivity(), "程序需要存储权限，请到设置页面打开权限");
                                                }

                                                @Override
                                                public void onGuarantee(String permisson, int position) {
                                                }
                                            });
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                                vDialogUtils.view(R.id.ll_share_download).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        MobclickAgent.onEvent(getActivity(), "Promot_Album");
                                        try {
                                            HiPermission.create(getActivity()).permissions(mCheckPermissions).checkMutiPermission(new PermissionCallback() {
                                                @Override
                                                public void onClose() {
                                                }

                                                @Override
                                                public void onFinish() {
                                                    // Saves the composed picture under Path.CACHE_PATH
                                                    // with an empty name argument and reports the
                                                    // boolean result.
                                                    boolean isSuccess = BitmapUtils.saveImageToGallery(getActivity(), sharePic, Path.CACHE_PATH, "");
                                                    T.show(getActivity(), isSuccess ? "图片保存成功" : "图片保存失败");
                                                }

                                                @Override
                                                public void onDeny(String permisson, int position) {
                                                    T.showCenterView(getActivity(), "程序需要存储权限，请到设置页面打开权限");
                                                }

                                                @Override
                                                public void onGuarantee(String permisson, int position) {
                                                }
                                            });
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                                // Tapping the dialog background closes the share dialog.
                                vDialogUtils.view(R.id.ll_share_bg).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DialogUtils.cancelShareDialog();
                                    }
                                });
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            DialogUtils.cancelDialog();
            T.showCenterView(getActivity(), "生成图片失败，请重试");
        } catch (OutOfMemoryError e) {
            T.showCenterView(getActivity(), "生成图片失败，请您重试");
            DialogUtils.cancelDialog();
        }
    }

    /**
     * This overload opens ClassDetailActivity with the item object the adapter passes.
     */
    @Override
    public void OnItemClick(Object object, int index) {
        intent(ClassDetailActivity.class, new IntentExtra(0, object));
    }

    /**
     * Reports to sharePresenter the current user and the goods id of the item last tapped, so
     * appGoodsEntity must have been set by OnItemClick first.
     */
    @Override
    public void share() {
        sharePresenter.share(userEntity, appGoodsEntity.getGoodsId());
    }

    @Override
    public void getAppUrl(String s) {

    }
}
