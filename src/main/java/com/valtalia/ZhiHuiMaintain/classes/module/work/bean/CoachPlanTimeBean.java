/*
 * Declares an empty class with no fields or methods.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

public class CoachPlanTimeBean {
}
