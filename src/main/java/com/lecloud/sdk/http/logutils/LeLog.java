package com.lecloud.sdk.http.logutils;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.lecloud.sdk.http.httputils.DataUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.util.EncodingUtils;

/**
 * Logging helper with two routes. Console-only writes to logcat under the caller's tag.
 * Console-and-file writes to logcat under the shared tag "LeFileLogger" and also to the file
 * logger.
 */
@TargetApi(Build.VERSION_CODES.DONUT)
public class LeLog {
    /**
     * Tags in this set still reach the file logger in console-and-file mode but are left out of
     * the shared-tag logcat echo.
     */
    private static Set<String> filterTag;

    /**
     * Version written into the header of every log dump.
     */
    private static String versionName = "4.4";

    static {
        filterTag = new HashSet<>();
        filterTag.add("console");
    }

    private static LeFileLogger fileLog;

    static {
        fileLog = new LeFileLogger();
    }

    /* 神兽 */
    static public String shenshou;

    static {
        // Each banner line ends in "<br>". The console paths turn these into newlines, while the
        // file logger receives the text unchanged.
        StringBuilder sb = new StringBuilder();
        sb.append("<br>");
        sb.append("  \u2503\uff3c\u256d\u256d\u256d\u256d\u256d\uff0f\u2503<br>");
        sb.append("  \u2503\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u2503 \u3000<br>");
        sb.append("  \u2503\u3000\u3000\u3000\u2501\u3000\u3000\u3000\u2503<br>");
        sb.append("  \u2503\u3000\u2533\u251b\u3000\u2517\u2533\u3000\u2503\u7cdf\u7cd5\uff0c\u618b\u4e0d\u4f4f\u62c9\u51fa\u6765\u4e86\u5566\uff5e<br>");
        sb.append("  \u2503\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u2503<br> ");
        sb.append(" \u2503\u3000  \u2570\u252c\u252c\u252c\u256f\u3000 \u2503<br> ");
        sb.append(" \u2503\u3000\u3000 \u2570\u2014\u256f\u3000  \u2503 <br> ");
        sb.append(" \u2517\u2501\u2513\u3000\u3000\u3000\u250f\u2501\u251b<br>");
        sb.append("\u3000\u3000  \u2503\u3000\u3000\u3000\u2503\u3000\u3000<br> ");
        sb.append("\u3000\u3000 \u2503\u3000\u3000\u3000\u2503 <br>");
        sb.append("\u3000\u3000  \u2503\u3000\u3000\u3000\u2517\u2501\u2501\u2501\u2513 <br>");
        sb.append("\u3000\u3000  \u2503\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u2523\u2501\u2501\u2501\u2501\u2513 <br>");
        sb.append("\u3000\u3000  \u2503\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u250f\u2501\u2501\u2501\u2501\u251b \u3000\u3000\u25e2<br> ");
        sb.append("\u3000\u3000 \u2517\u2513\u2513\u250f\u2501\u2533\u2513\u250f\u251b \u3000\u3000\u3000\u3000\u3000\u3000\u25e2\u25e4\u25e2\u25e3<br>");
        sb.append("\u3000\u3000 \u3000 \u2503\u252b\u252b\u3000\u2503\u252b\u252b \u3000\u3000\u3000\u3000\u3000\u3000\u25e2\u25e3\u25e2\u25e4\u2588\u25e3<br> ");
        sb.append("\u3000\u3000 \u3000\u2517\u253b\u251b\u3000\u2517\u253b\u251b \u3000\u3000\u3000\u3000\u3000\u25e2\u2588\u25e2\u25e3\u25e5\u25e3\u2588\u25e3<br> ");
        shenshou = sb.toString();
    }

    /**
     * Runs the logcat command to clear the device log buffer. If the process cannot be started,
     * the error is only printed.
     */
    public static void clearLogCate() {
        try {
            Runtime.getRuntime().exec("logcat -c");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearLog() {
        if (fileLog != null) {
            fileLog.freeLogFolder();
        }
    }

    /**
     * 读取sdcard文件
     *
     * @return
     */
    public static String readFileSdcardFile(String filePath) throws IOException {
        // Reads the whole file into one buffer sized by available() and decodes it as UTF-8. On
        // any failure the body stays empty and is not rethrown.
        String res = "";
        try {
            FileInputStream fin = new FileInputStream(filePath);
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The header is built after the read, so it is returned even when the file could not be
        // read.
        StringBuilder sb = new StringBuilder("");
        sb.append("===============================================================\n");
        sb.append("播放器sdk版本:" + versionName).append("\n");
        sb.append("设备名称:" + DataUtils.getDeviceName()).append("\n");
        sb.append("设备品牌:" + DataUtils.getBrandName()).append("\n");
        sb.append("android版本:" + Build.VERSION.SDK_INT).append("\n");
        sb.append(res);
        return sb.toString();
    }

    /**
     * 获取最近日志
     *
     * @return
     */
    public static String getCurrentLog() {
        // Character buffer size for reading logcat output, 20480 chars.
        int size = 20480;
        StringBuilder sb = new StringBuilder("");
        sb.append("===============================================================\n");
        sb.append("播放器sdk版本:" + versionName).append("\n");
        sb.append("设备名称:" + DataUtils.getDeviceName()).append("\n");
        sb.append("设备品牌:" + DataUtils.getBrandName()).append("\n");
        sb.append("android版本:" + Build.VERSION.SDK_INT).append("\n");

        Process process = null;
        try {
            // "-d" dumps the current buffer and exits, so the read loop below ends. "-v time" adds
            // timestamps. "-s" silences every tag except the ones listed.
            ArrayList<String> commandLine = new ArrayList<String>();
            commandLine.add("logcat");
            commandLine.add("-d");
            commandLine.add("-v");
            commandLine.add("time");
            commandLine.add("-s");
            commandLine.add("cdelog");
            commandLine.add("LeFileLogger");
            commandLine.add("LECMediaPlayer");
            commandLine.add("LetvPlayer.java");
            commandLine.add("LecPlayerPlus.java");

            process = Runtime.getRuntime().exec(
                    commandLine.toArray(new String[commandLine.size()]));
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()), size);
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            bufferedReader.close();

            // The closing rule is only appended when reading finished without an IOException.
            sb.append("===============================================================\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return sb.toString();
    }

    /**
     * Thread name then id, e.g. thread "main" with id 1 gives "[main-1]".
     */
    public static String getPrefix() {

        return "[" + Thread.currentThread().getName() + "-"
                + Thread.currentThread().getId() + "]";
    }

    /**
     * Returns "" for null, and also when any throwable in the cause chain is an
     * UnknownHostException, so those failures log only the message.
     */
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        // No stack trace when the failure comes from an unknown host
        Throwable t = tr;
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, false);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * Low-level logging call.
     *
     * @param tag The tag viewives to associate with the event.
     * @param msg The message you would like recorded.
     * @param tr  An exception to log
     */
    public static void e(String tag, String msg, Throwable tr) {
        // Console only, under the caller's tag. With a null throwable the message just ends in a
        // newline.
        e(LeLogMode.KLogConsoleOnly, tag, msg + '\n' + getStackTraceString(tr));
    }

    /**
     * Display the given log message based on the given logcat mode (error).
     *
     * @param mode {@link LeLogMode} LogConsoleFile,LogConsoleOnly
     * @param tag  The tag viewives to associate with the event.
     * @param msg  The message you would like recorded.
     * @param tr   An exception to log
     */
    private static void e(LeLogMode mode, String tag, String msg, Throwable tr) {
        e(mode, tag, msg + '\n' + getStackTraceString(tr));

    }

    /**
     * Display the given log message in logcat.
     *
     * @param tag The tag viewives to associate with the event.
     * @param msg The message you would like recorded.
     */
    public static void ePrint(String tag, String msg) {
        // Console-and-file variant of e.
        e(LeLogMode.KLogConsoleFile, tag, msg);
    }

    /**
     * Display the given log message in logcat.
     *
     * @param tag The tag viewives to associate with the event.
     * @param msg The message you would like recorded.
     * @param tr  An exception to log
     */
    public static void ePrint(String tag, String msg, Throwable tr) {
        e(LeLogMode.KLogConsoleFile, tag, msg, tr);
    }


    /**
     * @param tag
     * @param msg
     */
    public static void ePringShenShou(final String tag, String msg) {
        // The banner goes before the thread prefix. Logcat gets it under the caller's tag, not the
        // shared one, and the file logger gets it whatever filterTag holds.
        msg = shenshou + getPrefix() + msg;
        Log.e(tag, msg.replaceAll("<br>", "\n"));
        fileLog.e(tag, msg);
    }

    /**
     * Display the given log message based on the given logcat mode (error).
     *
     * @param mode {@link LeLogMode} LogConsoleFile,LogConsoleOnly
     * @param tag  The tag viewives to associate with the event.
     * @param msg  The message you would like recorded.
     */
    private static void e(LeLogMode mode, String tag, String msg) {
        // The thread prefix is added here, so callers pass the bare message.
        msg = getPrefix() + msg;
        // Example: tag "player" on thread main-1 gives logcat text "[ERROR][player][main-1]msg"
        // under "LeFileLogger". The file receives "[main-1]msg" with "<br>" kept.
        if (LeLogMode.KLogConsoleFile == mode) {
            if (!filterTag.contains(tag)) {
                Log.e("LeFileLogger", "[ERROR][" + tag + "]"
                        + msg.replaceAll("<br>", "\n"));
            }
            fileLog.e(tag, msg);
        } else {
            // Console-only mode logs under the caller's own tag.
            Log.e(tag, msg.replaceAll("<br>", "\n"));
        }
    }

    /**
     * Display the given log message in logcat.
     *
     * @param tag The tag viewives to associate with the event.
     * @param msg The message you would like recorded.
     */
    public static void d(String tag, String msg) {
        d(LeLogMode.KLogConsoleOnly, tag, msg);
    }

    /**
     * Display the given log message in logcat.
     *
     * @param tag The tag viewives to associate with the event.
     * @param msg The message you would like recorded.
     */
    public static void dPrint(String tag, String msg) {
        d(LeLogMode.KLogConsoleFile, tag, msg);
    }

    /**
     * Display the given log message based on the given logcat mode (debug).
     *
     * @param mode {@link LeLogMode} LogConsoleFile,LogConsoleOnly
     * @param tag  The tag viewives to associate with the event.
     * @param msg  The message you would like recorded.
     */
    private static void d(LeLogMode mode, String tag, String msg) {
        // Same routing as e(mode, tag, msg), at debug level.
        msg = getPrefix() + msg;
        if (LeLogMode.KLogConsoleFile == mode) {
            if (!filterTag.contains(tag)) {
                Log.d("LeFileLogger", "[DEBUG][" + tag + "]"
                        + msg.replaceAll("<br>", "\n"));
            }
            fileLog.d(tag, msg);
        } else {
            Log.d(tag, msg.replaceAll("<br>", "\n"));
        }
    }

    /**
     * Display the given log message in logcat.
     *
     * @param tag The tag viewives to associate with the event.
     * @param msg The message you would like recorded.
     */
    public static void i(String tag, String msg) {
        i(LeLogMode.KLogConsoleOnly, tag, msg);
    }

    /**
     * Display the given log message in logcat.
     *
     * @param tag The tag viewives to associate with the event.
     * @param msg The message you would like recorded.
     */
    public static void iPrint(String tag, String msg) {
        i(LeLogMode.KLogConsoleFile, tag, msg);
    }

    /**
     * Display the given log message based on the given logcat mode (info).
     *
     * @param mode {@link LeLogMode} LogConsoleFile,LogConsoleOnly
     * @param tag  The tag viewives to associate with the event.
     * @param msg  The message you would like recorded.
     */
    private static void i(LeLogMode mode, String tag, String msg) {
        // Same routing as e(mode, tag, msg), at info level.
        msg = getPrefix() + msg;
        if (LeLogMode.KLogConsoleFile == mode) {
            if (!filterTag.contains(tag)) {
                Log.i("LeFileLogger", "[INFO][" + tag + "]"
                        + msg.replaceAll("<br>", "\n"));
            }
            fileLog.i(tag, msg);
        } else {
            Log.i(tag, msg.replaceAll("<br>", "\n"));
        }
    }

    /**
     * Writes the current thread's stack frames, one per line and indented four spaces, at debug
     * level through the given mode.
     */
    public static void logStackTrace(LeLogMode mode, String tag, String msg) {
        StringBuilder sb = new StringBuilder(msg + " stacktrace:\n");
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        for (StackTraceElement t : traces) {
            sb.append("    " + t + '\n');
        }
        d(mode, tag, sb.toString());
    }

    public static void freeLogFiles() {
        fileLog.checkAndFreeLogFiles();
    }

    /**
     * KLogConsoleOnly: logcat under the caller's tag. KLogConsoleFile: shared-tag logcat echo
     * unless the tag is filtered, plus the file logger.
     */
    public enum LeLogMode {
        KLogConsoleOnly, KLogConsoleFile
    }

}
