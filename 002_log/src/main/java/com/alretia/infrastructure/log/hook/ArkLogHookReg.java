/*
 * Registers a JVM shutdown hook that waits one second and then shuts down the log thread and the
 * log record component, in that order. The singleton holds only the registered flag.
 * regShutdownHook checks that flag first, so a call after a successful registration adds no
 * further hook.
 */
package com.alretia.infrastructure.log.hook;

import com.alretia.infrastructure.log.ArkLogThread;
import com.alretia.infrastructure.log.component.ArkLogRecord;

/**
 * Ark log hook reg
 */
public class ArkLogHookReg {

    private boolean registered = false;

    private ArkLogHookReg() {
    }

    public static ArkLogHookReg instance() {
        return ArkLogHookReg.Holder.INSTANCE;
    }

    public static void regShutdownHook() {
        if (instance().registered) return;
        Runtime.getRuntime().addShutdownHook(new ArkLogHookReg.ArkLogShutdownHook());
        // The flag is set only after addShutdownHook returns, so a registration that throws leaves
        // it false.
        instance().registered = true;
    }

    private static class ArkLogShutdownHook extends Thread {
        @Override
        public void run() {
            try {
                // The pause comes before both shutdown calls. An interrupt during the pause skips
                // both calls and restores the thread's interrupt flag.
                Thread.sleep(1000);
                // Shutdown the log thread and the log record
                ArkLogThread.shutdown();
                ArkLogRecord.shutdown();
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static class Holder {
        public static final ArkLogHookReg INSTANCE = new ArkLogHookReg();
    }

}
