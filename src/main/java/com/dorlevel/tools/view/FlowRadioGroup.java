/*
 * RadioGroup that flows its visible children left to right and wraps to a new row when the running
 * width would pass the group's width. onMeasure and onLayout repeat the same walk. The first
 * computes the total height, and the second places each child using the sizes measured in the
 * first. Rows are spaced by the current child's height, so they line up only when all children
 * share one height.
 */
package com.dorlevel.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

public class FlowRadioGroup extends RadioGroup {

	public FlowRadioGroup(Context context, AttributeSet attrs){ 
		super(context, attrs);
	}

	public FlowRadioGroup(Context context){
		super(context);
	}

	//定义每个子元素的位置
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) 
	{
		// For example, with width 300 and children 120 wide by 40 tall, the first two go in row 0.
		// The third would reach 360, so it wraps to row 1 and is laid out at (0, 40, 115, 75).
		int tx = 0;
		int ty = 0;
		int row = 0;
		int width=FlowRadioGroup.this.getWidth();

		final int count = FlowRadioGroup.this.getChildCount();
		for (int i = 0; i < count; i++) 
		{
			View child = FlowRadioGroup.this.getChildAt(i);
			if (child.getVisibility() != View.GONE) 
			{
				int childw = child.getMeasuredWidth();
				int childh = child.getMeasuredHeight();
				tx += childw ; // 将每次子控件宽度进行统计叠加，如果大于设定的阀值，则换行
				ty=row*childh+childh;
				if (tx > width) 
				{
					tx = childw ;
					ty = (++row)*childh + childh;
				}
				// Subtracting 5 on the right and bottom leaves a 5-pixel gap after each child.
				child.layout(tx-childw,ty-childh,tx-5,ty-5);
			}      
		}              
	}

	// 测量每个子元素的宽度和高度
	@Override
	protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec) 
	{

		int i = 0;
		int tx = 0;             
		int ty = 0;             
		int row = 0;            

		// The full width the parent offers is always used, whatever the children need.
		int width = MeasureSpec.getSize(widthMeasureSpec);// 获得容器宽度                                               
		final int count = FlowRadioGroup.this.getChildCount();
		for (i = 0; i < count; i++) 
		{
			View child = FlowRadioGroup.this.getChildAt(i);

			if (child.getVisibility() != View.GONE) 
			{
				// Passing 0, 0 measures the child with an unspecified spec, so it takes its
				// natural size with no width limit.
				child.measure(0, 0);// 对每个子元素进行测量
				int childw = child.getMeasuredWidth();
				int childh = child.getMeasuredHeight();

				tx += childw; 
				ty = row*childh+childh;

				if (tx > width) 
				{
					tx = childw ; 
					ty = (++row)*childh + childh;
				}
			}
		}
		// The height is the bottom of the last visible child, or 0 when no child is visible.
		setMeasuredDimension(width , ty); // 设置容器大小
	}

}
