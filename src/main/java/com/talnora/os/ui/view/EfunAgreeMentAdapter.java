/*
 * ListView adapter that shows each string of an array as black text in a row of its own. Any
 * leading tab characters become a left margin on the text. Rows are reused by finding the TextView
 * inside a recycled row through a fixed view id.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EfunAgreeMentAdapter extends BaseAdapter{
	private String[] strs;
	private Context context;
	public EfunAgreeMentAdapter(Context ctx,String[] s){
		this.context = ctx;
		this.strs = s;
	}
	@Override
	public int getCount() {
		// A null array gives zero rows, so getView is never called to index it.
		return strs == null ? 0 : strs.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the position index, not the string at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = null;
		View v = convertView;
		if(v == null){
			LinearLayout ll = new LinearLayout(context);
			AbsListView.LayoutParams ap = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			ll.setLayoutParams(ap);
			tv = new TextView(context);
			// A recycled row's TextView is found later by this fixed id, so convertView must be a
			// row that this adapter built.
			tv.setId(198911);
			tv.setTextColor(Color.BLACK);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(layoutParams);
			ll.addView(tv);
			v = ll;
		}else{
			tv = (TextView)v.findViewById(198911);
		}
		String s = strs[position];
		String blank = "\t";
		int count = 0;
		// each leading tab adds 10px of left margin
		while(s.startsWith(blank)){
			count += 10;
			s = s.substring(blank.length());
		}
		// Example: "\t\tTerms" leaves count at 20 and s as "Terms"; blank stays "\t", so the text
		// is "\tTerms" with a 20 px margin. A string with no leading tab gets no prefix and a
		// margin of 0.
		if(count<=0) blank="";
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
		// The margin is written on every bind, so a recycled row does not keep the indent from its
		// earlier string.
		lp.leftMargin = count;
		tv.setLayoutParams(lp);
		tv.setText(blank + s);
		return v;
	}
	
}
