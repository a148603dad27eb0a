/*
 * Appends one colored entry to the current HTML log file, running on the LogWriter's executor
 * thread. It asks the writer for the log directory, a storage check and the target file. When the
 * file is new, it writes a charset header first. It then appends a timestamped, HTML-escaped
 * paragraph. Failures such as a missing directory, low storage or an I/O error end the task
 * quietly without writing.
 */
package com.lecloud.sdk.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class LogWriteTask implements Runnable {

    private final String tag;
    private final String message;
    private final String color;
    final LogWriter writer;

    LogWriteTask(LogWriter writer, String tag, String message, String color) {
        this.writer = writer;
        this.tag = tag;
        this.message = message;
        this.color = color;
    }

    @Override
    public final void run() {
        try {
            File logDir = writer.getLogDir();
            if (logDir == null) {
                return;
            } else {
                if (!logDir.exists()) {
                    return;
                }
                // While the writer's timer is null, each write first runs checkStorage, which may
                // delete or trim logs; false means free space stays low, so nothing is written.
                if (writer.timer == null) {
                    boolean check = writer.checkStorage();
                    if (!check) {
                        return;
                    }
                }
            }

            File logFile;
            if ((logFile = writer.getLogFile()) == null) {
                return;
            }

            // isNew is set only when this call created the file, so the header goes in once per
            // file; if creation fails, the second exists check stops the task.
            boolean isNew = false;
            if (!logFile.exists()) {
                try {
                    logFile.createNewFile();
                    isNew = true;
                } catch (IOException e) {
                }
            }
            if (!logFile.exists()) {
                return;
            }


            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(logFile, true);

                if (isNew) {
                    String html = "<header>";
                    html += "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">";
                    html += "</header>";
                    fout.write(html.getBytes());
                }

                Date date = new Date();

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
                String time = sdf.format(date);

                // Only the message is pre-escaped for '>', so a '>' in the tag stays literal,
                // while '<' anywhere in tag or message is escaped by the next step.
                String msg = message.replaceAll(">", "&gt;");
                String msgTmp = "[" + tag + "]" + msg;

                // In the message, '>' is escaped first and '<' after, and then "&lt;br&gt;" is
                // turned back into "<br>". So a literal "<br>" in the message still breaks the
                // line. Spaces become &nbsp; to keep alignment.
                String log = msgTmp.replaceAll("<", "&lt;").replaceAll("&lt;br&gt;", "<br>").replaceAll(" ", "&nbsp;");

                // Each entry becomes one paragraph colored by the caller's color name, e.g.
                // <p><font color ="red"> followed by the time, a space and the escaped text.
                String logTmp = "<p><font color =\"" + color + "\">";
                logTmp += time + " " + log + "</p>";
                fout.write(logTmp.getBytes());
            } catch (FileNotFoundException e) {

            } catch (IOException e) {

            } finally {
                // Closing in finally releases the stream even when a write throws.
                if (fout != null) {
                    try {
                        fout.close();
                    } catch (IOException e) {
                    }
                }
            }
        } catch (NullPointerException e) {
            return;
        } catch (Exception e) {
            return;
        }
    }

}
