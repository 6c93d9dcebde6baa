/*
 * Holds an array of image paths and the index of the one to show first.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model;

/** Images to preview and the one to show first. */
public class ViewPicBean {

    private String[] imgPath;
    /**
     * showIndex is not checked against imgPath's length, and it is 0 when never set.
     */
    private int showIndex;

    public String[] getImgPath() {
        return imgPath;
    }

    public void setImgPath(String[] imgPath) {
        this.imgPath = imgPath;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }
}
