/*
 * Fills a grid with one friend cell per FBUserInfo, showing the profile picture and a checkbox
 * labelled with the name. Cells are recycled through a ViewHolder stored as the view tag. Each
 * checkbox tap toggles the friend's id in the shared selectedIds list and mirrors the result into
 * that user's check flag. getView redraws each checkbox from that flag, so recycled cells show the
 * right state.
 */
package com.talnora.fbcommunity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.fbcommunity.activity.view.FriendItemView;
import com.talnora.fbcommunity.bean.FBUserInfo;
import com.facebook.widget.ProfilePictureView;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend grid adapter. selectedIds is shared with the caller and holds the ids of the selected
 * friends. Each checkbox tap toggles one id in it.
 */
public class FriendlistAdapter extends BaseAdapter {

	private Context context;
	private List<FBUserInfo> users;
	private ArrayList<String> selectedIds;

	public FriendlistAdapter(Context context, List<FBUserInfo> users, ArrayList<String> selectedIds) {
		super();
		this.users = users;
		this.context = context;
		this.selectedIds =selectedIds;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A fresh cell builds its holder from FriendItemView; a recycled one takes the holder back
	 * from its tag.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();

		if (view == null) {
			view = new FriendItemView(context);
			holder.ppv = ((FriendItemView) view).getHeaderView();
			holder.cb = ((FriendItemView) view).getCheckBoxView();
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The check state comes from the model flag rather than the recycled view, so state never
		// carries over from the cell's earlier row.
		holder.cb.setChecked(users.get(position).isCheck());
		final String id = users.get(position).getUserId();
		String name=users.get(position).getUserName();
		holder.cb.setText(name);
		holder.ppv.setProfileId(id);
		// The listener is rebound on every call, so it captures the current row's position and id.
		holder.cb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The contains check keeps an id from being added twice; a second tap removes it
				// and clears the flag.
				if(!selectedIds.contains(id)){
					selectedIds.add(id);
					users.get(position).setCheck(true);
				}else if(selectedIds.contains(id)){
					selectedIds.remove(id);
					users.get(position).setCheck(false);
				}
				EfunLogUtil.logI("selected_friend_id---"+String.valueOf(selectedIds));
			}
		});
		((FriendItemView) view).setHeaderListener();
		return view;
	}
	/**
	 * selectedIds is left untouched here, so the caller must keep it consistent with the flags in
	 * newlist.
	 */
	public void setCheckboxState(List<FBUserInfo> newlist){
		// Replaces the list reference, so getCount and getItem read from newlist after the
		// refresh.
		this.users=newlist;
		notifyDataSetChanged();
	}

	public static class ViewHolder {
		public ProfilePictureView ppv = null;
		public CheckBox cb = null;
	}

	/**
	 * Resolve a view or layout id from its resource name through EfunResourceUtil.
	 */
	private int getView(String resourcesName) {
		return EfunResourceUtil.findViewIdByName(context, resourcesName);
	}

	private int getLayout(String resourcesName) {
		return EfunResourceUtil.findLayoutIdByName(context, resourcesName);
	}
}
