/*
 * Stand-in for the HiPermission library (not served by any registry). One permission to ask for, with the
 * name and icon the asking screen shows.
 */
package me.weyye.hipermission;

public class PermissionItem {
    final String permission;
    final String name;
    final int icon;

    public PermissionItem(String permission, String name, int icon) {
        this.permission = permission;
        this.name = name;
        this.icon = icon;
    }
}
