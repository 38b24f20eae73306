/*
 * Runs submitted Runnables one at a time, in submission order, on a single background thread.
 */
package com.lanlatro.epark.parking.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 在一个后台线程上依次执行耗时任务（如识别相册图片中的二维码）。
 * 线程为守护线程，不会阻止进程退出。
 */
public class TaskExecutor {

    /**
     * The factory makes each thread a daemon. A single-thread executor replaces its thread if a
     * task throws, so later tasks still run.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "TaskExecutor");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * 提交任务，按提交顺序在后台执行
     */
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
