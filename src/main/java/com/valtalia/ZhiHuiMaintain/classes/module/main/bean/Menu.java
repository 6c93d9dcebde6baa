package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

import java.io.Serializable;

/**
 * A menu of the user's role, cached under "sp_menu_key". No caller reads its fields.
 */
public class Menu implements Serializable {
}
