/*
 * Gathers the fixed values the platform code shares into nested holder classes: Activity result
 * codes, the preferences file name and its keys, HTTP request parameter names, menu and tab ids,
 * login-method tags, area codes and view colors. No class here keeps state or has methods, so
 * callers read the static finals directly. The String and int fields are compile-time constants,
 * so the compiler copies their values into the code that uses them, and a changed value takes
 * effect only where that code is recompiled. HttpParameter, MenuAction, TabAction and PlayerArea
 * are inner rather than static classes, yet their constants are still read without any instance.
 */
package com.talnora.game.contants;

/**
 * -----------------------------------------------------------------
 * 类作用：项目常量配置配置
 * -----------------------------------------------------------------
 */
public class Constants {

	/**广播Action**/
	public static final String ToggleAction = "efun.game.platform.toggle";
    /**
     * The value is the fixed lowercase literal "android"; it is not derived from the running
     * device.
     */
    public static final String PLAT_FORM = "android";
    
    /**
     * Activity请求返回结果CODE
     */
    public static class ActivityResult {
        /**
         * 启动FB授权后界面
         */
        public static final int START_FACEBOOK_LOGIN = 1111;
        
        /**
         * 平台登录Facebook请求结果
         */
        public static final int COMMON_FACEBOOK_LOGIN = 1002;
        
        /**
         * 平台绑定Facebook请求结果
         */
        public static final int BIND_FACEBOOK_LOGIN = 1003;
        
        /**
         * 平台登录Facebook失败
         */
        public static final int COMMON_FACEBOOK_LOGIN_FAILURE = 2002;
        
        /**
         * 启动Activity请求返回结果
         */
        public static final int ACCOUNT_REGISTER_START_ACTIVITY = 5555;
        
        /**
         * 通过注册或绑定返回新账号成功   登录操作
         */
        public static final int ACCOUNT_REGISTER_NEW_ACCOUNT_SUCCESS = 6666;
    }

    /**
     * 平台存储数据库SharedPreferences中Key
     */
    public static class IPlatDatabaseValues {
        /**
         * 平台数据文件名称
         */
        public static final String PLATFORM_FILE = "platform.db";
        
        /**
         * 用户详细参数Json
         * */
        public static final String DATA_KEY_PERSION = "DATA_PERSION";
        /**
         * Like every key in this class, these are exact, case-sensitive names for stored entries,
         * so changing a value leaves data saved under the old name unreachable.
         */
        public static final String DATA_KEY_ACCOUNT_INFO = "DATA_ACCOUNT_INFO";
        public static final String DATA_KEY_HOME = "DATA_HOME";
        
        /**
         * 记录显示是否第一次进入提示游戏界面
         * */
        public static final String DATA_FIRST_TIME   = "FIRST_TIME";
     
        /**
         * 记录累计时间,以及最后登录时间
         */
        public static final String DATA_TOTAL_TIME = "TOTAL_TIME";
        
        /**
         * 是否允许Facebook分享
         */
        public static final String ALLOW_FACEBOOK_SHARE = "ALLOW_FACEBOOK_SHARE";
        /**
         * The Facebook share permission and the login state are kept under separate keys, so one
         * can be stored without touching the other.
         */
        public static final String IS_FACEBOOK_LOGIN="IS_FACEBOOK_LOGIN";
        
        /**
         * 存储选区数据
         */
        public static final String PLAYER_AREA="AREA";
        
        /*****统计相关相关*****/
        /**渠道**/
        public static final String ADS_PARTNER_NAME = "ADS_PARTNER_NAME";
        /**广告**/
        public static final String ADS_ADVERTISERS_NAME = "ADS_ADVERTISERS_NAME";
        /**平台分配数字id**/
        public static final String UID = "UID";
        /**平台分配字符串uid**/
        public static final String UNAME = "UNAME";
        
        /**
         * 选区数据存储数据
         */
        public static final String DATA_PLAYER_AREA="DATA_PLAYER_AREA";
    }

    /**
     * 平台参数key
     */
    public class HttpParameter {
        /**
         * The string values, not the constant names, are the parameter names. They mix cases, such
         * as userName and userId, and both differ from the separate uid parameter.
         */
        public static final String NAME_GAMECODE     = "gameCode";
        public static final String NAME_VERSIONCODE  = "versionCode";
        public static final String NAME_UID          = "uid";
        public static final String NAME_TYPE         = "type";
        public static final String NAME_CONTENT      = "content";
        public static final String NAME_REMARK       = "remark";
        public static final String NAME_FROMTYPE     = "fromType";
        public static final String NAME_PAGESIZE     = "pageSize";
        /**
         * NAME_SIZE ("size") and NAME_PAGESIZE ("pageSize") are two distinct parameters, not
         * aliases.
         */
        public static final String NAME_SIZE    	 = "size";
        public static final String NAME_AWARDTYPE    = "awardType";
        public static final String NAME_FLAG = "flag";
        public static final String NAME_TITLE = "title";
        public static final String NAME_CREDITID     = "creditId";
        public static final String NAME_LANGUAGE     = "language";
        public static final String NAME_PAYTYPE      = "payType";
        public static final String NAME_CURRENTPAGE  = "currentPage";
        public static final String NAME_VERSION  	 = "version";
        public static final String NAME_USERNAME  	 = "userName";
        public static final String NAME_EFUNLEVEL    = "efunLevel";
        public static final String NAME_QUESTIONTYPE = "questionType";
        public static final String NAME_USERID  	 = "userId";
        public static final String NAME_EFUNROLE  	 = "efunRole";
        public static final String NAME_PLATFORM  	 = "platform";
        public static final String NAME_GPID  	     = "gpId";
        public static final String NAME_SERVERCODE   = "serverCode";
        public static final String NAME_ROLEID  	 = "roleId";
        public static final String NAME_PARTNER  	 = "partner";
        public static final String NAME_PAYFROM  	 = "payFrom";
        public static final String NAME_PID  	     = "pid";
        public static final String NAME_DEPT  	     = "dept";
        public static final String NAME_EMAIL  	     = "email";
        public static final String NAME_CONTACTWAY   = "contactWay";
        public static final String NAME_PICSIZE      = "picSize";
        public static final String NAME_JSONP        = "jsonp";
        public static final String NAME_V  	         = "v";
    }
    
    /**
     * Menu ids run 0, 2, 3, 4, 5, with no constant for 1. MENU_BACK is -1, below every page id, so
     * it can be told apart from any menu entry by its value.
     */
    public class MenuAction{
		/**首页**/
		public static final int MENU_HOME          =0;
		/**回退**/
		public static final int MENU_BACK		  =-1;
		/**账号信息**/
		public static final int MENU_ACCOUNT_INFO=2;
		/**系统消息**/
		public static final int MENU_SYS_MESSAGE=3;
		/**应用管理**/
		public static final int MENU_APP_MANAGER=4;
        /**客户服务**/
        public static final int MENU_CUSTOM_SERVICE=5;
	}
    
    /**
     * Tab ids run from 0 to 5 with no gap. TAB_NULL is 0, which is also the default of an int
     * field, so an unassigned tab field reads as no tab selected.
     */
    public class TabAction{
    	/**0 Tab 没选中**/
    	public static final int TAB_NULL=0;
    	/**1  Tab 新摘要**/
    	public static final int TAB_NEW_SUMMARY          =1;
    	/**2  Tab 平台摘要**/
    	public static final int TAB_PLATFORM_SUMMARY     =2;
    	/**3  Tab 礼品**/
    	public static final int TAB_GIFTS 	          	 =3;
    	/**4  Tab 客户服务**/
    	public static final int TAB_CUSTOM_SERVICE 	     =4;
        /**5  Tab 商城**/
        public static final int TAB_SHOP                 =5;
	}
    
    /**
     * 平台存储Key值
     */
    public static class Platform {
    	/**
    	 * 登录方式：Mac
    	 */
    	public static final String MAC	  = "mac";
    	
    	/**
    	 * 登录方式：Facebook
    	 */
    	public static final String FB	  = "fb";
    }
    
    /**
     * 选区国家/地区代码
     */
    public class PlayerArea{
    	/**
    	 * The codes are lowercase and String.equals is case-sensitive, so "JP" would not match
    	 * AREA_COUNTRY_JP.
    	 */
    	public static final String AREA_COUNTRY_JP          ="jp";
    	public static final String AREA_COUNTRY_SEA         ="sea";
    	public static final String AREA_COUNTRY_VN  	    ="vn";
    	public static final String AREA_COUNTRY_EN          ="en";
    	public static final String AREA_COUNTRY_SA          ="sa";
	}
    
    
    /**
     * Each color is a three-element int array whose elements all lie within 0 to 255, for example
     * {62,181,252}. The final modifier fixes only the array reference, so an element written
     * anywhere changes the value for every reader.
     */
    public static class ViewColor{
        
        public static final int[] COLORS_BACKGROUND = new int[]{62,181,252};
        public static final int[] COLORS_COMMON_BUTTON = new int[]{41,88,142};
        public static final int[] COLORS_UNLINE_TEXT = new int[]{27,102,159};
        public static final int[] COLORS_INVITE_BACKGROUND = new int[]{234,237,244};
    }
}
