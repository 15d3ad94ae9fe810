package com.talnora.game.bean;

/**
 * 语言数据：Controls keeps one as a setting; nothing reads members of it.
 */
public class LanguageBean {
}
