/*
 * Checks under Robolectric that LeLog lines reach the day's HTML log file only while the output
 * type includes file output, and that a line lands in the highest-numbered file of the day's
 * folder. Each test points LeFileLogger at the app context and fakes free storage before logging.
 * It then polls the file, because the write may finish after the print call returns. The @After
 * step puts the output type back to LOG_LOGCAT so one test's LOG_ALL does not carry into the next.
 */
package com.lecloud.sdk.http.logutils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lecloud.sdk.SdkTestSupport;
import com.lecloud.sdk.config.LeCloudPlayerConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LeLogTest {

    @After
    public void restoreOutput() {
        LeCloudPlayerConfig.setLogOutputType(LeCloudPlayerConfig.LOG_LOGCAT);
    }

    /**
     * Path of 000.html, the first file in the folder getLogFolder returns for today; both tests
     * read and create files relative to it.
     */
    private static File todaysFile() {
        return new File(LeFileLogger.getLogFolder(), "000.html");
    }

    @Test
    public void linesReachTheDaysFileOnlyWithFileOutput() throws Exception {
        LeFileLogger.applicationContext = RuntimeEnvironment.getApplication();
        // The device's storage has room for logs (LeFileLogger writes nothing below 20 MB free).
        ShadowStatFs.registerStats(LeFileLogger.getLogRoot().getParentFile().getParentFile().getParentFile().getParentFile(), 100000, 90000, 90000);
        // Starts from an empty log folder, so files left by an earlier test cannot satisfy the
        // checks.
        LeLog.clearLog();
        LeLog.dPrint("player", "before file output");
        LeCloudPlayerConfig.setLogOutputType(LeCloudPlayerConfig.LOG_ALL);
        LeLog.ePrint("player", "cde <not> ready");
        SdkTestSupport.await(() -> todaysFile().exists()
                && new String(Files.readAllBytes(todaysFile().toPath()), StandardCharsets.UTF_8).contains("ready"));

        String html = new String(Files.readAllBytes(todaysFile().toPath()), StandardCharsets.UTF_8);
        assertTrue(html.startsWith("<header>"));
        assertTrue(html, html.contains("<font color =\"red\">"));
        assertTrue(html, html.contains("[player]"));
        // Spaces come out as &nbsp; and angle brackets as &lt; and &gt;, so the message is written
        // HTML-escaped.
        assertTrue(html, html.contains("cde&nbsp;&lt;not&gt;&nbsp;ready"));
        // The dPrint ran before LOG_ALL was set, so it never reached the file.
        assertFalse(html, html.contains("before file output"));
        assertTrue(todaysFile().getPath().contains(RuntimeEnvironment.getApplication().getPackageName() + "/lelog/"));

        File file = todaysFile();
        LeLog.clearLog();
        assertFalse(file.exists());
    }

    @Test
    public void aLineReachesTheNewestOfTwoFilesInTheDaysFolder() throws Exception {
        LeFileLogger.applicationContext = RuntimeEnvironment.getApplication();
        // Same storage setup as the first test; without it the logger writes nothing.
        ShadowStatFs.registerStats(LeFileLogger.getLogRoot().getParentFile().getParentFile().getParentFile().getParentFile(), 100000, 90000, 90000);
        LeLog.clearLog();
        // With 000.html and 001.html both present, the line must go to 001.html rather than the
        // first file.
        assertTrue(todaysFile().createNewFile());
        File newest = new File(LeFileLogger.getLogFolder(), "001.html");
        assertTrue(newest.createNewFile());
        LeCloudPlayerConfig.setLogOutputType(LeCloudPlayerConfig.LOG_ALL);
        LeLog.ePrint("player", "second file");
        SdkTestSupport.await(() -> new String(Files.readAllBytes(newest.toPath()), StandardCharsets.UTF_8).contains("second"));
        LeLog.clearLog();
    }
}
