package com.velvavia.libs.com.cryptomorin.xseries.base.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jetbrains.annotations.ApiStatus;

/**
 * An annotation to show the version from which a field was added and, if so, since which
 * version it was removed.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.SOURCE)
@Documented
@ApiStatus.Internal
public @interface XInfo {
	/**
	 * Both versions are plain strings kept only in the source, so nothing reads them at runtime.
	 */
	String since();
	String removedSince() default "";
}
