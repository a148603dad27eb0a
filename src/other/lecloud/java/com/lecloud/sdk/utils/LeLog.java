/*
 * Static logging helpers that prefix each message with the thread name and id, then write it to a
 * single LogWriter in a colour per level. A message reaches the file only in KLogConsoleFile mode
 * and only when isPrintSdcardLog is on. Debug and info calls are skipped entirely unless developer
 * mode is on, while error calls are not gated by it. The class also builds a diagnostic report of
 * device details plus a logcat dump for a fixed set of tags, and it can clear logcat and delete
 * the log files.
 */
package com.lecloud.sdk.utils;

import android.annotation.TargetApi;
import android.os.Build;

import com.lecloud.sdk.config.LeCloudPlayerConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 日志的配置
 */
@TargetApi(Build.VERSION_CODES.DONUT)
public class LeLog {
    /**
     * Tags in this set skip the "[LEVEL][tag]" formatting step, but file writing does not depend
     * on it.
     */
    private static Set<String> filterTag = new HashSet<String>();
    /**
     * Art whose lines are separated by "<br>", which ePringShenShou turns into newlines.
     */
    public static String shenshou;

    static {
        filterTag.add("console");
        shenshou = "<br>" +
                "  ┃＼╭╭╭╭╭／┃<br>" +
                "  ┃　　　　　　　┃ 　<br>" +
                "  ┃　　　━　　　┃<br>" +
                "  ┃　┳┛　┗┳　┃糟糕，憋不住拉出来了啦～<br>" +
                "  ┃　　　　　　　┃<br> " +
                " ┃　  ╰┬┬┬╯　 ┃<br> " +
                " ┃　　 ╰—╯　  ┃ <br> " +
                " ┗━┓　　　┏━┛<br>" +
                "　　  ┃　　　┃　　<br> " +
                "　　 ┃　　　┃ <br>" +
                "　　  ┃　　　┗━━━┓ <br>" +
                "　　  ┃　　　　　　　┣━━━━┓ <br>" +
                "　　  ┃　　　　　　　┏━━━━┛ 　　◢<br> " +
                "　　 ┗┓┓┏━┳┓┏┛ 　　　　　　◢◤◢◣<br>" +
                "　　 　 ┃┫┫　┃┫┫ 　　　　　　◢◣◢◤█◣<br> " +
                "　　 　┗┻┛　┗┻┛ 　　　　　◢█◢◣◥◣█◣<br> ";
    }

    /**
     * One shared writer for every level and for the art dump.
     */
    private static LogWriter fileLog = new LogWriter();

    public enum LeLogMode {
        KLogConsoleOnly,
        KLogConsoleFile
    }

    public static void clearLogCate() {
        try {
            // Empties the device log buffer; a failure is only printed.
            Runtime.getRuntime().exec("logcat -c");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCurrentLog() {
        StringBuilder sb = new StringBuilder("");
        sb.append("===============================================================\n");
        sb.append("播放器sdk版本:" + "4.2.0" + "\n");
        sb.append("设备名称:" + DeviceInfoUtils.getDeviceName() + "\n");
        sb.append("设备品牌:" + DeviceInfoUtils.getDeviceBrand() + "\n");
        sb.append("android版本:" + Build.VERSION.SDK_INT + "\n");

        if (!LeCloudPlayerConfig.getInstance().isDeveloperMode()) {
            sb.append("开发者设置关闭了developerMode 业务逻辑类的log有可能会缺失" + "\n");
        }

        String[] cmd = null;
        Process process = null;
        try {
            // 读取以下tag的logcat输出
            List<String> cmdList = new ArrayList<String>();
            cmdList.add("logcat");
            // -d dumps the buffer and exits, so the read loop ends; "-v time" adds timestamps;
            // "-s" silences every tag except those listed.
            cmdList.add("-d");
            cmdList.add("-v");
            cmdList.add("time");
            cmdList.add("-s");
            cmdList.add("cdelog");
            cmdList.add("LeFileLogger");
            cmdList.add("LECMediaPlayer");
            cmdList.add("LetvPlayer.java");
            cmdList.add("LecPlayerPlus.java");
            cmd = cmdList.toArray(new String[cmdList.size()]);
            process = Runtime.getRuntime().exec(cmd);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 20480);
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            sb.append("===============================================================\n");
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Destroying the process also closes its pipes, and with them the reader.
            if (process != null) {
                process.destroy();
            }
        }
        return sb.toString();
    }

    public static String getPrefix() {
        return new StringBuilder().append("[").append(Thread.currentThread().getName()).append("-")
                .append(Thread.currentThread().getId()).append("]").append("[ver:4.2.0]").toString();
    }

    public static String getStackTraceString(Throwable tr) {
        // Returns "" for null, and also when any cause in the chain is an UnknownHostException, so
        // those errors log without a trace.
        if (tr == null) {
            return "";
        }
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

    public static void e(String tag, String msg, Throwable tr) {
        // A null throwable still leaves a trailing newline after msg.
        String consoleMsg = new StringBuilder().append(msg).append("\n").append(getStackTraceString(tr)).toString();
        e(LeLogMode.KLogConsoleOnly, tag, consoleMsg);
    }

    private static void e(LeLogMode mode, String tag, String msg, Throwable tr) {
        String consoleMsg = new StringBuilder().append(msg).append("\n").append(getStackTraceString(tr)).toString();
        e(mode, tag, consoleMsg);
    }

    public static void ePrint(String tag, String msg) {
        e(LeLogMode.KLogConsoleFile, tag, msg);
    }

    /**
     * 用户错误日志调用此方法打印
     */
    public static void ePrint(String tag, String msg, Throwable tr) {
        e(LeLogMode.KLogConsoleFile, tag, msg, tr);
    }

    /**
     * 将带神兽图案的错误日志写入日志文件
     */
    public static void ePringShenShou(String tag, String msg) {
        StringBuilder sb = new StringBuilder().append(shenshou).append(getPrefix()).append(msg);
        String content = sb.toString();
        // Converts the separators in both the art and msg.
        content = content.replaceAll("<br>", "\n");
        // Written straight to file, without the isPrintSdcardLog or developer-mode checks.
        fileLog.logRed(tag, content);
    }

    private static void e(LeLogMode mode, String tag, String msg) {
        // The prefix comes from getPrefix: for thread "main" with id 1 it starts "[main-1]",
        // followed by the version tag.
        msg = new StringBuilder().append(getPrefix()).append(msg).toString();
        if (LeLogMode.KLogConsoleFile == mode) {
            if (!filterTag.contains(tag)) {
                new StringBuilder().append("[ERROR][").append(tag).append("]").append(msg.replaceAll("<br>", "\n")).toString();
            }
            // Error lines reach the file whenever sdcard logging is on, even with developer mode
            // off.
            if (LeCloudPlayerConfig.getInstance().isPrintSdcardLog()) {
                fileLog.logRed(tag, msg);
            }
        } else {
            msg.replaceAll("<br>", "\n");
        }
    }

    public static void d(String tag, String msg) {
        d(LeLogMode.KLogConsoleOnly, tag, msg);
    }

    /**
     * 用户DEBUG级log调用此方法打印
     */
    public static void dPrint(String tag, String msg) {
        d(LeLogMode.KLogConsoleFile, tag, msg);
    }

    private static void d(LeLogMode mode, String tag, String msg) {
        // With developer mode off, debug calls do nothing at all, including file writes.
        if (LeCloudPlayerConfig.getInstance().isDeveloperMode()) {
            msg = new StringBuilder().append(getPrefix()).append(msg).toString();
            if (LeLogMode.KLogConsoleFile == mode) {
                if (!filterTag.contains(tag)) {
                    new StringBuilder().append("[DEBUG][").append(tag).append("]").append(msg.replaceAll("<br>", "\n")).toString();
                }
                if (LeCloudPlayerConfig.getInstance().isPrintSdcardLog()) {
                    fileLog.logBlue(tag, msg);
                }
            } else {
                msg.replaceAll("<br>", "\n");
            }
        }
    }

    public static void i(String tag, String msg) {
        // Routes through d, so it behaves exactly like d(tag, msg); only iPrint reaches the green
        // info path.
        d(LeLogMode.KLogConsoleOnly, tag, msg);
    }

    /**
     * 用户INFO级log调用此方法打印
     */
    public static void iPrint(String tag, String msg) {
        i(LeLogMode.KLogConsoleFile, tag, msg);
    }

    private static void i(LeLogMode mode, String tag, String msg) {
        if (LeCloudPlayerConfig.getInstance().isDeveloperMode()) {
            msg = new StringBuilder().append(getPrefix()).append(msg).toString();
            if (LeLogMode.KLogConsoleFile == mode) {
                if (!filterTag.contains(tag)) {
                    new StringBuilder().append("[INFO][").append(tag).append("]").append(msg.replaceAll("<br>", "\n")).toString();
                }
                if (LeCloudPlayerConfig.getInstance().isPrintSdcardLog()) {
                    fileLog.logGreen(tag, msg);
                }
            } else {
                msg.replaceAll("<br>", "\n");
            }
        }
    }

    public static void logStackTrace(LeLogMode mode, String tag, String prefix) {
        // Returns early so the trace isn't built for nothing; d checks developer mode again.
        if (!LeCloudPlayerConfig.getInstance().isDeveloperMode()) {
            return;
        }
        StringBuilder msg = new StringBuilder().append(getPrefix()).append(prefix).append(" stacktrace:\n");
        // The captured frames include this method's own frames above the caller's.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stack) {
            msg.append(new StringBuilder().append("    ").append(element).append("\n").toString());
        }
        d(mode, tag, msg.toString());
    }

    public static void freeLogFiles() {
        // Deletes through the same shared writer the log methods use.
        fileLog.cleanupLogs();
    }
}
