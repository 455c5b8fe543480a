/*
 * Container that lets several XChange entries sit on one field. Source retention means the
 * compiler drops it, so it serves readers of the code only.
 */
package com.velvavia.libs.com.cryptomorin.xseries.base.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jetbrains.annotations.ApiStatus;

/**
 * An annotation to keep track of which fields changed.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.SOURCE)
@Documented
@ApiStatus.Internal
public @interface XChanges {
	XChange[] value();
}
