/*
 * Keeps one Facebook GraphUser for the process in a lazily created instance. setUser stores the
 * user only while Controls allows obtaining Facebook user data; otherwise the call changes
 * nothing.
 */
package com.talnora.game.contants;

import com.facebook.model.GraphUser;

/**
 * 描述:Facebook数据保存类
 */
public class FacebookUPlug {
    private static FacebookUPlug plug;
    private GraphUser user;
    
    public static FacebookUPlug instance(){
        if(plug==null){
            plug = new FacebookUPlug();
        }
        return plug;
    }
    
    public void setUser(GraphUser user){
        if(Controls.instance().isObtainFacebookUser()){
            this.user = user;
        }
    }
    
    public GraphUser getUser(){
        return this.user;
    }
    
}
