/*
 * Stand-in for the HiPermission library (not served by any registry). One permission to ask for; the name and
 * icon that the library's asking screen shows are not kept.
 */
package me.weyye.hipermission;

public class PermissionItem {
    final String permission;

    public PermissionItem(String permission, String name, int icon) {
        this.permission = permission;
    }
}
