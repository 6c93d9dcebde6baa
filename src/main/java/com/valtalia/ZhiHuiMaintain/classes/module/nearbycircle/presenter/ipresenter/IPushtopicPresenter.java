/*
 * Operations for posting a topic with its text, address, contact and image URLs, and for loading
 * topic categories.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.presenter.ipresenter;

import java.util.ArrayList;

//这个接口规定了发布圈子需要的功能，然后写发布圈子的逻辑代码的时候就可以按照这个接口的要求来
public interface IPushtopicPresenter {
    void pushTopic(String id, String s, String content, String address, String contact, ArrayList<String> imageUrlList);
    void getPushTopicCategory();

}
