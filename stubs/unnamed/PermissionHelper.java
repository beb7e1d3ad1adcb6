package unnamed;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for the support library's permission check: PERMISSION_GRANTED (0) or
 * PERMISSION_DENIED (-1) for this process.
 */
public class PermissionHelper {
    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
