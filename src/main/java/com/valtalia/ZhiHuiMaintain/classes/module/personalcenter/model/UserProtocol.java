/*
 * Wraps the agreement as a single content string with a getter and a setter and no other logic.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model;

/** The user and privacy agreement. */
public class UserProtocol {

    /** HTML. */
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
