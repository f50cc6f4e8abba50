package com.pelbelor.yomaiclient.entities;

import com.pelbelor.yomaiclient.ui.view.SlideView;

/**
* @说明：基础实体类，如有其它通用字段或方法，放在这里
 */
@SuppressWarnings("UnusedDeclaration")
public class BaseMessage {

    //用于删除item
    public SlideView slideView;
}
