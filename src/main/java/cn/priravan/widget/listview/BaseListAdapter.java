/*
 * A base ListView adapter that keeps its own copy of the items. It hands row creation and binding
 * to BaseViewHolder objects that subclasses create. refresh replaces the whole list. getView
 * either makes a new holder and view, or reuses the holder stored as a recycled view's tag, and
 * then binds the item.
 */
package cn.priravan.widget.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of items. Each row view is made once by its
 * {@link BaseViewHolder} and kept with it; recycled rows are bound again.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private final Context context;
    /**
     * A private copy, so later changes to a list passed to refresh do not show until refresh runs
     * again.
     */
    private final List<T> items = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    protected abstract BaseViewHolder<T> createViewHolder(int viewType);

    /**
     * Replaces the items with the given ones and redraws the list.
     */
    public void refresh(List<T> list) {
        items.clear();
        // list must not be null; addAll would throw after the old items had already been cleared.
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with their items across a refresh.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        BaseViewHolder<T> holder;
        if (view == null) {
            // The view type comes from getItemViewType, which is 0 unless a subclass overrides it
            // along with getViewTypeCount.
            holder = createViewHolder(getItemViewType(position));
            view = holder.createView();
            // The holder is stored as the tag so that a recycled row finds it below. Nothing else
            // may replace this tag.
            view.setTag(holder);
        } else {
            holder = (BaseViewHolder<T>) view.getTag();
        }
        // Runs for new and recycled rows alike, so onBind must set every field it uses.
        holder.onBind(getItem(position), position);
        return view;
    }
}
