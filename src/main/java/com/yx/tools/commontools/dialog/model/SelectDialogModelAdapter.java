/*
 * Adapts a list of DialogModel to rows of the item_dialog_select layout. Each row shows the
 * model's name and is marked selected when it is the same object as the selected model. A tap
 * passes the model and its position to the listener.
 */
package com.yx.tools.commontools.dialog.model;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cc.xrecyclerview.base.BasicAdapter;
import com.yx.kmapp.R;
import com.yx.tools.commontools.dialog.bean.DialogModel;
import com.yx.tools.commontools.dialog.listener.CommonDialogListener;

import java.util.List;

/**
 * The rows of the selection dialog; the selected choice is marked, and a tap reports the choice.
 */
public class SelectDialogModelAdapter extends BasicAdapter<DialogModel> {
    private final DialogModel selected;
    private final CommonDialogListener listener;

    public SelectDialogModelAdapter(Context context, List<DialogModel> models, DialogModel selected, CommonDialogListener listener) {
        super(context);
        // datas is inherited from BasicAdapter. The caller's list is assigned, not copied, so
        // changes the caller makes to it are seen by the adapter.
        this.datas = models;
        this.selected = selected;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder bindViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    public int bindLayoutId(int viewType) {
        return R.layout.item_dialog_select;
    }

    @Override
    public void initViewsAndValues(BaseViewHolder viewHolder, final int position) {
        final DialogModel model = datas.get(position);
        TextView name = viewHolder.itemView.findViewById(R.id.tv_dialog_select_name);
        name.setText(model.getName());
        // This is an identity check, so a different DialogModel with the same name is not marked,
        // and a null selected marks no row.
        name.setSelected(model == selected);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes rows tappable but silent. position is the index captured
                // when the row was bound.
                if (listener != null) {
                    listener.onClick(model, position);
                }
            }
        });
    }
}
