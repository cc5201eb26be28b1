/*
 * Binds each AppFriendEntity in the adapter's data list into one row of the item_friend_data
 * layout, showing a circular-cropped photo, nickname, phone, creation time text and rebate total.
 * The base adapter asks bindLayoutId for the row layout. bindViewHolder wraps each inflated row in
 * a FriendViewHolder, which looks up its five views once. initViewsAndValues then fills those
 * views for a position.
 */
package com.yx.kmapp.data.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cc.xrecyclerview.base.BasicAdapter;
import com.yx.kmapp.R;
import com.yx.model.bussnissbean.AppFriendEntity;
import com.yx.tools.thirdlibtools.GlideUtils;

import java.text.DecimalFormat;

public class FriendDataAdapter extends BasicAdapter<AppFriendEntity> {

    /**
     * The pattern keeps at least one integer digit and two to four fraction digits, so 12.5 shows
     * as 12.50 and 3.14159 as 3.1416.
     */
    private DecimalFormat decimalFormat=new DecimalFormat("##0.00##");

    public FriendDataAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder bindViewHolder(View view) {
        return new FriendViewHolder(view);
    }

    @Override
    public int bindLayoutId(int i) {
        // Every position uses the same row layout, and the index argument is ignored.
        return R.layout.item_friend_data;
    }

    @Override
    public void initViewsAndValues(BaseViewHolder baseViewHolder, int position) {
        FriendViewHolder friendViewHolder = (FriendViewHolder) baseViewHolder;
        AppFriendEntity appFriendEntity = datas.get(position);
        Glide.with(context).load(appFriendEntity.getPhoto()).apply(GlideUtils.getCircleOptions(R.drawable.bg_f2_radius3)).into(friendViewHolder.iv_friend_data);
        friendViewHolder.tv_friend_data_name.setText(appFriendEntity.getNickName());
        // An empty or null phone number is replaced by a fixed placeholder text.
        friendViewHolder.tv_friend_data_phone.setText(TextUtils.isEmpty(appFriendEntity.getTelphone())?"暂未绑定手机号":appFriendEntity.getTelphone());
        friendViewHolder.tv_friend_data_time.setText(appFriendEntity.getCreateTimeText());
        // A null rebate total shows as ¥0.00 instead of throwing. Otherwise the value goes through
        // decimalFormat, so 7 becomes ¥7.00.
        friendViewHolder.tv_friend_data_money.setText(appFriendEntity.getRebateTotal()==null?"¥0.00":"¥"+decimalFormat.format(appFriendEntity.getRebateTotal().doubleValue()));
    }

    class FriendViewHolder extends BaseViewHolder{

        private ImageView iv_friend_data;
        private TextView tv_friend_data_name;
        private TextView tv_friend_data_phone;
        private TextView tv_friend_data_time;
        private TextView tv_friend_data_money;

        public FriendViewHolder(View view) {
            super(view);
            iv_friend_data=view.findViewById(R.id.iv_friend_data);
            tv_friend_data_name=view.findViewById(R.id.tv_friend_data_name);
            tv_friend_data_phone=view.findViewById(R.id.tv_friend_data_phone);
            tv_friend_data_time=view.findViewById(R.id.tv_friend_data_time);
            tv_friend_data_money=view.findViewById(R.id.tv_friend_data_money);
        }

    }

}
