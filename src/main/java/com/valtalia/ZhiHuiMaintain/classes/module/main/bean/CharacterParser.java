package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/**
 * Pinyin helper of the community index list. The index letters come from the server
 * (PinyinCommunityBean.idx), so the one caller only takes the shared instance.
 */
public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();

    /**
     * The private constructor makes getInstance the only source; the single instance is created
     * when the class loads.
     */
    private CharacterParser() {
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }
}
