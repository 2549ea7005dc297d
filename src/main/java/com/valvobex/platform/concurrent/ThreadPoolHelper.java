/*
 * Runs a callback count times on a fixed-size thread pool and passes each run its index, from 0 to
 * count-1. One shared instance holds the pool size. Each call builds its own pool and shuts it
 * down, either after waiting for every task or right after submitting them.
 */
package com.valvobex.platform.concurrent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThreadPoolHelper {
    private static Logger log = LoggerFactory.getLogger(ThreadPoolHelper.class);
    private static int DEFAULT_POOL_SIZE = 5;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ThreadPoolHelper instance;

    private int poolSize;

    private ThreadPoolHelper(int poolSize) {
        this.poolSize = 0 >= poolSize ? DEFAULT_POOL_SIZE : poolSize;
    }

    /**
     * Only the first call's poolSize takes effect and later arguments are ignored; zero or a
     * negative size becomes 5.
     */
    public static ThreadPoolHelper getInstance(int poolSize) {
        if (null == instance) {
            synchronized (ThreadPoolHelper.class) {
                if (null == instance) {
                    instance = new ThreadPoolHelper(poolSize);
                }
            }
        }

        return instance;
    }

    /**
     * 阻塞主线程，工作线程执行完成以后主线程向下执行
     *
     * @param count
     * @param concurrentCallback
     * @throws InterruptedException
     */
    public <T> void blockingMainThread(int count, final ConcurrentCallback<T> concurrentCallback) throws InterruptedException {
        // A negative count makes this constructor throw; zero lets await return at once.
        final CountDownLatch end = new CountDownLatch(count);

        ExecutorService executorService = Executors.newFixedThreadPool(poolSize);

        for (int i = 0; i < count; i++) {
            final int index = i;
            executorService.submit(new Runnable() {

                @Override
                public void run() {
                    try {
                        // The result is discarded; a throwing task is logged and still counts
                        // down, so one failure never leaves await hanging.
                        concurrentCallback.execute(index);
                    } catch (Throwable e) {
                        log.error("thread index=" + index, e);
                    } finally {
                        end.countDown();
                    }
                }
            });
        }

        try {
            end.await();
        } finally {
            // Runs once every task has finished, or when the wait is interrupted; shutdown cancels
            // nothing either way.
            executorService.shutdown();
        }
        executorService = null;
    }

    /**
     * 主线程继续向下执行，不等待工作线程完成
     *
     * @param count
     * @param concurrentCallback
     * @throws InterruptedException
     */
    public <T> void nonblockingMainThread(int count, final ConcurrentCallback<T> concurrentCallback) throws InterruptedException {
        ExecutorService executorService = Executors.newFixedThreadPool(poolSize);

        for (int i = 0; i < count; i++) {
            final int index = i;

            // Because execute is used with no catch, an exception from the callback goes to the
            // worker thread's uncaught-exception handler and is not seen by the caller.
            executorService.execute(new Runnable() {

                @Override
                public void run() {
                    concurrentCallback.execute(index);
                }
            });
        }

        // shutdown only stops new submissions; queued tasks keep running after this method
        // returns.
        executorService.shutdown();
        executorService = null;
    }


    /**
     * 测试调用
     *
     * @param args
     * @throws InterruptedException
     */
    public static void main(String[] args) throws InterruptedException {

        // Demo: twenty tasks on six threads, then twenty more without waiting, so the second
        // message can print before those tasks finish.
        getInstance(6).blockingMainThread(20, new ConcurrentCallback<Object>() {

            public Object execute(int index) {
                System.out.println("Thread " + index + " executing...");
                return null;
            }
        });

        System.out.println("All threads finished!");

        getInstance(6).nonblockingMainThread(20, new ConcurrentCallback<Object>() {

            public Object execute(int index) {
                System.out.println("Thread " + index + " executing...");
                return null;
            }
        });

        System.out.println("All threads finished!");
    }


}
