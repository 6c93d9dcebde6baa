/*
 * View contract for the contact screen; it declares no methods.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.fragement.iView;

public interface IContactFragmentView {
}
