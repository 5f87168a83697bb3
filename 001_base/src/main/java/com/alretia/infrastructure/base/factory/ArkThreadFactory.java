/*
 * Creates named threads in the constructing thread's group, numbered per factory, always
 * non-daemon and at normal priority.
 */
package com.alretia.infrastructure.base.factory;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

/**
 * 默认线程工厂类
 */
public class ArkThreadFactory implements ThreadFactory {

    private final ThreadGroup threadGroup;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    public final String namePrefix;

    public ArkThreadFactory(String name) {
        super();
        threadGroup = Thread.currentThread().getThreadGroup();
        AtomicInteger poolNumber = new AtomicInteger(1);
        // poolNumber is a fresh local counter, so the prefix is always name-1-Thread-; for name
        // "io", threads become io-1-Thread-1, io-1-Thread-2.
        namePrefix = String.format("%s-%s-Thread-", name, poolNumber.getAndIncrement());
    }

    @Override
    public Thread newThread(@NotNull Runnable r) {
        String threadName = namePrefix + threadNumber.getAndIncrement();
        // Stack size 0 means the JVM default; daemon status and priority are inherited from the
        // calling thread, hence the resets below.
        Thread thread = new Thread(threadGroup, r, threadName, 0);
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        if (thread.getPriority() != Thread.NORM_PRIORITY) {
            thread.setPriority(Thread.NORM_PRIORITY);
        }
        return thread;
    }

}
