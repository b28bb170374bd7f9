// Stand-in for the unserved carouselview library: pages the views its ViewListener gives, with a
// row of indicator dots (the current page's in the fill colour, the others in the page colour).
package com.synnapps.carouselview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Wraps a ViewPager whose adapter, built in setPageCount, asks the ViewListener for each page
 * view, and overlays a row of oval dots at the bottom centre. Every page change, and every count,
 * colour or stroke setter, rebuilds the dots from scratch.
 */
public class CarouselView extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private ViewListener viewListener;
    private int pageCount;
    private int fillColor = Color.WHITE, pageColor = Color.GRAY, strokeColor = Color.GRAY;
    private float strokeWidth;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                drawIndicator();
            }
        });
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CarouselView.this.pageCount;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = viewListener.setViewForPosition(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        drawIndicator();
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        drawIndicator();
    }

    public void setPageColor(int pageColor) {
        this.pageColor = pageColor;
        drawIndicator();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        drawIndicator();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        drawIndicator();
    }

    private void drawIndicator() {
        indicator.removeAllViews();
        // Dots are 8 dp square; at density 2.0 that is 16 px, with 8 px side margins and 16 px
        // above and below.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pageCount; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == viewPager.getCurrentItem() ? fillColor : pageColor);
            dot.setStroke((int) strokeWidth, strokeColor);
            View view = new View(getContext());
            view.setBackground(dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            indicator.addView(view, params);
        }
    }
}
