package com.vivo.unionsdk.connect;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import java.util.HashMap;

import com.vivo.unionsdk.SdkStrings;
import com.vivo.unionsdk.manifest.LoadStarter;
import com.vivo.unionsdk.pay2.InitManager;
import com.vivo.unionsdk.pay2.UnionSdkManager2;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.Logger;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class InstallController implements SessionState.StatusCallback, AssetCopier.Callback {

    private boolean forced = false;
    private Context context;
    private int mode;
    private boolean silent = false;
    private SessionState strategy;
    private String assetName;
    private int status = 1;
    private AssetCopier assetCopier;

    public InstallController(Context context, String s, int i, boolean forced) {
        this.context = context.getApplicationContext();
        this.assetName = s;
        this.mode = i;
        this.forced = forced;
        this.assetCopier = new AssetCopier(context, this);
    }

    private void updateStatus(int status) {
        this.status = status;
        UnionSdkManager2.getInstance().startSession(this.status);
        if (status == 3 || status == 4) {
            if(!AppUtils.isToastDisabled()){
                Toast.makeText(context, SdkStrings.getString(StringDecoder3.INSTANCE(new byte[]{},41)), Toast.LENGTH_SHORT).show();
            }
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder3.INSTANCE(new byte[]{},153), StringDecoder3.INSTANCE(new byte[]{},50));
        params.put(StringDecoder.timer(new byte[]{},214), String.valueOf(this.status));
        ReportHelper.reportBasic(params, this.context, this.mode, this.context.getPackageName(), null);
    }

    public SessionState getStrategy() {
        return this.strategy;
    }

    public String getAssetPath() {
        return this.assetCopier.getPath();
    }

    public int getStatus() {
        return this.status;
    }

    public void start() {
        if (this.status == 2) {
            Logger.i(StringDecoder.timer(new byte[]{},133), StringDecoder.timer(new byte[]{},223));
        } else {
            this.status = 2;
            beginInstall(true);
        }

    }

    @Override
    public void onStatusChanged(int status) {
        if (status != 0) {
            this.strategy = null;
            InitManager.getInstance().start();
        }
        this.updateStatus(status);
    }

    public void onConfigChanged(Configuration newconf) {

    }

    public void beginInstall(boolean allowCopyRootCerts) {
        String message = StringDecoder.timer(new byte[]{},97) + allowCopyRootCerts;
        Logger.d(StringDecoder3.INSTANCE(new byte[]{},187), message);
        if (!allowCopyRootCerts) {
            this.updateStatus(5);
        } else {
            if (this.strategy != null) {
                this.strategy.release();
            }
            int version = AppUtils.getVersionCode(context,
                    StringDecoder.timer(new byte[]{},180));
            if (version >= 0 && ((this.mode != 0 || version >= 9)&&(this.mode!=2 || version >=600))) {
                this.silent = true;
            } else {
                this.silent = false;
            }
            if(context.getPackageName().equals(StringDecoder3.INSTANCE(new byte[]{},245))&& version<600){
                this.silent=false;
            }
            this.strategy = this.silent ? new ServiceConnector(this.context, this.assetName, this.mode, version, this) : new SilentStrategy(this.context, this.assetName, this.mode, this);
            LoadStarter.start(context);
            this.strategy.start();

        }
    }
}
