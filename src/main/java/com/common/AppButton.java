/*
 * Button whose measured height and width can be capped. onMeasure rewrites the parent's measure
 * specs to respect maxHeight and maxWidth before the normal Button measurement runs, and the two
 * setters store those caps in pixels.
 */
package com.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AppButton extends Button
{
	/**
	 * 0x3FFFFFFF is the largest size a MeasureSpec can carry in its 30 size bits, so the default
	 * cap never lowers a parent's size.
	 */
	public  static int	WITHOUT_MAX_HEIGHT_VALUE 	= 0x3FFFFFFF;
	public  static int	WITHOUT_MAX_WIDTH_VALUE  	= 0x3FFFFFFF;
	
	private int 		maxHeight						= WITHOUT_MAX_HEIGHT_VALUE;
	private int 		maxWidth						= WITHOUT_MAX_WIDTH_VALUE;
	
	public AppButton(Context context, AttributeSet attrs) 
	{
	  super(context, attrs);
	}
	
	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
	{
		// A cap of zero or less turns the height limit off. For example, AT_MOST 800 with a cap of
		// 120 becomes AT_MOST 120, while EXACTLY 100 stays 100.
		if (maxHeight > 0)
		{
			int     height;
			int     heightSize  = MeasureSpec.getSize(heightMeasureSpec);
			int     heightMode  = MeasureSpec.getMode(heightMeasureSpec);

			switch (heightMode)
			{
				case MeasureSpec.AT_MOST:
					height = MeasureSpec.makeMeasureSpec(Math.min(heightSize, maxHeight), MeasureSpec.AT_MOST);
					heightMeasureSpec = height;
					break;
			
				case MeasureSpec.EXACTLY:
					height = MeasureSpec.makeMeasureSpec(Math.min(heightSize, maxHeight), MeasureSpec.EXACTLY);
					heightMeasureSpec = height;
					break;
			
				// With no parent limit the cap itself becomes the bound, given as AT_MOST so the
				// button may still measure smaller.
				case MeasureSpec.UNSPECIFIED:
					height = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
					heightMeasureSpec = height;
			        break;
			}
		}

		if (maxWidth > 0)
		{
			int     width;
			int     widthSize   = MeasureSpec.getSize(widthMeasureSpec);
			int     widthMode   = MeasureSpec.getMode(widthMeasureSpec);

			switch (widthMode)
			{
				case MeasureSpec.AT_MOST:
					width = MeasureSpec.makeMeasureSpec(Math.min(widthSize, maxWidth), MeasureSpec.AT_MOST);
					widthMeasureSpec = width;
					break;
			
				case MeasureSpec.EXACTLY:
					width = MeasureSpec.makeMeasureSpec(Math.min(widthSize, maxWidth), MeasureSpec.EXACTLY);
					widthMeasureSpec = width;
					break;
			
				case MeasureSpec.UNSPECIFIED:
					width = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
					widthMeasureSpec = width;
					break;
			}
		}
		
	  super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * Overrides instead of forwarding to TextView, so only this class's cap changes; the new value
	 * applies at the next measure pass.
	 */
	@Override
	public void setMaxHeight (int maxHeight)
	{
		// Assume that the value to be set is in dp so convert to px using built in utility function
		this.maxHeight = (int)Utils.dpToPx(maxHeight);
	}
	
	@Override
	public void setMaxWidth (int maxWidth)
	{
		// Assume that the value to be set is in dp so convert to px using built in utility function
		this.maxWidth = (int)Utils.dpToPx(maxWidth);
	}
}
