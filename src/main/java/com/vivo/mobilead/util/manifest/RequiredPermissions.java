/*
 * Lists the permissions that checkPermissions requires the manifest to declare.
 */
package com.vivo.mobilead.util.manifest;

/**
 * 提供宿主App必须申请的权限
 */

public class RequiredPermissions {
    public static final String[] PERMISSIONS = {};
}
