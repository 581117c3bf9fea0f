package com.drarono.fastautoeasy.suspension;

/**
 * 在实体中实现本接口
 */
public interface SuspensionItem {
    //重写显示标志
    String getSuspensionTag();
    //重写是否显示悬浮头部
    boolean isShowSuspension();
}
