/*
 * Shows RespGameBean items in a list, one efun_platform_game_list_item row each, drawn by a
 * CustomListItemView. page appends a batch and refresh replaces the whole list; both then call
 * notifyDataSetChanged. Each row gets one click handler that shares the game on Facebook and
 * another that opens Google Play download links. Both handlers record an analytics event first.
 */
package com.talnora.game.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.talnora.ads.call.EfunGoogleAnalytics;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.facebook.share.self.FacebookSelfPluginImpl;
import com.talnora.game.http.response.bean.RespGameBean;
import com.talnora.game.ui.widget.CustomListItemView;
import com.talnora.game.utils.DownloadUtil;

import java.util.ArrayList;

public class GameAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Created empty and changed only by page and refresh, which both notify the view.
     */
    private ArrayList<RespGameBean> mList;

    public GameAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<RespGameBean>();
    }

    /**
     * Appends to the end, as when the next page loads; a null list makes addAll throw
     * NullPointerException.
     */
    public void page(ArrayList<RespGameBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears the list first, then reuses page, so the view is notified only once.
     */
    public void refresh(ArrayList<RespGameBean> list) {
        mList.clear();
        page(list);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, not an id taken from the bean.
        return position;
    }

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row carries its holder in its tag, so the inner view is looked up only once
        // for each inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate( EfunResourceUtil.findLayoutIdByName(mContext, "efun_platform_game_list_item"), null);
            holder.mListItemView = (CustomListItemView) convertView.findViewById( EfunResourceUtil.findViewIdByName(mContext, "game_item_layout"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Log.i("efun", "position" + position);
        holder.mListItemView.setGameInfo(mList.get(position));
        // Listeners are set again on each bind, since a recycled row may now stand for another
        // position; the captured position picks the bean when clicked.
        holder.mListItemView.setFbShareListener(new View.OnClickListener() {

    		@Override
    		public void onClick(View v) {
    			EfunGoogleAnalytics.trackEvent("Button", "Clicked", "FB按鈕");
    			String url = mList.get(position).getFbPage();
    			String gameNameString = mList.get(position).getGameName();
    			String gameDesc = mList.get(position).getGameDesc();
    			String picture = mList.get(position).getSmallIcon();
    			// Passes the game's page link, small icon, name and description to the feed, with
    			// an empty string between the name and the description.
    			FacebookSelfPluginImpl.getInstance().feed(url,picture,
    					gameNameString,"", gameDesc,
    					new FacebookSelfPluginImpl.FeedCallback() {

    						@Override
    						public void onFeedResult(int code) {
    							Log.i("efun", "code:" + code);
    							// Code 0 shows the success toast; any other code shows the failure
    							// toast.
    							if (code == 0) {
    								Toast.makeText(
    										mContext,
    										EfunResourceUtil
    												.findStringByName(
    														mContext,
    														"efun_platform_fbshare_success"),
    										Toast.LENGTH_LONG).show();
    							} else {
    								Toast.makeText(
    										mContext,
    										EfunResourceUtil
    												.findStringByName(
    														mContext,
    														"efun_platform_fbshare_failure"),
    										Toast.LENGTH_LONG).show();
    							}
    						}
    					});
    		}
    	});
        holder.mListItemView.setDownloadListener(new View.OnClickListener() {

			@Override
    		public void onClick(View v) {
    			EfunGoogleAnalytics.trackEvent("Button", "Clicked", "下載按鈕");
    			String url = mList.get(position).getAndroidDownload();
    			Log.i("efun", "get  :" + url);
    			// A null or empty link does nothing. A Play Store details link, web or market
    			// form, opens through DownloadUtil; any other link is only logged.
    			if (!TextUtils.isEmpty(url)) {
    				if (url.contains("https://play.google.com/store/apps/details")
    						|| url.contains("market://details")) {
    					DownloadUtil.comeDownloadPageInGooglePlay(mContext, url);
    				} else {
    					EfunLogUtil.logI("efun", "doanloadformPatform:" + url);
    				}
    			}
    		}
    	});
        return convertView;
    }

    /**
     * Holds the row's item view so that getView doesn't have to find it again.
     */
    private static class ViewHolder {
        public CustomListItemView mListItemView;
    }
}
