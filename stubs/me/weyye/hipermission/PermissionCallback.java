/*
 * Stand-in for the HiPermission library (not served by any registry). Hears the answers: onGuarantee and
 * onDeny for each permission, onFinish once all are granted, onClose when the request ends
 * without them.
 */
package me.weyye.hipermission;

public interface PermissionCallback {
    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
