/*
 * The row contract for BaseListAdapter: createView runs once per row view, and onBind runs for
 * every item shown in it.
 */
package cn.priravan.widget.listview;

import android.view.View;

/**
 * One row of a {@link BaseListAdapter}: creates its view once, then binds items to it.
 */
public interface BaseViewHolder<T> {

    View createView();

    void onBind(T item, int position);
}
