/*
 * Reads hardware details by running commands, reading sysfs files and querying system properties.
 * The CPU clock and MAC address are cached in static fields after the first call, so later calls
 * return the same value without touching the system. execCommand starts a process and hands its
 * streams to the caller, who must read them and destroy the process. execAndFindLine runs its
 * command and cleans up by itself. getMacAddress tries three sources in turn and stops at the
 * first non-empty value.
 */
package com.lecloud.sdk.utils;

import android.os.SystemProperties;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public final class SystemUtils {
    public static boolean hasCpuInfo = false;
    public static boolean hasEthernetInfo = false;
    public static boolean hasMacInfo = false;

    public static String sysInfoText = null;
    /**
     * Public, so other code can read or reset it. A non-empty value makes getCPUClock return at
     * once.
     */
    public static String cpuMaxFreqCache = null;
    /**
     * null means not yet computed, while "" is a cached result meaning no MAC was found.
     */
    private static String macCache = null;

    /**
     * Returns the process and its output and error streams without waiting for it; the caller
     * reads the streams and destroys the process, which closes them. Returns null when the
     * command cannot start.
     */
    private static Map<String, Object> execCommand(String cmd) {
        // Entries are keyed "input", "error" and "process". getCPUClock never reads the error
        // stream.
        Map map = new HashMap();
        try {
            // Runtime.exec(String) splits cmd on whitespace and runs it directly, without a shell,
            // so pipes or redirection in cmd are not interpreted.
            Process process = Runtime.getRuntime().exec(cmd);
            map.put("input", process.getInputStream());
            map.put("error", process.getErrorStream());
            map.put("process", process);
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the raw content of cpu0's cpuinfo_max_freq with line breaks removed. The result is
     * cached, failure messages included, so a failed read is never retried.
     */
    public static String getCPUClock() {
        // A null or empty value counts as not cached.
        if (!TextUtils.isEmpty(cpuMaxFreqCache)) {
            return cpuMaxFreqCache;
        }
        Map resultMap = execCommand("cat /sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        if (resultMap == null) {
            cpuMaxFreqCache = "Sorry, Run Cmd Failure !!!";
            return cpuMaxFreqCache;
        } else {
            InputStream in = (InputStream) resultMap.get("input");
            InputStreamReader reader = new InputStreamReader(in);
            BufferedReader bfReader = new BufferedReader(reader);
            StringBuilder sb = new StringBuilder();
            String line = null;
            try {
                while ((line = bfReader.readLine()) != null) {
                    // For a file holding one line such as "1800000", the cached value is that text
                    // unchanged, with no unit conversion.
                    sb.append(line);
                }
            } catch (Exception e) {

                cpuMaxFreqCache = "Read InputStream Failure !!!";
                return cpuMaxFreqCache;
            } finally {
                try {
                    // Each stream is closed in its own try, so a failed close does not skip the
                    // rest or the destroy below.
                    bfReader.close();
                } catch (IOException e) {
                }
                try {
                    reader.close();
                } catch (IOException e) {
                }
                try {
                    if (in != null)
                        in.close();
                } catch (IOException e) {
                }
                ((Process) resultMap.get("process")).destroy();

            }

            cpuMaxFreqCache = sb.toString();
            return cpuMaxFreqCache;
        }
    }

    /**
     * Tries the net.local.mac property, then eth0 in sysfs, then busybox ifconfig. Any result,
     * empty included, is cached for later calls.
     */
    public static String getMacAddress() {
        if (macCache != null) {
            return macCache;
        }
        String macAddress = null;
        // A missing property gives the default "", which moves on to the sysfs file.
        macAddress = SystemProperties.get("net.local.mac", "");
        if (TextUtils.isEmpty(macAddress)) {

            // getEthernetMac returns null or a colon-free string, and both empty forms move on to
            // busybox.
            macAddress = getEthernetMac();
        }
        if (TextUtils.isEmpty(macAddress)) {
            // Returns null when no line matches and "" when the command fails, and the check below
            // treats both as blank.
            macAddress = execAndFindLine("busybox ifconfig", "HWaddr");
            // Blank when null, empty, "null" or only whitespace
            boolean blank = true;
            if (macAddress != null && macAddress.length() != 0 && !macAddress.equalsIgnoreCase("null")) {
                for (int i = 0; i < macAddress.length(); i++) {
                    if (!Character.isWhitespace(macAddress.charAt(i))) {
                        blank = false;
                        break;
                    }
                }
            }
            if (!blank && macAddress.length() > 0) {
                // For a line ending "HWaddr AA:BB:CC:DD:EE:FF ", this takes the text after
                // "HWaddr" minus its last character. It then strips spaces and colons to give
                // "AABBCCDDEEFF".
                int start = macAddress.indexOf("HWaddr");
                int end = macAddress.length() - 1;
                String hwAddr = macAddress.substring(start + 6, end);
                // If the remainder is one character or less, macAddress keeps the whole ifconfig
                // line, which is then uppercased and cached as it is.
                if (hwAddr.length() > 1) {
                    String tmp = hwAddr.replaceAll(" ", "");
                    macAddress = "";
                    String[] array = tmp.split(":");
                    for (int i = 0; i < array.length; i++) {
                        macAddress += array[i];
                    }
                }

            }
        }

        // A null from execAndFindLine or a whitespace-only value is cached as "", so later calls
        // never retry.
        if (isEmptyString(macAddress)) {
            macCache = "";
            return macCache;
        } else {
            // Uppercased so every source yields the same form.
            macAddress = macAddress.toUpperCase();
            macCache = macAddress;
            return macAddress;
        }
    }

    /**
     * Keeps the last line of the file and drops the colons, e.g. "aa:bb:cc:dd:ee:ff" becomes
     * "aabbccddeeff". Returns null when the file is missing or blank; a one-character value yields
     * "".
     */
    private static String getEthernetMac() {
        String mac = "";
        String lastLine = "";
        // Only eth0 is read, and no other interface is tried.
        String filePath = "/sys/class/net/eth0/address";
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(filePath);
            bufferedReader = new BufferedReader(fileReader, 8192);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                lastLine = line;
            }
        } catch (IOException e) {
            // Read errors, a missing file included, are ignored and leave lastLine as "" or as the
            // last line read before the error.
            e.toString();
        } finally {
            try {
                if (bufferedReader != null)
                    bufferedReader.close();
                if (fileReader != null)
                    fileReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (isEmptyString(lastLine))
            return null;

        if (lastLine.length() > 1) {
            String[] array = lastLine.split(":");
            for (int i = 0; i < array.length; i++) {
                mac += array[i];
            }
        }
        return mac;
    }

    /**
     * Returns the first line containing findStr, null when no line does, and "" when the command
     * fails.
     */
    private static String execAndFindLine(String cmd, String findStr) {
        // Starts as "", so an exception anywhere in the try leaves "" as the result.
        String result = "";
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            InputStreamReader reader = new InputStreamReader(process.getInputStream());
            BufferedReader bfReader = new BufferedReader(reader);

            String line;
            while ((line = bfReader.readLine()) != null) {
                if (line.contains(findStr))
                    break;
            }
            // After the loop, line is the matching line, or null if the output ended without a
            // match.
            result = line;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Destroying the process also closes its pipes, and with them the reader.
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    /**
     * Null and whitespace-only strings count as empty.
     */
    private static boolean isEmptyString(String str) {
        // trim removes leading and trailing whitespace, so "  " counts as empty the same as "".
        if (str == null || "".equals(str.trim())) {
            return true;
        }
        return false;
    }
}
