/*
 * Tracks video downloads: each LeDownloadInfo is stored in an SQLite table through xUtils DbUtils
 * and mirrored in an in-memory list, and each running transfer is an xUtils HttpHandler kept in a
 * map keyed by download URL. A caller creates an entry with createDownloadInfo, starts it with
 * addDownload or resumeDownload, and stops, cancels or retries it later. A ManagerCallBack is
 * bound to each request; as the transfer progresses it writes the handler state, download state,
 * length and progress back to the database and notifies every registered LeDownloadObserver. The
 * manager is a process-wide singleton, so the list, handler map and observer list are shared by
 * all callers.
 */
package com.lecloud.sdk.download.control;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.lecloud.sdk.download.observer.LeDownloadObserver;
import com.lecloud.sdk.http.logutils.LeLog;
import com.lecloud.xutils.db.converter.ColumnConverter;
import com.lecloud.xutils.db.converter.ColumnConverterFactory;
import com.lecloud.xutils.db.sqlite.ColumnDbType;
import com.lecloud.xutils.db.sqlite.DbUtils;
import com.lecloud.xutils.db.sqlite.Selector;
import com.lecloud.xutils.db.table.Table;
import com.lecloud.xutils.exception.DbException;
import com.lecloud.xutils.exception.HttpException;
import com.lecloud.xutils.http.HttpHandler;
import com.lecloud.xutils.http.HttpUtils;
import com.lecloud.xutils.http.ResponseInfo;
import com.lecloud.xutils.http.callback.RequestCallBack;
import com.lecloud.xutils.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeDownloadManager {

    /**
     * Upper bound for retryDownload: a stored entry is resumed only while its retry count is below
     * this value.
     */
    public final int DOWNLOAD_MAX_RETRY = 3;
    private final String TAG = "LeDownloadManager";
    /**
     * In-memory copy of the table rows, loaded by findDownloadListFromDB and kept in step by
     * updateDownloadData, createDownloadInfo and cancelDownload. getDownloadInfoList returns this
     * same list object, so callers see later changes.
     */
    private List<LeDownloadInfo> mDownloadInfoList;
    private Map<String, HttpHandler<File>> mDownloadHandlerMap = new HashMap<String, HttpHandler<File>>(); // downloadUrl -> HttpHandler
    private Context mContext;
    private static LeDownloadManager sInstance;
    /**
     * Thread pool size given to the HttpUtils that addDownload and resumeDownload create;
     * getDownloadHandler does not apply it.
     */
    private int mMaxDownloadThread = 3;
    private DbUtils mDb;
    private final String DB_NAME = "LecloudDownload.db";
    /**
     * Receivers of start, progress, stop, cancel, success and failure events; all event loops run
     * over this list in registration order.
     */
    private List<LeDownloadObserver> mObservers = new ArrayList<LeDownloadObserver>();

    /**
     * Stores HttpHandler.State in an INTEGER column by its value() code and reads it back with
     * valueOf(int). A null state is written as -1.
     */
    private class HttpHandlerStateConverter implements ColumnConverter<HttpHandler.State> {

        @Override
        public HttpHandler.State getFieldValue(Cursor cursor, int index) {
            return HttpHandler.State.valueOf(cursor.getInt(index));
        }

        @Override
        public HttpHandler.State getFieldValue(String fieldStringValue) {
            if (null == fieldStringValue) {
                return null;
            }
            // The string form goes through valueOf(String), not the integer lookup used for cursor
            // reads.
            return HttpHandler.State.valueOf(fieldStringValue);
        }

        @Override
        public Object fieldValue2ColumnValue(HttpHandler.State fieldValue) {
            if (null == fieldValue) {
                return -1;
            }
            return fieldValue.value();
        }

        @Override
        public ColumnDbType getColumnDbType() {
            return ColumnDbType.INTEGER;
        }
    }

    private LeDownloadManager(Context context) {
        // Registered before DbUtils.create and the first table read, so State fields of
        // LeDownloadInfo are mapped through this converter when rows are saved or loaded.
        ColumnConverterFactory.registerColumnConverter(HttpHandler.State.class, new HttpHandlerStateConverter());
        mContext = context;

        // Opens the database at schema version 5; onUpgrade runs only when the file on disk has a
        // lower version.
        mDb = DbUtils.create(mContext, DB_NAME, 5, new DbUtils.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                // The cases have no break, so an old version runs its own block and every later
                // block in order. For example, version 2 runs the 2/3 block and then the version 4
                // block. Each block has its own try, so a failing ALTER skips only the rest of
                // that block, and the next block still runs.
                switch (oldVersion) {
                    case 1: {
                        try {
                            if (db.tableIsExist(LeDownloadInfo.class)) {
                                db.execNonQuery("ALTER TABLE " + Table.get(db, LeDownloadInfo.class).tableName + " ADD COLUMN userKey TEXT DEFAULT ''");
                                db.execNonQuery("ALTER TABLE " + Table.get(db, LeDownloadInfo.class).tableName + " ADD COLUMN rateText TEXT DEFAULT 21");
                                db.execNonQuery("ALTER TABLE " + Table.get(db, LeDownloadInfo.class).tableName + " ADD COLUMN payerName TEXT DEFAULT ''");
                                db.execNonQuery("ALTER TABLE " + Table.get(db, LeDownloadInfo.class).tableName + " ADD COLUMN checkCode TEXT DEFAULT ''");
                                db.execNonQuery("ALTER TABLE " + Table.get(db, LeDownloadInfo.class).tableName + " ADD COLUMN eString1 TEXT DEFAULT ''");
                                db.execNonQuery("ALTER TABLE " + Table.get(db, LeDownloadInfo.class).tableName + " ADD COLUMN eString2 TEXT DEFAULT ''");
                                db.execNonQuery("ALTER TABLE " + Table.get(db, LeDownloadInfo.class).tableName + " ADD COLUMN eString3 TEXT DEFAULT ''");
                                db.execNonQuery("ALTER TABLE " + Table.get(db, LeDownloadInfo.class).tableName + " ADD COLUMN eString4 TEXT DEFAULT ''");
                                db.execNonQuery("ALTER TABLE " + Table.get(db, LeDownloadInfo.class).tableName + " ADD COLUMN eInt1 INTEGER");
                                db.execNonQuery("ALTER TABLE " + Table.get(db, LeDownloadInfo.class).tableName + " ADD COLUMN eInt2 INTEGER");
                                db.execNonQuery("ALTER TABLE " + Table.get(db, LeDownloadInfo.class).tableName + " ADD COLUMN eInt3 INTEGER");
                            } else {
                                // When the table is absent it is created from the current
                                // LeDownloadInfo mapping, which already has every column.
                                db.createTableIfNotExist(LeDownloadInfo.class);
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    case 2:
                    case 3: {
                        try {
                            if (db.tableIsExist(LeDownloadInfo.class)) {
                                db.execNonQuery("ALTER TABLE " + Table.get(db, LeDownloadInfo.class).tableName + " ADD COLUMN checkCode TEXT DEFAULT ''");
                                db.execNonQuery("ALTER TABLE " + Table.get(db, LeDownloadInfo.class).tableName + " ADD COLUMN payerName TEXT DEFAULT ''");
                                db.execNonQuery("ALTER TABLE " + Table.get(db, LeDownloadInfo.class).tableName + " ADD COLUMN rateText TEXT DEFAULT 21");
                                db.execNonQuery("ALTER TABLE " + Table.get(db, LeDownloadInfo.class).tableName + " ADD COLUMN userKey TEXT DEFAULT ''");
                            } else {
                                db.createTableIfNotExist(LeDownloadInfo.class);
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    case 4:
                        try {
                            if (db.tableIsExist(LeDownloadInfo.class)) {
                                db.execNonQuery("ALTER TABLE " + Table.get(db, LeDownloadInfo.class).tableName + " ADD COLUMN p TEXT DEFAULT ''");
                                db.execNonQuery("ALTER TABLE " + Table.get(db, LeDownloadInfo.class).tableName + " ADD COLUMN isPano INTEGER");
                            } else {
                                db.createTableIfNotExist(LeDownloadInfo.class);
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    default:
                        break;
                }
            }
        });
        // Called with isInit true. The list is still null here, so the two state UPDATEs run
        // before all rows are loaded.
        findDownloadListFromDB(true);

        // Covers a failed load, so every method that reads the list can assume it is non-null
        // after construction.
        if (null == mDownloadInfoList){
            mDownloadInfoList = new ArrayList<LeDownloadInfo>();
        }
    }

    /**
     * The Context from the first call is kept for the life of the process; contexts passed to
     * later calls are ignored.
     */
    public static synchronized LeDownloadManager getInstance(Context context){
        if(sInstance == null){
            sInstance = new LeDownloadManager(context);
        }
        return sInstance;
    }

    /**
     * Reloads only when the cached list is empty, as findDownloadListFromDB decides; otherwise the
     * cached list is returned unchanged.
     */
    public List<LeDownloadInfo> getDownloadInfoList(){
        findDownloadListFromDB(false);
        return mDownloadInfoList;
    }

    public int getDownloadInfoSize() {
        if (mDownloadInfoList != null) {
            return mDownloadInfoList.size();
        } else {
            return 0;
        }
    }

    public List<LeDownloadObserver> getDownloadObserver(){
        return mObservers;
    }

    /**
     * Re-reads the table only if the list is null or empty, or on init; a non-empty cache is left
     * alone. getDownloadInfoSize returns 0 for a null list, so the UPDATEs run whenever nothing is
     * cached.
     */
    private void findDownloadListFromDB(boolean isInit) {
        if (mDownloadInfoList == null || getDownloadInfoSize() == 0 || isInit) {
            try {
                if (getDownloadInfoSize() == 0) {
                    Table table = Table.get(mDb, LeDownloadInfo.class);
                    // Rewrites stored states before loading. Rows with downloadState 1 become 2
                    // and rows with 8 become 6, so the loaded list never holds those two values
                    // from disk.
                    mDb.execNonQuery("UPDATE " +table.tableName+ " SET downloadState = " + 2+ " WHERE downloadState = " + 1);
                    mDb.execNonQuery("UPDATE " +table.tableName+ " SET downloadState = " + 6+ " WHERE downloadState = " + 8);
                }
                // Replaces the list reference wholesale. If findAll throws, the catch below logs
                // it and the previous list (possibly null) remains.
                mDownloadInfoList = mDb.findAll(Selector.from(LeDownloadInfo.class));
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
    }

    public int getMaxDownloadThread() {
        return mMaxDownloadThread;
    }

    public void setMaxDownloadThread(int maxDownloadThread) {
        this.mMaxDownloadThread = maxDownloadThread;
    }

    /**
     * Uses contains, so an observer equal to one already registered is added only once.
     */
    public void registerDownloadObserver(LeDownloadObserver observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void unregisterDownloadObserver(LeDownloadObserver observer) {
        if (null != mObservers) {
            mObservers.remove(observer);
        }
    }

    /**
     * Marks an entry finished without any transfer. Auto rename and auto resume are turned off,
     * the entry is saved and added to or updated in the list, and onDownloadSuccess is sent to
     * each observer.
     */
    public void exsitDownloadFileUpdateDB(LeDownloadInfo download) {
        download.setDownloadState(LeDownloadObserver.DOWLOAD_STATE_SUCCESS);
        download.setAutoRename(false);
        download.setAutoResume(false);
        updateDownloadData(download);
        if(mObservers != null){
            for(LeDownloadObserver ob : mObservers){
                ob.onDownloadSuccess(download);
            }
        }
    }

    /**
     * 添加下载
     *
     * @param downloadInfo the download info, ensure the DownloadInfo's fileSavePath and
     *                     downloadUrl not empty
     */
    public void addDownload(LeDownloadInfo downloadInfo) {
        addDownload(downloadInfo, true, false);
    }

    /**
     * Returns the same object it was given. A cancelled entry gets the new flags in memory only
     * and is not saved. A stopped entry is saved with the flags but no request starts.
     */
    public LeDownloadInfo addDownload(LeDownloadInfo downloadInfo, boolean isResume, boolean isAutoRename) {
        downloadInfo.setAutoRename(isAutoRename);
        downloadInfo.setAutoResume(isResume);
        //if Download Cancelled,ignore add download Action
        if (downloadInfo.getDownloadState() == LeDownloadObserver.DOWLOAD_STATE_CANCEL) {
            return downloadInfo;
        }
        if (downloadInfo.getDownloadState() == LeDownloadObserver.DOWLOAD_STATE_STOP) {
            updateDownloadData(downloadInfo);
            return downloadInfo;
        }
        // A new HttpUtils is built for every call, so the pool size applies to this request's
        // client only.
        HttpUtils http = new HttpUtils();
        http.configRequestThreadPoolSize(mMaxDownloadThread);
        HttpHandler<File> handler = http.download(downloadInfo.getDownloadUrl(),
                downloadInfo.getFileSavePath(),
                isResume,
                isAutoRename,
                new ManagerCallBack(downloadInfo));
        // Keyed by URL: a second download of the same URL replaces the earlier handler in the map,
        // and getDownloadHandler and the callbacks then see only the new one.
        mDownloadHandlerMap.put(downloadInfo.getDownloadUrl(), handler);
        downloadInfo.setState(handler.getState());
        // WAITING is saved here; ManagerCallBack then moves the entry on to DOWNLOADING, SUCCESS
        // or FAILED.
        downloadInfo.setDownloadState(LeDownloadObserver.DOWLOAD_STATE_WAITING);
        updateDownloadData(downloadInfo);
        return downloadInfo;
    }
    
    /**
     * Restarts a transfer using the auto-resume and auto-rename flags already stored on the entry,
     * rather than taking new ones as addDownload does.
     */
    public void resumeDownload(LeDownloadInfo downloadInfo) {
        // An entry with an empty URL cannot be requested. If it is stopped, it is marked
        // DISPATCHING and saved; in every case the method returns without a request.
        if(downloadInfo!=null && TextUtils.isEmpty(downloadInfo.getDownloadUrl())){
            if(downloadInfo.getDownloadState() ==LeDownloadObserver.DOWLOAD_STATE_STOP){
                downloadInfo.setDownloadState(LeDownloadObserver.DOWLOAD_STATE_DISPATCHING);
                updateDownloadData(downloadInfo);
            }
            return;
        }
        HttpUtils http = new HttpUtils();
        http.configRequestThreadPoolSize(mMaxDownloadThread);
        HttpHandler<File> handler = http.download(downloadInfo.getDownloadUrl(),
                downloadInfo.getFileSavePath(),
                downloadInfo.isAutoResume(),
                downloadInfo.isAutoRename(),
                new ManagerCallBack(downloadInfo));
        mDownloadHandlerMap.put(downloadInfo.getDownloadUrl(), handler);
        downloadInfo.setState(handler.getState());
        downloadInfo.setDownloadState(LeDownloadObserver.DOWLOAD_STATE_WAITING);
        updateDownloadData(downloadInfo);
    }
    
    public void resumeAllDownload(){
    }

    /**
     * 停止下载
     */
    public void stopDownload(LeDownloadInfo downloadInfo) {
        // getDownloadHandler starts and maps a new request when none is mapped and both URL and
        // save path are set. Without a handler the state is set to CANCELLED directly.
        HttpHandler<File> handler = getDownloadHandler(downloadInfo);
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();
        } else {
            downloadInfo.setState(HttpHandler.State.CANCELLED);
        }
        // STOP is saved after the cancel, and observers get onDownloadStop from here no matter
        // which branch ran.
        downloadInfo.setDownloadState(LeDownloadObserver.DOWLOAD_STATE_STOP);
        updateDownloadData(downloadInfo);
        if(mObservers != null){
            for(LeDownloadObserver ob : mObservers){
                ob.onDownloadStop(downloadInfo);
            }
        }
    }

    /**
     * 停止所有下载
     */
    public void stopAllDownload() {
        if (mDownloadInfoList == null || mDownloadInfoList.size() == 0) {
            return;
        }
        for (LeDownloadInfo downloadInfo : mDownloadInfoList) {
            // Finished entries are left as they are; every other entry is stopped, including ones
            // never started.
            if (downloadInfo.getDownloadState() == LeDownloadObserver.DOWLOAD_STATE_SUCCESS) continue;
            HttpHandler<File> handler = getDownloadHandler(downloadInfo);
            if (handler != null && !handler.isCancelled()) {
                handler.cancel();
            } else {
                downloadInfo.setState(HttpHandler.State.CANCELLED);
            }
            downloadInfo.setDownloadState(LeDownloadObserver.DOWLOAD_STATE_STOP);
            if(mObservers !=null){
                for(LeDownloadObserver ob : mObservers){
                    ob.onDownloadStop(downloadInfo);
                }
            }
        }
        // All entries, changed or not, are written in one saveOrUpdateAll call after the loop
        // instead of one save per item.
        try {
            mDb.saveOrUpdateAll(mDownloadInfoList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Deletes the entry for good: it cancels any live handler, removes the table row, optionally
     * deletes the file, and drops the entry from the list. The handler map entry for the URL is
     * not removed.
     */
    public void cancelDownload(LeDownloadInfo downloadInfo,boolean isDeleteFile){
        HttpHandler<File> handler = getDownloadHandler(downloadInfo);
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();
        }
        try {
            downloadInfo.setDownloadState(LeDownloadObserver.DOWLOAD_STATE_CANCEL);
            // If this delete throws, the catch skips the file deletion. The entry is still removed
            // from the list and observers are still told.
            mDb.delete(downloadInfo);
            if (isDeleteFile) {
                deleteFile(downloadInfo);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        mDownloadInfoList.remove(downloadInfo);
        if(mObservers != null){
            for(LeDownloadObserver ob : mObservers){
                ob.onDownloadCancel(downloadInfo);
            }
        }
    }

    /**
     * A null path is ignored, and the result of File.delete is not checked.
     */
    private void deleteFile(LeDownloadInfo downloadInfo) {
        if (downloadInfo.getFileSavePath() == null) {
            return;
        }
        File f = new File(downloadInfo.getFileSavePath());
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * Linear search for the first non-null entry whose vu equals the argument; a null vu matches
     * nothing and yields null.
     */
    public LeDownloadInfo findDownloadInfo(String vu) {
        findDownloadListFromDB(false);
        if(mDownloadInfoList == null){
            mDownloadInfoList = new ArrayList<LeDownloadInfo>();
        }
        for(LeDownloadInfo download : mDownloadInfoList){
            if(download == null) continue;
            if(download.getVu() != null && download.getVu().equals(vu)){
                return download;
            }
        }
        return null;
    }
    
    /**
     * Sets NO_DISPATCH and writes the row through saveBindingId. The entry is added to the list
     * even if saving fails, and the same object is returned.
     */
    public LeDownloadInfo createDownloadInfo(LeDownloadInfo download){
        download.setDownloadState(LeDownloadObserver.DOWLOAD_STATE_NO_DISPATCH);
        if(mDownloadInfoList == null){
            mDownloadInfoList = new ArrayList<LeDownloadInfo>();
        }
        try {
            mDb.saveBindingId(download);
        } catch (DbException e) {
            e.printStackTrace();
        }
        mDownloadInfoList.add(download);
        return download;
    }

    /**
     * True only for an entry with an equal vu whose state is SUCCESS; other states, or no matching
     * entry, give false.
     */
    public boolean isDownloadCompleted(String vu) {
        findDownloadListFromDB(false);
        if(mDownloadInfoList == null){
            mDownloadInfoList = new ArrayList<LeDownloadInfo>();
        }
        for(LeDownloadInfo download : mDownloadInfoList){
            if(download == null) continue;
            if(download.getVu() != null && download.getVu().equals(vu) && download.getDownloadState()==LeDownloadObserver.DOWLOAD_STATE_SUCCESS){
                return true;
            }
        }
        return false;
    }

    /**
     * Works on the stored entry found by vu, not on the argument. For example, with
     * DOWNLOAD_MAX_RETRY 3 and a non-empty URL, stored counts 0, 1 and 2 are raised to 1, 2 and 3
     * and each call resumes the download. The next call sees 3, resets the count to 0, deletes the
     * file and starts nothing.
     */
    public LeDownloadInfo retryDownload(LeDownloadInfo downloadInfo) {
        LeDownloadInfo storedInfo = null;
        if(downloadInfo.getVu()!=null && downloadInfo.getVu()!=""){
            storedInfo = findDownloadInfo(downloadInfo.getVu());
        }
        // With no stored entry nothing is retried and the argument is returned as it was.
        if(storedInfo == null){
            return downloadInfo;
        }
        if(storedInfo.getRetryCount() < DOWNLOAD_MAX_RETRY&&(storedInfo.getDownloadUrl()!=null && storedInfo.getDownloadUrl() !="")){     
            LeLog.d("hua", "retryDownload < DOWNLOAD_MAX_RETRY ,so resumeDownload");
            storedInfo.setRetryCount(storedInfo.getRetryCount()+1);
            updateDownloadData(storedInfo);
            resumeDownload(storedInfo);
            return storedInfo;
        }
        storedInfo.setRetryCount(0);
        updateDownloadData(storedInfo);
        LeLog.dPrint("LeDownloadManager", "retry Download restart");
        // Deletes the file at the path held by the argument, which may differ from the stored
        // entry's path.
        deleteFile(downloadInfo);
        return storedInfo;
    }
    
    /**
     * Writes the whole in-memory list back to the table in one call; failures are only printed.
     */
    public void backupDownloadInfoList(){
        try {
            mDb.saveOrUpdateAll(mDownloadInfoList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns the mapped handler for the entry's URL. If none is mapped and both URL and save path
     * are set, it starts a new download with default pool size and the entry's flags, and maps it.
     * Otherwise it can return null. Every ManagerCallBack method calls this, so a callback for an
     * unmapped URL can start a request.
     */
    public HttpHandler<File> getDownloadHandler(LeDownloadInfo downloadInfo){
        HttpHandler<File> handler = mDownloadHandlerMap.get(downloadInfo.getDownloadUrl());
        if (null == handler && null != downloadInfo.getDownloadUrl() && null != downloadInfo.getFileSavePath()) {
            HttpUtils httpUtils = new HttpUtils();
            handler = httpUtils.download(downloadInfo.getDownloadUrl(), downloadInfo.getFileSavePath(), downloadInfo.isAutoResume(), downloadInfo.isAutoRename(), new ManagerCallBack(downloadInfo));
            mDownloadHandlerMap.put(downloadInfo.getDownloadUrl(), handler);
        }
        return handler;
    }

    /**
     * 更新下载信息
     */
    public synchronized void updateDownloadData(LeDownloadInfo downloadInfo) {
        try {
            // A failed save is logged and the list below is still updated, so memory and table can
            // then differ.
            mDb.saveOrUpdate(downloadInfo);
        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
        }
        // Matching relies on LeDownloadInfo equality: a matching element is replaced by this
        // object, otherwise the object is appended.
        if (mDownloadInfoList.contains(downloadInfo)) {
            int index = mDownloadInfoList.indexOf(downloadInfo);
            mDownloadInfoList.set(index, downloadInfo);
        } else {
            mDownloadInfoList.add(downloadInfo);
        }
    }

    public void renameDownloadFile(LeDownloadInfo download) {
        try {

            File downloadFile = new File(download.getFileSavePath());
            if (downloadFile.isFile() && downloadFile.exists()) {
                String oldPath = download.getFileSavePath();
                // This strips the last extension, for example "/d/a.mp4.tmp" becomes "/d/a.mp4". A
                // path with no "." makes substring throw, which the catch below logs. The saved
                // path changes only when renameTo succeeds.
                String newPath = oldPath.substring(0, oldPath.lastIndexOf("."));
                File f = new File(newPath);
                if (downloadFile.renameTo(f)) {
                    download.setFileSavePath(newPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Logs the path held by the entry, which is still the old path when the rename did not
            // happen.
            LeLog.ePrint("LeDownloadManager", " path: " + download.getFileSavePath() + "  Uu:" + download.getUu() + "  Vu:" + download.getVu());
        }
    }

    /**
     * Binds callbacks to one LeDownloadInfo. Each callback copies the handler state onto it, sets
     * its download state, saves it straight through mDb and then notifies observers. Saving
     * directly skips updateDownloadData, so the list is not touched; the entry object itself is
     * the one being changed.
     */
    public class ManagerCallBack extends RequestCallBack<File> {
        private LeDownloadInfo downloadInfo;
        private LeDownloadObserver observer;

        private ManagerCallBack(
            LeDownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }
        
        /**
         * baseCallBack is accepted but not stored. The extra observer is notified only from
         * onLoading, before the shared observers.
         */
        private ManagerCallBack(LeDownloadInfo downloadInfo,
                RequestCallBack<File> baseCallBack,LeDownloadObserver observer) {
            this.downloadInfo = downloadInfo;
            this.observer = observer;
        }

        @Override
        public void onStart() {
            // Passes the file name with "Download start" to DownloadToastUtil before any state
            // change.
            DownloadToastUtil.getInstances(mContext).showToast(downloadInfo.getFileName()+"Download start");
            HttpHandler<File> handler = getDownloadHandler(downloadInfo);
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
            downloadInfo.setDownloadState(LeDownloadObserver.DOWLOAD_STATE_DOWNLOADING);
            try {
                mDb.saveOrUpdate(downloadInfo);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if(mObservers != null){
                for(LeDownloadObserver ob : mObservers){
                    ob.onDownloadStart(downloadInfo);
                }
            }
        }

        /**
         * Leaves downloadState as it was, so a stop that sets STOP keeps that state; only the
         * handler state is refreshed and saved.
         */
        @Override
        public void onCancelled() {
            HttpHandler<File> handler = getDownloadHandler(downloadInfo);
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
            try {
                mDb.saveOrUpdate(downloadInfo);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if(mObservers != null){
                for(LeDownloadObserver ob : mObservers){
                    ob.onDownloadStop(downloadInfo);
                }
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            HttpHandler<File> handler = getDownloadHandler(downloadInfo);
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
            downloadInfo.setDownloadState(LeDownloadObserver.DOWLOAD_STATE_DOWNLOADING);
            // Copies the byte counts as given. For example, total 1000 and current 250 store
            // fileLength 1000 and progress 250, and every progress event is saved to the table.
            downloadInfo.setFileLength(total);
            downloadInfo.setProgress(current);
            try {
                mDb.saveOrUpdate(downloadInfo);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if(observer != null){
                observer.onDownloadProgress(downloadInfo);
            }
            if(mObservers != null){
                for(LeDownloadObserver ob : mObservers){
                    ob.onDownloadProgress(downloadInfo);
                }
            }
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            HttpHandler<File> handler = getDownloadHandler(downloadInfo);
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
            downloadInfo.setDownloadState(LeDownloadObserver.DOWLOAD_STATE_SUCCESS);
            // The rename runs before the save, so when renameTo succeeds the saved row holds the
            // shortened path that observers then receive.
            renameDownloadFile(downloadInfo);
            try {
                mDb.saveOrUpdate(downloadInfo);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if(mObservers != null){
                for(LeDownloadObserver ob : mObservers){
                    ob.onDownloadSuccess(downloadInfo);
                }
            }
            DownloadToastUtil.getInstances(mContext).showToast(downloadInfo.getFileName()+"Download complete");
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            LeLog.ePrint(TAG, "Download Failure,"+msg);
            if(error != null){
                // error may be null; its code is logged only when present.
                LeLog.ePrint(TAG, "Download Failure,"+error.getExceptionCode());
            }
            HttpHandler<File> handler = getDownloadHandler(downloadInfo);
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
            downloadInfo.setDownloadState(LeDownloadObserver.DOWLOAD_STATE_FAILED);
            try {
                mDb.saveOrUpdate(downloadInfo);
            } catch (DbException e) {
                LeLog.ePrint(TAG,e.getMessage());
            }
            if(mObservers != null){
                for(LeDownloadObserver ob : mObservers){
                    // The failure text joins msg, the error's localized message (or "null"), and
                    // the entry's uu, vu and URL, in that order, with no separators between them.
                    ob.onDownloadFailed(downloadInfo,"Download failed"+msg+";error :"+(error != null ? error.getLocalizedMessage() : null) + "uu="+downloadInfo.getUu()+"vu="+downloadInfo.getVu()+"url="+downloadInfo.getDownloadUrl());
                }
            }
            DownloadToastUtil.getInstances(mContext).showToast(downloadInfo.getFileName()+"Download failed");
        }
    }

}
