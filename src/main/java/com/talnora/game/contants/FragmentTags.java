/*
 * String tags for fragments, one per screen plus STACK. Each value equals its constant's name, so
 * the tags stay distinct as long as the names do.
 */
package com.talnora.game.contants;

/**
 * --------------------------------------------------------------------
 * @描述  Fragment 标签Tag.
 * --------------------------------------------------------------------
 */
public class FragmentTags {
	
	public static final String LOGIN                 ="LOGIN";
	
	public static final String HOME                  ="HOME";
	
	public static final String ACCOUNT_INFO          ="ACCOUNT_INFO";
	
	public static final String SYS_APP_MANAGER       ="SYS_APP_MANAGER";
	
	public static final String CUSTOM_SERVICE        ="CUSTOM_SERVICE";
	
	public static final String STACK                 ="STACK";
	
	public static final String SYS_MESSAGE           ="SYS_MESSAGE";

}
