/*
 * A ListView with a text header row for pull-to-refresh and a text footer row for load-more. A
 * touch that lifts more than 100 pixels below where it went down, while position 0 is the first
 * visible position, calls onRefresh. A tap on the footer calls onLoadMore. Each switches its row
 * to a busy text until the caller calls stopRefresh or stopLoadMore.
 */
package com.solletix.abke.viewself;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的列表：第一行是刷新头（数据行从 1 开始），最后一行是“加载更多”
 */
public class XListView extends ListView {
	private static final int PULL_DISTANCE = 100;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private final TextView header;
	private final TextView footer;
	private boolean pullRefresh = true;
	private boolean pullLoad = true;
	private float downY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = row(context, "下拉刷新");
		footer = row(context, "查看更多");
		// These rows are not selectable, so data rows start at position 1 and the footer comes
		// after the last one.
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pullLoad && listener != null) {
					footer.setText("正在加载...");
					listener.onLoadMore();
				}
			}
		});
	}

	private static TextView row(Context context, String text) {
		TextView row = new TextView(context);
		row.setGravity(Gravity.CENTER);
		row.setPadding(0, 20, 0, 20);
		row.setText(text);
		return row;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
		header.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	public void stopRefresh() {
		header.setText("下拉刷新");
	}

	public void stopLoadMore() {
		footer.setText("查看更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			// Example: down at raw y 300 and up at 450 gives 150 > 100, so a refresh starts.
			// Resetting downY to -1 keeps an up with no recorded down from counting.
			if (pullRefresh && listener != null && getFirstVisiblePosition() == 0 && downY >= 0
					&& ev.getRawY() - downY > PULL_DISTANCE) {
				header.setText("正在刷新...");
				listener.onRefresh();
			}
			downY = -1;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
