/*
 * Callbacks a community screen fires for inviting, opening the fan page, claiming a reward by
 * position and viewing rewards.
 */
package com.talnora.fbcommunity.activity.listener;

import com.talnora.fbcommunity.bean.EfunGiftContent;

import java.util.ArrayList;

public interface CommunityListener {
    
    public void sendInvite();
    public void gotoFansPage();
    public void getRewards(int position);
    public void checkRewards(ArrayList<EfunGiftContent> contentList);
    
}
