/*
 * Base RecyclerView adapter that keeps its rows in one list of T and leaves the layout, holder and
 * binding to subclasses. Creating a holder inflates the layout that bindLayoutId picks for the
 * view type and wraps it through bindViewHolder. Binding passes straight to initViewsAndValues,
 * and the item count is the list size. updataData merges one page of results, using the
 * XRecyclerView's current page and page size to decide between replacing and appending and to end
 * the refresh, load-more and no-more states. The other methods edit or swap the list and notify
 * the view.
 */
package com.cc.xrecyclerview.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cc.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicAdapter<T> extends RecyclerView.Adapter<BasicAdapter.BaseViewHolder> {
    public Context context;
    /**
     * 数据
     */
    public List<T> datas = new ArrayList<>();

    public BasicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to add it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(bindLayoutId(viewType), viewGroup, false);
        return bindViewHolder(view);
    }

    public abstract BasicAdapter.BaseViewHolder bindViewHolder(View view);

    public abstract int bindLayoutId(int viewType);

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        initViewsAndValues(viewHolder, position);
    }

    public abstract void initViewsAndValues(BaseViewHolder viewHolder, int position);

    @Override
    public int getItemCount() {
        return datas.size();
    }


    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Example with a page size of 10: page 1 returning 10 items clears the list, refills it and
     * leaves loading enabled, while page 3 returning 4 items appends them and sets no-more. A null
     * page changes nothing.
     */
    public void updataData(XRecyclerView recyclerView, List<T> mdatas) {
        if (mdatas != null) {
            // When the list is null, the incoming page becomes the list itself, with no notify and
            // no refresh or load-more completion on this branch.
            if (datas == null)//没有初始化
            {
                datas = mdatas;
            } else {
                if (recyclerView.getCurrentPage() == 1) {
                    datas.clear();
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                }
                // An empty page adds nothing, yet a cleared page 1 is still redrawn.
                if (mdatas.size() > 0) {
                    datas.addAll(mdatas);
                }
                notifyDataSetChanged();
            }
            // A page shorter than the page size is taken as the last one.
            if (mdatas.size() < recyclerView.getItemNumOfPage()) {

                recyclerView.setNoMore(true);
            } else {
                recyclerView.setNoMore(false);

                if (recyclerView.getCurrentPage() == 1) {
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                }
            }
        }
    }

    public void updateOneItem(int position, T data) {

        if (datas == null)//没有初始化
        {
            datas = new ArrayList<>();
        }
        // set only replaces an existing slot, so position must lie inside the current list; a
        // freshly created list has no slots.
        datas.set(position, data);
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
    }

    public void updateData(List<T> datas) {
        // The caller's list is kept by reference, so later edits to it show up here at the next
        // notify.
        this.datas = datas;
        notifyDataSetChanged();
    }
}
