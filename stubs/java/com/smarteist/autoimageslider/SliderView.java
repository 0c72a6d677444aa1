// Stand-in for the image slider library's view, which no registry here serves: it shows its
// adapter's pages one at a time and moves on to the next page by itself every few seconds.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {

    private static final long PAGE_MILLIS = 3000;
    private SliderViewAdapter<SliderViewAdapter.ViewHolder> adapter;
    private int position;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            showPage(position + 1);
            postDelayed(this, PAGE_MILLIS);
        }
    };

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        this.adapter = (SliderViewAdapter<SliderViewAdapter.ViewHolder>) adapter;
        removeCallbacks(next);
        showPage(0);
        postDelayed(next, PAGE_MILLIS);
    }

    private void showPage(int page) {
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        position = page % adapter.getCount();
        SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
        adapter.onBindViewHolder(holder, position);
        addView(holder.itemView);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
