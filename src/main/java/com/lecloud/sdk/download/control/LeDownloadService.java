/*
 * Keeps the app's download manager tied to a started Android service that cannot be bound. Callers
 * go through getDownloadManager, which asks for the service to start by action and package when
 * isServiceRunning finds no running instance. It then creates one manager and caches it in a
 * static field shared by all callers. When the service is destroyed, that cached manager is asked
 * to stop all downloads and back up its download list. The field is not cleared, so a later
 * getDownloadManager call starts the service again and reuses the same manager.
 */
package com.lecloud.sdk.download.control;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lecloud.sdk.http.logutils.LeLog;

import java.util.List;

public class LeDownloadService extends Service {
    private static LeDownloadManager sDownloadMgr = null;

    public static LeDownloadManager getDownloadManager(Context ctx) {
        // A start is requested before the manager is returned, so a manager handed out here has a
        // service whose onDestroy will save its state.
        if (!isServiceRunning(ctx)) {
            Intent intent = new Intent();
            intent.setAction("Ledownload.service.action");
            intent.setPackage(ctx.getPackageName());
            ctx.startService(intent);
            LeLog.d("LeDownloadService", "Start download service");
        }

        if (sDownloadMgr == null) {
            sDownloadMgr = LeDownloadManager.getInstance(ctx);
        }

        return sDownloadMgr;
    }

    public static boolean isServiceRunning(Context context) {
        if (context == null) {
            LeLog.ePrint("LeDownloadService", " isServiceRunning" + " context is null");
            return false;
        }

        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am
                .getRunningServices(Integer.MAX_VALUE);

        if (services == null || services.size() == 0)
            return false;

        boolean isServiceRunning = false;
        for (int i = 0; i < services.size(); i++) {
            if (services.get(i).service.getClassName().equals(
                    LeDownloadService.class.getName())) {
                isServiceRunning = true;
                break;
            }
        }

        return isServiceRunning;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (sDownloadMgr != null) {
            sDownloadMgr.stopAllDownload();
            sDownloadMgr.backupDownloadInfoList();
        }

        LeLog.d("LeDownloadService", "Destroy download service");

        super.onDestroy();
    }
}
