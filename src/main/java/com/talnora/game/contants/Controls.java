/*
 * Holds process-wide settings that other code writes and reads: the share flag, the area used for
 * verification, whether Facebook and Twitter user data may be obtained, a login type from remote
 * parameters, an assigned language and the language data. All state lives in one lazily created
 * instance returned by instance(). The setters just overwrite fields, so the last write wins and
 * nothing is saved to storage. FacebookUPlug reads isObtainFacebookUser from this instance, so
 * that flag must be set before a user is stored there.
 */
package com.talnora.game.contants;

import android.content.Context;
import android.widget.Toast;

import com.talnora.game.bean.LanguageBean;
import com.talnora.platform.login.comm.utils.Area;

/**
 * 描述:设置信息
 */
public class Controls {
    /**
     * Shared instance, left null until the first instance() call.
     */
    private static Controls control;
    
    /**
     * 是否公告共享
     */
    private boolean isServiceShare;
    
    /**
     * 验证Area数据
     */
    private Area verifyArea;
    
    /**
     * 是否允许获取FacebookUser
     */
    private boolean isObtainFacebookUser;
    
    /**
     * TWITTER 
     */
    private boolean isObtainTwitter;
    /**
     * Starts as an empty string rather than null, so getAssignLanguage returns a non-null value
     * until a setter replaces it.
     */
    private String assignLanguage= "";
    
    /**
     * Returns the one shared object, creating it on the first call; every getter and setter below
     * reads or writes that object's fields.
     */
    public static Controls instance(){
        if(control == null){
            control = new Controls();
        }
        return control;
    }
    
    /**
     * 语言数据
     */
    private LanguageBean mLanguageBean;

    /**
     * 返回LanguageBean
     * @return
     */
    public LanguageBean getLanguageBean() {
        return mLanguageBean;
    }

    /**
     * 设置LanguageBean
     * @param mLanguageBean
     */
    public void setLanguageBean(LanguageBean mLanguageBean) {
        this.mLanguageBean = mLanguageBean;
    }

    /**
     * 返回是公告共享
     * @return
     */
    public boolean isServiceShare() {
        return isServiceShare;
    }
    
    /**
     * 设置是公告共享
     * @param isServiceShare
     */
    public void setServiceShare(boolean isServiceShare) {
        this.isServiceShare = isServiceShare;
    }
    
    /**
     * 获取验证Area数据，未设置时弹出提示
     * @return
     */
    public Area getVerifyArea(Context context) {
        // A missing area is only reported with a long Toast on the given context. The method still
        // returns null, so callers must check the result.
        if(this.verifyArea == null){
            Toast.makeText(context, "请设置Area的值", Toast.LENGTH_LONG).show();
        }
        return verifyArea;
    }
    
    /**
     * 设置验证Area数据
     * @param verifyArea
     */
    public void setVerifyArea(Area verifyArea) {
        this.verifyArea = verifyArea;
    }
    
    /**
     * 返回是否允许获取FacebookUser
     * @return
     */
    public boolean isObtainFacebookUser() {
        return isObtainFacebookUser;
    }

    /**
     * 设置是否允许获取FacebookUser
     * @param isObtainFacebookUser
     */
    public void setObtainFacebookUser(boolean isObtainFacebookUser) {
        this.isObtainFacebookUser = isObtainFacebookUser;
    }
    
    /**
     * TWITTER 是否获取
     * @return
     */
    public boolean isObtainTwitter() {
        return isObtainTwitter;
    }
    
    /**
     * TWITTER 是否获取
     * @param isObtainTwitter
     */
    public void setObtainTwitter(boolean isObtainTwitter) {
        this.isObtainTwitter = isObtainTwitter;
    }
    
    /**
     * An int field, so it reads 0 until setPlatformLoginType is called.
     */
    private int platformLoginType;
    
    /**
     * 远程参数设置登录方式
     * @param platformLoginType
     */
    public void setPlatformLoginType(int platformLoginType) {
        this.platformLoginType = platformLoginType;
    }
    
    /**
     * 获取远程参数设置登录方式
     * @return
     */
    public int getPlatformLoginType(){
        return platformLoginType;
    }

    /**
     * 获取语言
     * @return
     */
    public String getAssignLanguage() {
        return assignLanguage;
    }

    /**
     *  设置语言
     * @param assignLanguage
     */
    public void setAssignLanguage(String assignLanguage) {
        this.assignLanguage = assignLanguage;
    }

}
