/*
 * Replacement for a support-library class that no registry serves under this name: checks a
 * permission through the framework's own check for this process.
 */
package support.compat.content.permission;

import android.content.Context;
import android.os.Process;

public class PermissionCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
