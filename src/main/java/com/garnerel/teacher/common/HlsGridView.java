/*
 * GridView whose height ignores the parent's limit, so it grows to fit all its rows.
 */
package com.garnerel.teacher.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class HlsGridView extends GridView {

    public HlsGridView(Context context) {
        super(context);
    }

    public HlsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HlsGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 以最大高度测量，让所有条目完整显示
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifted right by two because MeasureSpec stores the mode in the top two bits; AT_MOST
        // with this bound yields the content height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
