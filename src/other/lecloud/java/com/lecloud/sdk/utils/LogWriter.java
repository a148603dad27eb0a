/*
 * Keeps an HTML log store in an app-specific lelog folder, with one folder per day holding
 * numbered files. The folder sits on external storage, or in the data directory when external
 * storage is not mounted. The log methods queue LogWriteTask jobs on a single-thread executor, and
 * each job calls back into getLogDir, checkStorage and getLogFile. Those methods hold the limits.
 * No write happens while free space is under 20 MB, folders older than yesterday are removed, and
 * past 8 MB older days go and today's folder is cut to five files.
 */
package com.lecloud.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.lecloud.sdk.config.LeCloudPlayerConfig;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LogWriter {

    /**
     * One worker thread runs tasks in submission order, so entries land in order and file handling
     * never overlaps.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    Timer timer = null;

    final void logRed(String tag, String message) {
        writeLog("red", tag, message);
    }

    final void logBlue(String tag, String message) {
        writeLog("blue", tag, message);
    }

    final void logGreen(String tag, String message) {
        writeLog("green", tag, message);
    }

    /**
     * Checking here avoids queuing tasks that would find no directory; the task checks again
     * because the folder may be deleted before it runs.
     */
    private void writeLog(String color, String tag, String message) {
        File logDir = getLogDir();
        if (logDir == null || !logDir.exists()) {
            return;
        }
        executor.execute(new LogWriteTask(this, tag, message, color));
    }

    /**
     * Picks today's file to append to: the highest-numbered file, or the next number once it
     * reaches 1 MB. For example, with 000.html and 001.html present and 001.html at 1,048,576
     * bytes, the result is 002.html.
     */
    final File getLogFile() {
        File logDir = getLogDir();
        if (logDir == null || !logDir.exists()) {
            return null;
        }

        // This runs on every call, so each write prunes folders older than yesterday.
        deleteOldLogs();
        
        File todayDir = getTodayDir();
        
        File[] files = null;
        if ((files = todayDir.listFiles()) != null && files.length > 0) {
            List<File> fileList = Arrays.asList(files);
            if (fileList.size() > 1) {
                sortByName(fileList);
                files = fileList.toArray(new File[0]);
            }
        }
        
        long fileSize = 0 ;
        int index = 0;
        if (files != null && files.length > 0) {
            String fileName = files[0].getName();
            // The index is the name up to the first dot; a name without a dot makes substring
            // throw, which the task's catch absorbs, and a non-numeric prefix falls back to 0.
            String indexStr = fileName.substring(0, fileName.indexOf("."));
            try {
                index = Integer.parseInt(indexStr);
            } catch (Exception e) {
                index = 0;
            }
            
            // 检查文件大小，当前文件小于1M 就直接写入，否则要生成新的文件
            fileSize = files[0].length();
            if (fileSize >= 1024*1024) {
                index++;
            }
        }
        
        String indexStr = String.valueOf(index);
        // Pads to three digits, e.g. index 7 gives "00" + "7" = "007"; this padding is what makes
        // name order match numeric order, and an index of 1000 or more makes substring throw.
        String zeroPadding = "000".substring(indexStr.length());
        
        String name = zeroPadding + indexStr + ".html";
        
        return new File(todayDir, name);
    }
   
    private File getTodayDir() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateStr = sdf.format(date);
        File todayDir = new File(getLogDir(), dateStr);
        if (!todayDir.exists()) {
            todayDir.mkdirs();
        }
        return todayDir;
    }


    /**
     * Keeps folders whose names contain today's or yesterday's date; other folders are deleted
     * recursively.
     */
    private void deleteOldLogs() {
        File logDir = getLogDir();
        if (logDir == null || !logDir.exists()) {
            return;
        }
        
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateStr = sdf.format(date );
        String dateYesteday = getPreviousDay(dateStr);
        
        File[] logDirs = null;
        if ((logDirs = logDir.listFiles()) == null) {
            return;
        }
        
        for (File file : logDirs) {
            if (file.isDirectory()) {
                if (!file.getName().contains(dateStr) && !file.getName().contains(dateYesteday)) {
                    deleteRecursively(file);
                    continue;
                }
            }
            // Top-level files are deleted; kept day folders also reach delete(), which removes a
            // directory only when it is empty.
            file.delete();
        }
        
    }
    
    /**
     * Setting DAY_OF_MONTH to day - 1 relies on the lenient Calendar, so 0 on the first of a month
     * rolls back to the previous month's last day.
     */
    private static String getPreviousDay(String dateStr) {
        Calendar calendar = Calendar.getInstance();
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyyMMdd").parse(dateStr);
        } catch (ParseException e) {
            date = null;
        }
        calendar.setTime(date);
        
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, day - 1);
        
        return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
    }

    /**
     * getAvailableBytes exists from API 18; older versions multiply blocks by block size in long
     * arithmetic so large volumes do not overflow int.
     */
    private static boolean isStorageLow() {
        File storageRoot = getStorageRoot();
        StatFs stat = new StatFs(storageRoot.getPath());

        long availSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            availSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? stat.getAvailableBytes() : (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
        } else {
            availSize = (long) stat.getAvailableBlocks() * stat.getBlockSize();
        }

        if (availSize < LOW_STORAGE) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isLogFolderTooBig() {
        long size = getFolderSize(getLogDir());
        if (size > MAX_LOG_FOLDER_SIZE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * isStorageLow and getLogDir share this root, so free space is measured on the volume the logs
     * live on.
     */
    private static File getStorageRoot() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory();
        } else {
            return Environment.getDataDirectory();
        }

    }

    /**
     * With under 20 MB free it deletes the whole log folder and allows writing only if space
     * recovers; getLogFile then recreates the folder through getLogDir. Otherwise it runs
     * cleanupLogs and allows the write.
     */
    final boolean checkStorage() {

        File logDir = getLogDir();
        if (logDir == null || !logDir.exists()) {
            return false;
        }

        if (isStorageLow()) {
            deleteRecursively(getLogDir());
            if (isStorageLow()) {
                return false;
            } else {
                return true;
            }
        } else {
            cleanupLogs();
            return true;
        }
    }



    /**
     * Children are removed first because File.delete cannot remove a non-empty directory.
     */
    private static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }

        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();

                if (files != null) {
                    for (File child : files) {
                        deleteRecursively(child);
                    }
                }

                file.delete();
            } else {
                file.delete();
            }
        }

    }


    /**
     * Sorted highest name first, the five highest indexes survive; with 000 to 006, files 001 and
     * 000 are deleted.
     */
    private void trimLogFiles() {
        File[] files = getTodayDir().listFiles();
        if (files == null) {
            return;
        }
        List<File> fileList = Arrays.asList(files);
        sortByName(fileList);
        if (fileList.size() > 5) {
            int len = fileList.size();
            for (int index = 5; index < len; index++) {
                fileList.get(index).delete();
            }
        }
    }

    // Sorts by file name, newest (highest) first
    private static void sortByName(List<File> list) {
        Collections.sort(list, new Comparator() {
            @Override
            public final int compare(Object t, Object t1) {
                // Swapping the arguments reverses natural order, so with zero-padded names
                // 010.html comes before 009.html.
                return ((File) t1).getName().compareTo(((File) t).getName());
            }
        });

    }


    /**
     * Builds <root>/Android/data/<package>/lelog/, leaving out the package segment without a
     * context. It returns the File even if mkdirs fails, so callers check exists(), and returns
     * null only when an exception is thrown.
     */
    final File getLogDir() {

        Context context = LeCloudPlayerConfig.getContext();
        String dir = "/Android/data/";
        if (context != null) {
            dir += context.getPackageName();
        }

        dir += File.separator + LOG_DIR + File.separator;

        try {
            File logDir = new File(getStorageRoot(), dir);
            // The caller's thread (writeLog) and the executor thread both reach this, so the lock
            // keeps their exists and mkdirs steps apart.
            synchronized (this) {
                if (!logDir.exists()) {
                    logDir.mkdirs();
                }
            }
            return logDir;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Once the folder passes 8 MB, every day folder except today's is removed, along with
     * top-level files.
     */
    final void cleanupLogs() {
        if (!isLogFolderTooBig()) {
            return;
        } else {
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String dateStr = sdf.format(date);

            for (File file : getLogDir().listFiles()) {
                if (file.isDirectory()) {
                    if (!file.getName().contains(dateStr)) {
                        deleteRecursively(file);
                        continue;
                    }
                }
                file.delete();
            }
            // If today's folder alone still exceeds the limit, it is cut down to five files.
            if (isLogFolderTooBig()) {
                trimLogFiles();
            }
        }
    }

    /**
     * Sums file lengths recursively; a null folder or an unlistable directory counts as 0 bytes.
     */
    private static long getFolderSize(File folder) {
        long size = 0L;
        if (folder == null) {
            return 0L;
        } else if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files == null) {
                return 0L;
            }
            for (File file : files){
                size += getFolderSize(file);
            }

            return size;
        } else {
            return folder.length();
        }
    }

    private static final String LOG_DIR = "lelog";

    /**
     * 8 × 1024 × 1024 = 8,388,608 bytes; cleanupLogs acts only when the folder size is strictly
     * greater.
     */
    private static final long MAX_LOG_FOLDER_SIZE = 8L * 1024L * 1024L; // 8M

    /**
     * 20 × 1024 × 1024 = 20,971,520 bytes; free space strictly below this blocks writing.
     */
    private static final long LOW_STORAGE = 20L * 1024L * 1024L; // 20M
}
