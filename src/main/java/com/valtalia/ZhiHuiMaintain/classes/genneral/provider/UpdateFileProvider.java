/*
 * Adds nothing to FileProvider; all behavior comes from the superclass.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.provider;

import androidx.core.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
