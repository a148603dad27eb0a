/*
 * Part of the stand-in for the repackaged HTTP and database helper library (com.lecloud.xutils),
 * which no registry serves: it starts file downloads on a thread pool that all instances share.
 */
package com.lecloud.xutils.http;

import com.lecloud.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.LinkedBlockingQueue;

public class HttpUtils {

    private static final ThreadPoolExecutor POOL =
            new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    static {
        POOL.allowCoreThreadTimeOut(true);
    }

    public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
        synchronized (POOL) {
            if (threadPoolSize > POOL.getMaximumPoolSize()) {
                POOL.setMaximumPoolSize(threadPoolSize);
                POOL.setCorePoolSize(threadPoolSize);
            } else {
                POOL.setCorePoolSize(threadPoolSize);
                POOL.setMaximumPoolSize(threadPoolSize);
            }
        }
        return this;
    }

    /**
     * Returns at once, in state WAITING; the transfer runs on the pool. With autoResume an existing
     * target is continued from its length. autoRename is not supported and ignored.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<File>(url, new File(target), autoResume, callBack);
        POOL.execute(handler);
        return handler;
    }
}
