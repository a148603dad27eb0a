/*
 * Appends HTML-formatted log lines to rolling files under the storage root at
 * Android/data/<package>/lelog/<yyyyMMdd>/, one folder per day holding zero-padded files 000.html,
 * 001.html and so on. The level methods pick a colour, and submitWrite, once LeCloudPlayerConfig
 * enables file output, queues a Runnable on a single-thread executor, so writes leave the caller's
 * thread and run in submission order. Before each write the runnable may trim storage through
 * freeSpace, then getAvailableFile prunes old day folders and picks the current file. Static path
 * helpers rebuild every path from the clock and applicationContext on each call.
 */
package com.lecloud.sdk.http.logutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.lecloud.sdk.config.LeCloudPlayerConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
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

public class LeFileLogger {

	public static final String TAG = "LeFileLogger";

	/**
	 * Supplies the package name for the log root path; while null, the path has no package
	 * segment.
	 */
	public static Context applicationContext;

	private static final long MB = 1024 * 1024;

	/**
	 * Cap on the total size of everything under the log root, checked through isLogSizeOverLimit.
	 */
	private static final long LOG_LIMIT = 8 * MB;

	/**
	 * Minimum available bytes on the storage volume; below it freeSpace deletes the whole log
	 * root.
	 */
	private static final long FREE_SPACE_LIMIT = 20 * MB;

	/**
	 * Twenty minutes in milliseconds.
	 */
	private static final long FREE_SPACE_TIMER = 20 * 60 * 1000;

	private static final String INFO_COLOR = "green";

	private static final String ERROR_COLOR = "red";

	private static final String WARN_COLOR = "orange";

	private static final String DEBUG_COLOR = "blue";

	/**
	 * A single worker thread, so appends to the same file never interleave.
	 */
	private ExecutorService singleThreadService;

	private Timer timer;

	public LeFileLogger() {
		singleThreadService = Executors.newSingleThreadExecutor();
		timer = null;
	}


	/**
	 * Left-pads the index to three digits: 7 gives "000".substring(1) + "7" = "007.html", and 42
	 * gives "042.html". An index of four or more digits makes substring throw.
	 */
	private static String getLogFileName(int index) {
		String indexStr = String.valueOf(index);
		String zeros = "000";
		String name = zeros.substring(indexStr.length());
		name = name + indexStr + ".html";
		return name;
	}

	/**
	 * Deletes children before their directory, because File.delete fails on a directory that is
	 * not empty.
	 */
	private static void deleteFile(File file) {
		if (file == null)
			return;
		if (!file.exists())
			return;
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null)
				for (File f : children) {
					deleteFile(f);
				}
			file.delete();
		} else {
			file.delete();
		}
	}

	/**
	 * Sums file lengths recursively; a null file or an unlistable directory adds 0.
	 */
	private static long getDirSize(File f) {
		if (f == null)
			return 0;
		if (f.isDirectory()) {
			long size = 0;
			File[] files = f.listFiles();
			if (files == null)
				return size;
			for (File file : files) {
				size += getDirSize(file);
			}
			return size;
		} else {
			return f.length();
		}

	}

	/**
	 * Moves back by setting the day of month to a smaller value. The lenient Calendar rolls day 0
	 * or a negative day into the previous month, so crossing a month boundary works.
	 */
	private static String getSpecifiedDayBefore(String specifiedDay,int day) {
		Calendar c = Calendar.getInstance();
		Date date = null;
		try {
			date = new SimpleDateFormat("yyyyMMdd").parse(specifiedDay);
		} catch (ParseException ex) {
		}
		c.setTime(date);
		int dayOfMonth = c.get(Calendar.DATE);
		c.set(Calendar.DATE, dayOfMonth - day);

		return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
	}


	/**
	 * Falls back to the internal data directory when external storage is not mounted.
	 */
	private static File getStorageDir() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory();
		} else {
			return Environment.getDataDirectory();
		}
	}

	/**
	 * With three-digit zero-padded names, lexical order matches numeric order, so the highest
	 * index comes first.
	 */
	private static void sortByNameDescending(List<File> list) {
		Collections.sort(list, new Comparator<File>() {
			@Override
			public int compare(File file1, File file2) {
				return file2.getName().compareTo(file1.getName());
			}
		});
	}

	@SuppressLint("NewApi")
	private static long getCurrentAvailableSpace() {
		StatFs stat = new StatFs(getStorageDir().getPath());
		// Before API 18 the size comes from block counts. Both factors are longs, so the product
		// does not overflow int.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			return stat.getAvailableBytes();
		} else {
			long blockSize = stat.getBlockSize();
			long blocks = stat.getAvailableBlocks();
			return (blocks * blockSize);
		}

	}



	/**
	 * Any colour it does not recognise maps to [DEBUG]; i and v share INFO_COLOR, so both give
	 * [INFO].
	 */
	private String getLevelName(String color) {
		if (color.equals(INFO_COLOR)) {
			return "[INFO]";
		} else if (color.equals(ERROR_COLOR)) {
			return "[ERROR]";
		} else if (color.equals(WARN_COLOR)) {
			return "[WARN]";
		} else {
			return "[DEBUG]";
		}
	}

	void d(String tag, String msg) {
			submitWrite(DEBUG_COLOR, tag, msg);
	}

	void e(String tag, String msg) {
			submitWrite(ERROR_COLOR, tag, msg);
	}

	void i(String tag, String msg) {
			submitWrite(INFO_COLOR, tag, msg);
	}

	void w(String tag, String msg) {
			submitWrite(WARN_COLOR, tag, msg);
	}

	void v(String tag, String msg) {
			submitWrite(INFO_COLOR, tag, msg);
	}

	private void submitWrite(String color, String tag, String msg) {
		// Files are written only while the configured log output includes LOG_FILE.
		if ((LeCloudPlayerConfig.getLogOutputType() & LeCloudPlayerConfig.LOG_FILE) == 0)
			return;
		final File logRoot = getLogRoot();
		if (logRoot == null || !logRoot.exists())
			return;
			// Checks run on the caller's thread as well as in the runnable, so disabled or
			// rootless logging never reaches the queue.
			singleThreadService.execute(getWriterRunnable(color, tag, msg));
	}

	private Runnable getWriterRunnable(final String color, final String tag,
			final String msg) {
		return new Runnable() {

			@Override
			public void run() {
				FileOutputStream fos = null;
				try {
					// Checked again because the root can be deleted by freeSpace while earlier
					// tasks run.
					final File logRoot = getLogRoot();
					if (logRoot == null || !logRoot.exists())
						return;
					// While timer is null, freeSpace runs before each write, and a false result
					// drops this line.
					if (timer == null && !freeSpace())
						return;
					File file = getAvailableFile();
					if (file == null)
						return;
					boolean created = false;
					if (!file.exists()) {
						try {
							file.createNewFile();
							created = true;
						} catch (IOException e) {
							created = false;
						}
					}
					if (!file.exists())
						return;
					fos = new FileOutputStream(file, true);
					// The meta header is written only when this task created the file, so appended
					// lines in an existing file never repeat it.
					if (created) {
						String header = "<header>";
						header += "<meta http-equiv=" + "\""
								+ "Content-Type" + "\"" + " content="
								+ "\"" + "text/html; charset=UTF-8" + "\">";
						header += "</header>";
						fos.write(header.getBytes());
					}
					Date date = new Date();
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss:SSS");
					String time = format.format(date);
					// Only msg has ">" escaped, but "<" is escaped across the tag too. Then "<br>"
					// is restored. "a<br>b c" becomes "a&lt;br&gt;b c", then "a<br>b c", then
					// "a<br>b&nbsp;c".
					String text = "[" + tag + "]" + msg.replaceAll(">", "&gt;");
					text = text.replaceAll("<", "&lt;");
					text = text.replaceAll("&lt;br&gt;", "<br>");
					text = text.replaceAll(" ", "&nbsp;");
					String info = "<p>" + "<font color =\"" + color + "\">"
							+ time + " " + text + "</p>";
					byte[] buffer = info.getBytes();
					fos.write(buffer);
				} catch (FileNotFoundException e) {
				} catch (IOException e) {
				} catch (Exception e) {
				} finally {
					try {
						if (fos != null) {
							fos.close();
						}
					} catch (IOException e) {
					}
				}

			}
		};
	}

	/**
	 * Prunes day folders first, then picks the highest-numbered file in today's folder. With
	 * 000.html and a 1.2 MB 001.html, number goes from 1 to 2 and "002.html" is returned; an empty
	 * folder gives "000.html".
	 */
	public static File getAvailableFile() {
		final File logRoot = getLogRoot();
		if (logRoot == null || !logRoot.exists())
			return null;
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyyMMdd");
		format.format(date);
		removeOldFolders();
		File out = getLogFolder();
		File[] files = out.listFiles();
		int number = 0;
		if (files != null && files.length > 0) {
			// Arrays.asList is backed by the array, so sorting the list also reorders files.
			List<File> list = Arrays.asList(files);
			if (list.size() > 1) {
				sortByNameDescending(list);
				files = list.toArray(new File[list.size()]);
			}
			String name = files[0].getName();
			name = name.substring(0, name.indexOf("."));
			try {
				number = Integer.parseInt(name);
			} catch (Exception e) {
				number = 0;
			}
			if (files[0].length() >= MB) {
				number++;
			}
		}
		String targetName = getLogFileName(number);
		return new File(out, targetName);
	}

	/**
	 * Creates today's folder if it is missing, so callers can list it at once.
	 */
	public static File getLogFolder() {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyyMMdd");
		String name = format.format(date);
		File out = getLogRoot();
		out = new File(out, name);
		if (!out.exists()) {
			out.mkdirs();
		}
		return out;
	}

	/**
	 * Deletes only the single folder named for the day that lies day days before specifiedDay.
	 */
	private void removeFolderBeforeDay(String specifiedDay,int day) {
		String name = getSpecifiedDayBefore(specifiedDay, day);
		File out = getLogRoot();
		out = new File(out, name);
		if (out.exists()) {
			deleteFile(out);
		}
	}

	/**
	 * Keeps the folders for today and yesterday and deletes every other directory with its
	 * contents. The else branch also calls delete on plain files and on the kept folders, which
	 * only succeeds when such a folder is empty.
	 */
	public static void removeOldFolders() {
		final File logRoot = getLogRoot();
		if (logRoot == null || !logRoot.exists())
			return;
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyyMMdd");
		String name = format.format(date);
		String yesterday = getSpecifiedDayBefore(name, 1);
		File out = getLogRoot();
		File[] folders = out.listFiles();
		if (folders == null)
			return;
		for (File folder : folders) {
			if (folder.isDirectory()
					&& (!folder.getName().contains(name))
					&& (!folder.getName().contains(yesterday))) {
				deleteFile(folder);
			} else {
				folder.delete();
			}
		}
	}

	private boolean isFreeSpaceLow() {
		long space = getCurrentAvailableSpace();
		if (space < FREE_SPACE_LIMIT)
			return true;
		return false;
	}

	private boolean isLogSizeOverLimit() {
		long size = getDirSize(getLogRoot());
		if (size > LOG_LIMIT) {
			return true;
		}
		return false;
	}


	/**
	 * Returns false when the root is missing or space is still low after the whole log root is
	 * deleted; otherwise it trims logs over LOG_LIMIT and returns true.
	 */
	boolean freeSpace() {
		if ((getLogRoot() != null) && getLogRoot().exists()) {
			if (isFreeSpaceLow()) {
				Log.w("LeFileLogger","there is no availabe free space and try to free space");
				freeLogFolder();
				if(isFreeSpaceLow())
					return false;
				else
					return true;
			} else {
				checkAndFreeLogFiles();
				return true;
			}
		}
		return false;
	}

	void freeLogFolder() {
		deleteFile(getLogRoot());
	}

	/**
	 * Unlike removeOldFolders, this keeps only today's folder, not yesterday's.
	 */
	private void freeOldFolders() {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyyMMdd");
		String name = format.format(date);
		File out = getLogRoot();
		File[] folders = out.listFiles();
		for (File folder : folders) {
			if (folder.isDirectory() && (!folder.getName().contains(name))) {
				deleteFile(folder);
			} else {
				folder.delete();
			}
		}
	}

	/**
	 * Keeps the five highest-numbered files: with 000 to 007 present, 002, 001 and 000 are
	 * deleted.
	 */
	private void freeOldFiles() {
		File out = getLogFolder();
		File[] files = out.listFiles();
		if (files != null) {
			List<File> list = Arrays.asList(files);
			sortByNameDescending(list);
			if (list.size() > 5) {
				for (int i = 5, size = list.size(); i < size; i++) {
					Log.w("LeFileLogger","try to delete file : "+list.get(i).getAbsoluteFile());
					list.get(i).delete();
				}
			}
		}
	}

	/**
	 * Has the side effect of creating the directory, so later exists checks fail only if mkdirs
	 * failed. The class lock serialises the exists-then-mkdirs check across threads.
	 */
	public static File getLogRoot() {
		String packagePath = "/Android/data/";
		if (applicationContext != null)
			packagePath += applicationContext.getPackageName();
		packagePath += File.separator + "lelog" + File.separator;
		try {
			File logPath = new File(getStorageDir(), packagePath);
			synchronized (LeFileLogger.class) {
				if(!logPath.exists())
					logPath.mkdirs();
			}
			return logPath;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Drops earlier days first and deletes today's files only when that is not enough, so the
	 * newest logs are kept longest.
	 */
	void checkAndFreeLogFiles() {
		if (isLogSizeOverLimit()) {
			Log.w("LeFileLogger","the log size is > 8M, try to free log files");
			freeOldFolders();// delete the folders of earlier days, keep only today's
			Log.w("LeFileLogger","old folders are deleted");
			if (isLogSizeOverLimit()) {// still too large, so delete today's older files
				Log.w("LeFileLogger","try to delete old log files");
				freeOldFiles();// keep only the five newest files
			}
		}
	}

}
