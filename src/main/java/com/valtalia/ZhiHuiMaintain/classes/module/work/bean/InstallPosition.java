/*
 * Stores one install position as a LitePal row with its own id, a code and a name; EamItem carries
 * an installPositionId that can be matched to this id.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Install position (LitePal row) of equipment and standard items.
 */
public class InstallPosition extends DataSupport implements Serializable {
    /**
     * Not declared unique, so a repeated save of the same position adds a second row.
     */
    private String installPositionId;
    private String code;
    private String name;
    // 本地数据所属用户
    private String userId;

    public String getInstallPositionId() {
        return installPositionId;
    }

    public void setInstallPositionId(String installPositionId) {
        this.installPositionId = installPositionId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
