/*
 * Holds a page of topics as a count plus a list of topic entries, each of which can carry a list
 * of comment entries. These types only store data with getters and setters, and they do no
 * parsing, checks or conversion. TopicList and CommentBean are inner (non-static) classes, so
 * constructing one directly needs an enclosing TopicBean instance. Every getter returns the stored
 * reference itself, so changing a returned list changes the bean.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.bean;

import java.util.ArrayList;

/**
 *  主题
 */
public class TopicBean {
    /**
     * Stored separately from list; nothing here keeps it equal to list.size(), and it stays 0
     * until it is set.
     */
    private int cAll;
    /**
     * Stays null until setList is called; callers that iterate it should allow for that.
     */
    private ArrayList<TopicList> list;

    public int getcAll() {
        return cAll;
    }

    public void setcAll(int cAll) {
        this.cAll = cAll;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<TopicList> getList() {
        return list;
    }

    public void setList(ArrayList<TopicList> list) {
        this.list = list;
    }

    /**
     * 主题列表
     */
    public class TopicList{
        /**
         * String fields stay null and int fields stay 0 when the source data leaves them out.
         */
        private String id;
        private String contentText;
        /**
         * Plain ints, so a missing value reads the same as an explicit 0.
         */
        private int creamLevel;
        private int sortOrder;
        private String topicTitle;

        private String categoryName;//帖子分类
        /**
         * The counts are only stored here; liking or commenting does not update them.
         */
        private int goodSum;//点赞数量
        private int commentSum;//评论数
        private int clickSum;// 点击量
        /**
         * The date is kept as the raw string; no parsing or formatting happens in this class.
         */
        private String createdDate;// 发帖日期
        private String creatorFullName;//	创建人名称
        private String creatorImgSrc;//		创建人头像
        /**
         * creatorType is a String here but an int in CommentBean, so code that compares the two
         * must convert one of them.
         */
        private String creatorType;//		创建人类型
        /**
         * Image references for the topic, stored as plain strings; the list is null when it is not
         * set.
         */
        private ArrayList<String> images;
        /**
         * Comment entries nested under this topic; the list is null when it is not set.
         */
        private ArrayList<CommentBean> comms;

        /**
         * Returns the stored list itself, so adding to it changes the topic.
         */
        public ArrayList<CommentBean> getComms() {
            return comms;
        }

        public void setComms(ArrayList<CommentBean> comms) {
            this.comms = comms;
        }


        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public void setTopicTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }

        public String getCreatorFullName() {
            return creatorFullName;
        }

        public void setCreatorFullName(String creatorFullName) {
            this.creatorFullName = creatorFullName;
        }

        public int getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
        }

        public int getCommentSum() {
            return commentSum;
        }

        public void setCommentSum(int commentSum) {
            this.commentSum = commentSum;
        }

        public int getCreamLevel() {
            return creamLevel;
        }

        public void setCreamLevel(int creamLevel) {
            this.creamLevel = creamLevel;
        }

        public String getContentText() {
            return contentText;
        }

        public void setContentText(String contentText) {
            this.contentText = contentText;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public int getGoodSum() {
            return goodSum;
        }

        public void setGoodSum(int goodSum) {
            this.goodSum = goodSum;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public ArrayList<String> getImages() {
            return images;
        }

        public void setImages(ArrayList<String> images) {
            this.images = images;
        }

        public int getClickSum() {
            return clickSum;
        }

        public void setClickSum(int clickSum) {
            this.clickSum = clickSum;
        }

        public String getCreatorType() {
            return creatorType;
        }

        public void setCreatorType(String creatorType) {
            this.creatorType = creatorType;
        }

        public String getCreatorImgSrc() {
            return creatorImgSrc;
        }

        public void setCreatorImgSrc(String creatorImgSrc) {
            this.creatorImgSrc = creatorImgSrc;
        }
    }

    /**
     * 下面显示的评论内容
     */
    public class CommentBean{
        /**
         * Each comment keeps its own id, text, author fields and date strings, and nothing here
         * links it back to its topic object.
         */
        private String commentTitle;
        private String contentText;
        private String creatorFullName;
        /**
         * An int here, unlike the String creatorType in TopicList.
         */
        private	int creatorType;	//		创建人类型
        private String id;
        /**
         * Only stored here; the order of comments in comms is whatever order the list was set
         * with.
         */
        private int floorNo;
        /**
         * The parent topic's title is copied into the comment as text, not held as a reference to
         * a TopicList.
         */
        private String parentTopicTitle;
        private String creatorImgSrc;
        /**
         * Kept as the raw string, the same as the topic date.
         */
        private String createdDate;	//		创建日期

        public String getCommentTitle() {
            return commentTitle;
        }

        public void setCommentTitle(String commentTitle) {
            this.commentTitle = commentTitle;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreatorImgSrc() {
            return creatorImgSrc;
        }

        public void setCreatorImgSrc(String creatorImgSrc) {
            this.creatorImgSrc = creatorImgSrc;
        }

        public int getFloorNo() {
            return floorNo;
        }

        public void setFloorNo(int floorNo) {
            this.floorNo = floorNo;
        }

        public String getCreatorFullName() {
            return creatorFullName;
        }

        public void setCreatorFullName(String creatorFullName) {
            this.creatorFullName = creatorFullName;
        }

        public String getParentTopicTitle() {
            return parentTopicTitle;
        }

        public void setParentTopicTitle(String parentTopicTitle) {
            this.parentTopicTitle = parentTopicTitle;
        }

        public int getCreatorType() {
            return creatorType;
        }

        public void setCreatorType(int creatorType) {
            this.creatorType = creatorType;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public String getContentText() {
            return contentText;
        }

        public void setContentText(String contentText) {
            this.contentText = contentText;
        }
    }
}
