/*
 * Implements the AdAgent contract by forwarding every call to the shared StartupDialog instance,
 * so enabling, initialising and showing all act on one object.
 */
package app.privacy.core.service;

import android.os.Build;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ui.dialog.StartupDialog;
import shared.module.core.api.service.contract.AdAgent;

@ServiceImpl
public class AdAgentImpl implements AdAgent {
    @Override
    public void setEnabled(boolean z) {
        StartupDialog.getInstance().setEnabled(z);
    }

    @Override
    public void init() {
        // Initialisation is skipped below API level 17, leaving StartupDialog uninitialised on
        // those devices.
        if (Build.VERSION.SDK_INT >= 17) {
            StartupDialog.getInstance().init();
        }
    }

    @Override
    public void show() {
        StartupDialog.getInstance().show();
    }
}
