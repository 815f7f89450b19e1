/*
 * Reports a "role" event carrying the role id and name through ReportHelper with the host's app
 * context.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.report.ReportHelper;

/** Reports the player's game role. */
public class SubmitRoleTask implements Runnable {
    public final UnionSdkManager2 host;
    public final VivoRoleInfo roleInfo;

    public SubmitRoleTask(UnionSdkManager2 host, VivoRoleInfo roleInfo) {
        this.host = host;
        this.roleInfo = roleInfo;
    }

    @Override
    public void run() {
        // Null role info sends nothing, as there is no id or name to read.
        if (roleInfo == null) {
            return;
        }
        ReportHelper.reportEventParams(UnionSdkManager2.getAppContext(host), "role", roleInfo.getRoleId(),
                roleInfo.getRoleName());
    }
}
