package com.tordalia.app.utils.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method that needs the permissions of that request code. It is a marker only: EasyPermissions reports a
 * grant through {@link EasyPermissions.PermissionCallbacks#onPermissionsGranted}, so the action runs once.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
	int value();
}
