/*
 * Declares an interface with no members, so a class can implement it without adding any methods.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter;

public interface IContactFragmentPresenter {


}
