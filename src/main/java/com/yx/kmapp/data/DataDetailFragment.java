/*
 * Shows promotion statistics (profit, spread count and order count) for a period chosen by the
 * integer type in the fragment arguments. Types 1 to 3 request a preset range as soon as the views
 * are set up, while type 4 lets the user pick a start and an end date with a date-only picker and
 * then confirm. Requests go through DataPresenter, which reports back through getSpreadData from
 * IDataResult. The fields startDate, endDate and pvTime are shared by the click handlers, the
 * RxBus handler and onPause, and the click handlers dismiss the current picker before building
 * another.
 */
package com.yx.kmapp.data;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.yx.base.mvp.BaseFragment;
import com.yx.kmapp.R;
import com.yx.kmapp.data.presenter.DataPresenter;
import com.yx.model.bean.IntentExtra;
import com.yx.model.bussnissbean.AppFriendEntity;
import com.yx.model.bussnissbean.SpreadData;
import com.yx.tools.commontools.NetUtils;
import com.yx.tools.commontools.T;
import com.yx.tools.commontools.TimeUtils;
import com.yx.tools.commontools.rxbus.model.RxBusModel;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 推广数据详情Fragment
 */
public class DataDetailFragment extends BaseFragment implements IDataResult {

    /**
     * Read from the "type" argument: 1 today, 2 from the day before yesterday, 3 last seven days,
     * 4 custom range. Any other value, including the default 0 when there are no arguments, makes
     * refreshData request nothing.
     */
    private int type;               //页面类型

    /**
     * Pattern ##0.00# keeps two to three decimals, so a profit of 12.3 shows as 12.30 and 0.1256
     * as 0.126.
     */
    private DecimalFormat decimalFormat;
    private DataPresenter dataPresenter;
    /**
     * Holds the most recently built picker; onPause sets it to null, so getRxBusModel then treats
     * it as not showing.
     */
    public TimePickerView pvTime;

    /**
     * The custom-range choices stay null until they are picked, and the confirm button sends no
     * request while either one is null.
     */
    private Date startDate, endDate;

    @Override
    protected void getRxBusModel(RxBusModel rxBusModel) {
        // Reacts only to RxBus events of type 5, and only on the custom page while the range is
        // incomplete; it opens the start picker unless one is already showing.
        if (rxBusModel.getType() == 5 && (startDate == null || endDate == null) && type == 4) {
            if (pvTime == null || !pvTime.isShowing())
                selectStartTime();
        }
    }

    @Override
    public int bindLayoutId() {
        return R.layout.frag_data_detail;
    }

    @Override
    public void initViewsAndValues(Bundle savedInstanceState) {
        refreshData();
        // The panel is always filled with the offline message and a retry button, but it is shown
        // only when the device has no connection at this moment.
        viewUtils.setViewText(R.id.tv_nodata, "网络暂时不可用\n建议您检查网络后再试试");
        viewUtils.setVisiable(R.id.btn_nodata);
        viewUtils.setImageDrawable(R.id.iv_nodata, ContextCompat.getDrawable(getActivity(), R.mipmap.nonet));
        viewUtils.view(R.id.btn_nodata).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads through refreshData only when online; otherwise it shows a centred
                // message and leaves the panel as it is.
                if (NetUtils.isConnected(getActivity())) {
                    refreshData();
                } else {
                    T.showCenterView(getActivity(), "网络连接失败\n建议您检查网络后重试");
                }
            }
        });
        if (!NetUtils.isConnected(getActivity())) {
            viewUtils.setVisiable(R.id.ll_nodata);
        } else {
            viewUtils.setGone(R.id.ll_nodata);
        }
    }

    /**
     * For the preset types this sets the date heading and starts the request; the end of the range
     * is always now, formatted by getData3, and only the start differs. Type 4 only wires the time
     * fields and the confirm button to onClick, then waits for user input.
     */
    private void refreshData() {
        switch (type) {
            case 1:
                //今日
                viewUtils.setViewText(R.id.tv_data_detail_time,
                        "数据统计日期：" + TimeUtils.getYMD(System.currentTimeMillis()) + "-" + TimeUtils.getYMD(System.currentTimeMillis()));
                dataPresenter.getSpreadDatas(userEntity, TimeUtils.getData3(System.currentTimeMillis()), TimeUtils.getData3(System.currentTimeMillis()));
                break;
            case 2:
                viewUtils.setViewText(R.id.tv_data_detail_time,
                        "数据统计日期：" + TimeUtils.getBeforeYestorday() + "-" + TimeUtils.getYMD(System.currentTimeMillis()));
                // The start comes from getBeforeYestordayBegin, passed through getPickerTime, the
                // same conversion the custom dates use.
                dataPresenter.getSpreadDatas(userEntity, TimeUtils.getPickerTime(TimeUtils.getBeforeYestordayBegin()), TimeUtils.getData3(System.currentTimeMillis()));
                break;
            case 3:
                //最近7天
                viewUtils.setViewText(R.id.tv_data_detail_time,
                        "数据统计日期：" + TimeUtils.getLastWeekToday() + "-" + TimeUtils.getYMD(System.currentTimeMillis()));
                dataPresenter.getSpreadDatas(userEntity, TimeUtils.getPickerTime(TimeUtils.getLastWeekBegin()), TimeUtils.getData3(System.currentTimeMillis()));
                break;
            case 4:
                //自定义
                viewUtils.setOnClickListener(R.id.tv_data_detail_time);
                viewUtils.setOnClickListener(R.id.rb_data_detail_start_time, R.id.rb_data_detail_end_time, R.id.tv_data_detail_confirm);
                if (!NetUtils.isConnected(getActivity())) {
                    viewUtils.setVisiable(R.id.ll_nodata);
                } else {
                    viewUtils.setGone(R.id.ll_nodata);
                }
                break;
        }
    }

    /**
     * Shows the picker panel, marks the start field as selected and opens a picker. Choosing a
     * date stores startDate, writes it into the start field and goes straight on to the end
     * picker, so one pass picks both dates.
     */
    private void selectStartTime() {
        viewUtils.setVisiable(R.id.ll_data_detail_time);
        viewUtils.setGone(R.id.ll_data_detail_data);
        viewUtils.view(R.id.rb_data_detail_start_time, RadioButton.class).setSelected(true);
        viewUtils.view(R.id.rb_data_detail_end_time, RadioButton.class).setSelected(false);
        timePickerView(mActivity, viewUtils.view(R.id.ll_frag_data_detail, FrameLayout.class), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                startDate = date;
                viewUtils.setViewText(R.id.rb_data_detail_start_time, TimeUtils.getYearMD(date));
                viewUtils.view(R.id.rb_data_detail_start_time, RadioButton.class).setSelected(false);
                viewUtils.view(R.id.rb_data_detail_end_time, RadioButton.class).setSelected(true);
                selectEndTime();
            }
        });
    }

    /**
     * Needs startDate to be set, because the callback compares against it; onClick routes here
     * only after a start exists. An end date earlier than the start only shows a message: it is
     * still stored and shown, and the confirm button checks the order again.
     */
    private void selectEndTime() {
        viewUtils.view(R.id.rb_data_detail_start_time, RadioButton.class).setSelected(false);
        viewUtils.view(R.id.rb_data_detail_end_time, RadioButton.class).setSelected(true);
        timePickerView(mActivity, viewUtils.view(R.id.ll_frag_data_detail, FrameLayout.class), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date.getTime() < startDate.getTime()) {
                    T.show(getActivity(), "截止日期应大于起始日期");
                }
                endDate = date;
                viewUtils.setViewText(R.id.rb_data_detail_end_time, TimeUtils.getYearMD(date));
                viewUtils.view(R.id.rb_data_detail_start_time, RadioButton.class).setSelected(false);
                viewUtils.view(R.id.rb_data_detail_end_time, RadioButton.class).setSelected(false);
            }
        });
    }

    /**
     * Reads type and creates the presenter and the formatter, which refreshData and getSpreadData
     * both use.
     */
    @Override
    public void initParameters() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        dataPresenter = new DataPresenter(getActivity(), this);
        decimalFormat = new DecimalFormat("##0.00#");
    }

    /**
     * Dismisses any open picker and drops the reference, so coming back to the page does not count
     * a stale picker as showing.
     */
    @Override
    public void onPause() {
        super.onPause();
        cancelPicker();
        pvTime = null;
    }

    @Override
    public void releaseOnDestroy() {

    }

    @Override
    public void intentCallback(int requestCode, int resultCode, IntentExtra data) {

    }

    /**
     * Handles the custom-range controls wired in refreshData. Each branch that opens a picker
     * dismisses the current one first, so only one picker sits on the container.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_data_detail_end_time:
                // Tapping the end field before a start exists goes back to the start picker, since
                // selectEndTime needs startDate.
                if (startDate == null) {
                    cancelPicker();
                    selectStartTime();
                    T.show(getActivity(), "请选择起始日期");
                } else {
                    cancelPicker();
                    selectEndTime();
                }
                break;
            case R.id.rb_data_detail_start_time:
                cancelPicker();
                selectStartTime();
                break;
            case R.id.tv_data_detail_confirm:
                // The checks run in order: missing start, missing end, then an end before the
                // start. Equal dates pass, because only a strictly earlier end is rejected.
                if (startDate == null) {
                    T.show(getActivity(), "请选择起始日期！");
                } else if (endDate == null) {
                    T.show(getActivity(), "请选择截止日期！");
                } else if (endDate.getTime() < startDate.getTime()) {
                    T.show(getActivity(), "截止日期应大于起始日期");
                } else {
                    dataPresenter.getSpreadDatas(userEntity,
                            TimeUtils.getPickerTime(startDate),
                            TimeUtils.getPickerTime(endDate));
                }
                break;
            case R.id.tv_data_detail_time:
                cancelPicker();
                selectStartTime();
                break;
        }
    }

    @Override
    public void getFriendData(List<AppFriendEntity> friendEntities) {

    }

    /**
     * On the custom page this writes the chosen range as the heading and swaps the picker panel
     * for the data panel. It then fills in the profit through decimalFormat and the two counts as
     * plain strings, and finally updates the offline panel from the current connection state.
     */
    @Override
    public void getSpreadData(SpreadData spreadData) {
        if (type == 4) {
            viewUtils.setViewText(R.id.tv_data_detail_time,
                    "数据统计日期：" + TimeUtils.getYearMD(startDate) + "-" + TimeUtils.getYearMD(endDate));
            viewUtils.setGone(R.id.ll_data_detail_time);
            viewUtils.setVisiable(R.id.ll_data_detail_data);
        }
        viewUtils.setViewText(R.id.tv_data_detail_income, decimalFormat.format(spreadData.getProfit()));
        viewUtils.setViewText(R.id.tv_data_detail_count, spreadData.getSpreadCount() + "");
        viewUtils.setViewText(R.id.tv_data_detail_customers, spreadData.getOrderCount() + "");

        if (!NetUtils.isConnected(getActivity())) {
            viewUtils.setVisiable(R.id.ll_nodata);
        } else {
            viewUtils.setGone(R.id.ll_nodata);
        }
    }


    /**
     * Builds a year-month-day picker (the boolean array turns off hour, minute and second),
     * preselected on today and attached inside container. It stores the picker in pvTime and shows
     * it at once.
     */
    public TimePickerView timePickerView(Context context, ViewGroup container, OnTimeSelectListener listener) {
        Calendar selectedDate = Calendar.getInstance();
        // These locals shadow the fields of the same name; they only bound the picker and leave
        // the chosen range untouched.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2019, 0, 23);
        // Calendar months start at 0, so 11 is December; the upper bound is the last day of the
        // year twenty years after the current one.
        endDate.set(endDate.get(Calendar.YEAR) + 20, 11, 31);
        pvTime = new TimePickerBuilder(context, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .setDate(selectedDate)
                .setTitleText("日期")
                .setTitleColor(context.getResources().getColor(R.color.black_232325))
                .setTitleSize(16)
                .setSubCalSize(16)
                .setSubmitText("完成")
                .setCancelColor(context.getResources().getColor(R.color.red_ffff2929))
                .setSubmitColor(context.getResources().getColor(R.color.red_ffff2929))
                .setRangDate(startDate, endDate)
                .setDecorView(container)
                .build();
        pvTime.show();
        return pvTime;
    }

    /**
     * Dismisses the picker but keeps pvTime; it does nothing when no picker has been built.
     */
    public void cancelPicker() {
        if (pvTime != null) {
            pvTime.dismiss();
        }
    }
}
