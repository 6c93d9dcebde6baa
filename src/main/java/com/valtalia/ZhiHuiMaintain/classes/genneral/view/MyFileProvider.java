package com.valtalia.ZhiHuiMaintain.classes.genneral.view;

import androidx.core.content.FileProvider;

/**
 * FileProvider used to hand downloaded files to other apps; callers pass the app's
 * "com.valtalia.ZhiHuiMaintain.fileprovider" authority.
 */
public class MyFileProvider extends FileProvider {
}
