/*
 * Integer codes for twelve user actions, numbered 1 through 12 in declaration order and shared by
 * whatever code reports an action type.
 */
package com.drarono.fastautoeasy.events;

/**
 * Holds only public static final int fields with constant initialisers, so each value is a
 * compile-time constant and is copied into the code that uses it.
 */
public class Action {

    // 浏览（默认值 1）
    public static final int BROWSE = 1;

    // 评论（默认值 2）
    public static final int COMMENT = 2;

    // 回复（默认值 3）
    public static final int REPLY = 3;

    // 赞（默认值 4）
    public static final int LIKE = 4;

    // 收藏（默认值 5）
    public static final int KEEP = 5;

    // 分享（默认值 6）
    public static final int SHARE = 6;

    // 发布（默认值 7）
    public static final int PUBLISH = 7;

    // 咨询（默认值 8）
    public static final int ASK = 8;

    // 关注（默认值 9）
    public static final int ATTENTION = 9;

    // 播放（默认值 10）
    public static final int PLAY = 10;

    // 点击（默认值 11）
    public static final int CLICK = 11;

    // 选择（默认值 12）
    public static final int SELECT = 12;

}
