/*
 * Sends the service a jump command of type SECRETARY under the host's package name.
 */
package com.vivo.unionsdk.pay2;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.open.VivoConstants;

/** Opens the service's secretary page. */
public class ShowSecretaryTask implements Runnable {
    public final UnionSdkManager2 host;

    public ShowSecretaryTask(UnionSdkManager2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        // When checkReadyWithToast fails, no command is sent and run just returns.
        if (UnionSdkManager2.checkReadyWithToast(host)) {
            JumpIndirectCommand cmd = new JumpIndirectCommand();
            cmd.setParams(VivoConstants.JumpType.SECRETARY);
            CommandClient.getInstance().sendCommandToServer(UnionSdkManager2.getPackageName(host), cmd);
        }
    }
}
