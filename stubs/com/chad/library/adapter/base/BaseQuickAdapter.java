// Stand-in for com.chad.library.adapter.base.BaseQuickAdapter (BaseRecyclerViewAdapterHelper 3.x,
// not served): binds each data item to a row inflated from a layout id, with an optional header
// row, item and child-view click dispatch and data updates, as the project's adapters use it.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    public static final int HEADER_VIEW = 0x10000111;

    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout;
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RecyclerView recyclerView;
    private WeakReference<RecyclerView> weakRecyclerView = new WeakReference<>(null);

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data != null ? data : new ArrayList<T>();
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Fills a row for one item. */
    protected abstract void convert(VH holder, T item);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public Context getContext() {
        return getRecyclerView().getContext();
    }

    public RecyclerView getRecyclerView() {
        if (recyclerView == null) {
            throw new IllegalStateException("Please get it after onAttachedToRecyclerView()");
        }
        return recyclerView;
    }

    public WeakReference<RecyclerView> getWeakRecyclerView() {
        return weakRecyclerView;
    }

    /** 1 while a header view is shown, else 0. */
    public int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    public void addHeaderView(View view) {
        boolean had = getHeaderLayoutCount() == 1;
        if (headerLayout == null) {
            headerLayout = new LinearLayout(view.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        headerLayout.addView(view);
        if (!had) {
            notifyItemInserted(0);
        }
    }

    public void removeHeaderView(View header) {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        headerLayout.removeView(header);
        if (headerLayout.getChildCount() == 0) {
            notifyItemRemoved(0);
        }
    }

    /** Replaces the list (the adapter keeps the given list itself) and redraws. */
    public void setNewData(List<T> data) {
        if (data == this.data) {
            return;
        }
        this.data = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addData(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1 + getHeaderLayoutCount());
    }

    public void addData(int position, T item) {
        data.add(position, item);
        notifyItemInserted(position + getHeaderLayoutCount());
    }

    public void addData(Collection<? extends T> newData) {
        int start = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(start + getHeaderLayoutCount(), newData.size());
    }

    /** Drops data[position] and animates its row away; later rows are rebound for their new positions. */
    public void remove(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        int internal = position + getHeaderLayoutCount();
        notifyItemRemoved(internal);
        notifyItemRangeChanged(internal, data.size() - position);
    }

    /** Clicks on these views of a row go to the child click listener. */
    public void addChildClickViewIds(int... viewIds) {
        for (int id : viewIds) {
            childClickViewIds.add(id);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (getHeaderLayoutCount() == 1) {
            if (position == 0) {
                return HEADER_VIEW;
            }
            position--;
        }
        return getDefItemViewType(position);
    }

    /** The view type of the item at this data position. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** The row layout for a view type. */
    protected int getLayoutResId(int viewType) {
        return layoutResId;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            ViewParent old = headerLayout.getParent();
            if (old instanceof ViewGroup) {
                ((ViewGroup) old).removeView(headerLayout);
            }
            return createBaseViewHolder(headerLayout);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(getLayoutResId(viewType), parent, false);
        VH holder = createBaseViewHolder(view);
        bindViewClickListener(holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(View view) {
        // Always a plain BaseViewHolder cast to VH; the library builds the adapter's own VH
        // subclass by reflection, so an adapter typed with a BaseViewHolder subclass must override
        // this or get a ClassCastException once the holder is used as that subclass.
        return (VH) new BaseViewHolder(view);
    }

    private void bindViewClickListener(final VH holder) {
        // The row click handler is attached to every row, and below every found child id is made
        // clickable, even while no listener is set; the library attaches these only if the item or
        // child listener is already set when the holder is created. Here a listener set later
        // still reaches existing rows, and every row consumes its clicks.
        holder.itemView.setOnClickListener(v -> {
            int position = dataPosition(holder);
            if (position >= 0 && onItemClickListener != null) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        for (int id : childClickViewIds) {
            View child = holder.itemView.findViewById(id);
            if (child == null) {
                continue;
            }
            if (!child.isClickable()) {
                child.setClickable(true);
            }
            child.setOnClickListener(v -> {
                int position = dataPosition(holder);
                if (position >= 0 && onItemChildClickListener != null) {
                    onItemChildClickListener.onItemChildClick(this, v, position);
                }
            });
        }
    }

    private int dataPosition(VH holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return -1;
        }
        return position - getHeaderLayoutCount();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (holder.getItemViewType() == HEADER_VIEW) {
            return;
        }
        convert(holder, getItem(position - getHeaderLayoutCount()));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        this.weakRecyclerView = new WeakReference<>(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }
}
