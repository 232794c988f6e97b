/*
 * Feeds a ViewPager with a fixed list of poster ImageViews, adding and removing each page's view
 * when the pager asks. Tapping a poster opens InterActivity with the title and URL of the
 * IndexlistBean at the same index, so the two lists must line up by position.
 */
package com.solletix.abke.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solletix.abke.InterActivity;
import com.solletix.abke.bean.IndexlistBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class PosterAdapter extends PagerAdapter{

	private List<ImageView> list_poster;
	private WeakReference<Context> wr;

	Context context;
	List<IndexlistBean> indexlistBean_list;
	
	public PosterAdapter(Context context, List<ImageView> list_poster, List<IndexlistBean> indexlistBean) {
		super();
		this.wr = new WeakReference<Context>(context);
		this.list_poster = list_poster;
		this.context = context;
		this.indexlistBean_list = indexlistBean;
	}

	@Override
	public int getCount() {
		return list_poster != null ? list_poster.size():0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page is keyed by its ImageView, which instantiateItem returns, so an identity
		// comparison is enough.
		return arg0 == arg1;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		container.removeView(list_poster.get(position));
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Each call also replaces the view's click listener, which captures position so it can
		// pick the matching bean when tapped.
		container.addView(list_poster.get(position));
		list_poster.get(position).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("TEST", "vp=-=>"+position);
				Intent intent = new Intent(context, InterActivity.class);
				// Needs indexlistBean_list to hold an entry at every poster index, or the tap
				// throws IndexOutOfBoundsException.
				intent.putExtra("title", indexlistBean_list.get(position).getImgTitle());
				intent.putExtra("url", indexlistBean_list.get(position).getUrl());
				context.startActivity(intent);
			}
		});
		return list_poster.get(position);
	}

	public View getCurrentView(int pos)  
	{ 
		// Returns null only when no list was given; an index outside the list throws.
		return list_poster != null ? list_poster.get(pos) : null;  
	}
}
