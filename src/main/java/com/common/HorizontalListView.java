package com.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list that lays its rows out side by side, each at its wanted width and the full height, and
 * scrolls horizontally by dragging. A tap that no row consumes goes to the item click listener,
 * as in ListView. Works without an adapter (it then shows nothing).
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private int selectedPosition = INVALID_POSITION;
	private int contentWidth;
	private float downX, lastX;
	private boolean dragging;
	private final int touchSlop;

	private DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			requestLayout();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if(this.adapter != null)
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		this.adapter = adapter;
		if(adapter != null)
			adapter.registerDataSetObserver(dataSetObserver);
		selectedPosition = INVALID_POSITION;
		scrollTo(0, 0);
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return selectedPosition == INVALID_POSITION ? null : getChildAt(selectedPosition);
	}

	@Override
	public void setSelection(int position) {
		selectedPosition = position;
	}

	/**
	 * Every row is rebuilt on each layout; the old row at the same position is handed to the
	 * adapter as its convertView.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		View[] oldRows = new View[getChildCount()];
		for(int i = 0; i < oldRows.length; i++)
			oldRows[i] = getChildAt(i);
		removeAllViewsInLayout();

		int x = 0;
		int height = bottom - top;
		int count = adapter == null ? 0 : adapter.getCount();
		for(int position = 0; position < count; position++) {
			View row = adapter.getView(position, position < oldRows.length ? oldRows[position] : null, this);
			LayoutParams params = row.getLayoutParams();
			if(params == null)
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			addViewInLayout(row, -1, params, true);
			row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			row.layout(x, 0, x + row.getMeasuredWidth(), height);
			x += row.getMeasuredWidth();
		}
		contentWidth = x;
		scrollByClamped(0);
		invalidate();
	}

	private void scrollByClamped(int dx) {
		int maxScroll = Math.max(0, contentWidth - getWidth());
		scrollTo(Math.max(0, Math.min(maxScroll, getScrollX() + dx)), 0);
	}

	/**
	 * Takes the touches away from the rows once they turn into a horizontal drag.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = lastX = ev.getX();
			dragging = false;
		} else if(ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
			lastX = ev.getX();
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch(ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = ev.getX();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if(!dragging && Math.abs(ev.getX() - downX) > touchSlop)
					dragging = true;
				if(dragging) {
					scrollByClamped((int) (lastX - ev.getX()));
					lastX = ev.getX();
				}
				break;
			case MotionEvent.ACTION_UP:
				if(!dragging) {
					// Rows sit at their content positions; the scroll offset maps the tap onto them.
					int x = (int) ev.getX() + getScrollX();
					for(int position = 0; position < getChildCount(); position++) {
						View row = getChildAt(position);
						if(x >= row.getLeft() && x < row.getRight()) {
							performItemClick(row, position, adapter.getItemId(position));
							break;
						}
					}
				}
				dragging = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
		}
		return true;
	}
}
