/*
 * Holds a video's id, title, file path, size and duration in public fields.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.fragement.bean;

public class VideoEntity {
    
    /**视频ID*/
    public int ID;
    /**视频标题*/
    public String title;
    /**视频路径*/
    public String filePath;
    /**视频大小*/
    public int size;
    /**视频时长*/
    public int duration;
}
