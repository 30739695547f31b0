package permission;

/**
 * One row of PermissionDialog: the permission asked for, its icon, title and description.
 */
public class PermissionItem {
    public String permission;
    public int iconRes;
    public String title;
    public String desc;

    public PermissionItem(String permission, int iconRes, String title, String desc) {
        this.permission = permission;
        this.iconRes = iconRes;
        this.title = title;
        this.desc = desc;
    }
}
