package com.yx.kmapp.main.model;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cc.xrecyclerview.base.BasicAdapter;
import com.yx.interfaces.OnRecycleViewItemClickListener;
import com.yx.kmapp.R;
import com.yx.model.bussnissbean.BusinessRegion;

public class SwitchCityAdapter extends BasicAdapter<BusinessRegion> {

    /**
     * Only set through the setter, so until then taps are ignored.
     */
    private OnRecycleViewItemClickListener onRecycleViewItemClickListener;
    public SwitchCityAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder bindViewHolder(final View convertView) {
        return new SwitchViewholder(convertView);
    }

    @Override
    public int bindLayoutId(int type) {
        return R.layout.item_switch_city;
    }

    @Override
    public void initViewsAndValues(final BaseViewHolder mViewHolder, final int position) {
        SwitchViewholder switchViewholder = (SwitchViewholder) mViewHolder;
        switchViewholder.tv_city.setText(datas.get(position).getAreaName());
        // Reports the bound position with code 0; the receiver must look up the BusinessRegion
        // itself from that position.
        mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional because the constructor does not take one.
                if (onRecycleViewItemClickListener != null) {
                    onRecycleViewItemClickListener.OnItemClick(position, 0);
                }
            }
        });
    }

    class SwitchViewholder extends BaseViewHolder {
        private TextView tv_city;

        public SwitchViewholder(View itemView) {
            super(itemView);
            tv_city = (TextView) itemView.findViewById(R.id.tv_city);
        }
    }

    public void setOnRecycleViewItemClickListener(OnRecycleViewItemClickListener onRecycleViewItemClickListener) {
        this.onRecycleViewItemClickListener = onRecycleViewItemClickListener;
    }
}
