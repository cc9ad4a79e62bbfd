// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (not the real library): a small
// RecyclerView adapter with one row layout, item clicks, "load more" when the last row is shown, and a
// short first-show animation. Only the members the app calls; no header/footer rows.
package com.chad.library.adapter.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int ALPHAIN = 1;
    public static final int SCALEIN = 2;
    public static final int SLIDEIN_BOTTOM = 3;
    public static final int SLIDEIN_LEFT = 4;
    public static final int SLIDEIN_RIGHT = 5;

    private static final long ANIMATION_DURATION = 300L;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private final int layoutResId;
    private List<T> data;

    private OnItemClickListener onItemClickListener;

    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView loadMoreRecyclerView;
    private boolean loadMoreLoading;
    private boolean loadMoreEnded;
    private int loadMoreRequest; // bumped per request and by setNewData; a stale posted request is dropped

    private int animationType; // 0 = no animation
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    @NonNull
    public List<T> getData() {
        return data;
    }

    /** Replaces the list (null -> empty), starts load-more afresh and redraws. */
    public void setNewData(@Nullable List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loadMoreLoading = false;
        loadMoreEnded = false;
        loadMoreRequest++;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /** Appends the items at the end of the list. */
    public void addData(@NonNull Collection<? extends T> newData) {
        int start = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Asks the listener for more rows when the last row is shown; the request is posted to recyclerView. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.loadMoreRecyclerView = recyclerView;
        loadMoreLoading = false;
        loadMoreEnded = false;
    }

    /** The requested page arrived: ask again when the last row is shown again. */
    public void loadMoreComplete() {
        loadMoreLoading = false;
    }

    /** No more pages: never ask again until setNewData. The footer flag is ignored (there is no footer). */
    public void loadMoreEnd(boolean gone) {
        loadMoreLoading = false;
        loadMoreEnded = true;
    }

    /** The request failed: ask again on the next bind of the last row. */
    public void loadMoreFail() {
        loadMoreLoading = false;
    }

    /** Fades rows in the first time they are shown. */
    public void openLoadAnimation() {
        animationType = ALPHAIN;
    }

    /** Animates rows the first time they are shown: ALPHAIN, SCALEIN, SLIDEIN_BOTTOM, SLIDEIN_LEFT or SLIDEIN_RIGHT. */
    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, data.get(position));
        animate(holder, position);
        if (position == data.size() - 1) {
            requestLoadMore();
        }
    }

    private void requestLoadMore() {
        final RequestLoadMoreListener listener = loadMoreListener;
        if (listener == null || loadMoreLoading || loadMoreEnded || data.isEmpty()) {
            return;
        }
        loadMoreLoading = true;
        final int request = ++loadMoreRequest;
        Runnable ask = new Runnable() {
            @Override
            public void run() {
                if (request == loadMoreRequest && loadMoreLoading && listener == loadMoreListener) {
                    listener.onLoadMoreRequested();
                }
            }
        };
        loadMoreRecyclerView.post(ask);
    }

    /** A view animation (drawing only: alpha, translation and layout stay untouched), once per position. */
    private void animate(K holder, int position) {
        if (animationType == 0 || position <= lastAnimatedPosition) {
            return;
        }
        lastAnimatedPosition = position;
        Animation animation;
        switch (animationType) {
            case SCALEIN:
                animation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                break;
            case SLIDEIN_BOTTOM:
                animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
                break;
            case SLIDEIN_LEFT:
                animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
                break;
            case SLIDEIN_RIGHT:
                animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
                break;
            case ALPHAIN:
            default:
                animation = new AlphaAnimation(0f, 1f);
                break;
        }
        animation.setDuration(ANIMATION_DURATION);
        holder.itemView.startAnimation(animation);
    }
}
