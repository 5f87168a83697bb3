/*
 * Runs the deferred logging work, meaning file writes and uploads queued by ArkLogRunner, on a
 * single background worker. The worker is fed by an unbounded queue, so tasks run one at a time in
 * submission order. pushTask enqueues work; shutdown waits up to five seconds for the queue to
 * drain and then forces a stop.
 */
package com.alretia.infrastructure.log;

import com.alretia.infrastructure.base.factory.ArkThreadFactory;
import com.alretia.infrastructure.log.model.ArkLogType;
import com.alretia.infrastructure.log.util.ArkLogPublicUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ArkLogThread {

	private final ExecutorService executorService;

	private final LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();

	private ArkLogThread() {
		// Core and maximum size of 1 with an unbounded queue means extra tasks wait instead of
		// spawning threads or being rejected. Because core timeout is allowed, the worker exits
		// after one idle second and is recreated on the next submit.
		ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, taskQueue,
				new ArkThreadFactory(ArkLogLoader.PROJECT_NAME));
		poolExecutor.allowCoreThreadTimeOut(true);
		this.executorService = poolExecutor;
	}

	private static ArkLogThread instance() {
		return ArkLogThread.Holder.INSTANCE;
	}

	public static void pushTask(Runnable runnable) {
		// Once shutdown has begun, the executor's default policy rejects new tasks with
		// RejectedExecutionException.
		instance().executorService.submit(runnable);
	}

	public static void shutdown() {
		ArkLogPublicUtil.internalLog(ArkLogThread.class, ArkLogType.INF,
				"Ark-Log thread pool start shutdown...");
		instance().executorService.shutdown();
		try {
			// If tasks are still queued after 5 s, their count is logged, and shutdownNow drops
			// them and interrupts the worker.
			if (!instance().executorService.awaitTermination(5, TimeUnit.SECONDS)) {
				String warn = String.format("Ark-Log Thread pool shutdown over 5s, Start force shutdown... " +
						"QueueSize:%s", instance().taskQueue.size());
				ArkLogPublicUtil.internalLog(ArkLogThread.class, ArkLogType.WAR, warn);
				instance().executorService.shutdownNow();
			}
		} catch (Exception ex) {
			String err = String.format("Ark-Log thread pool shutdown error: %s", ex.getMessage());
			ArkLogPublicUtil.internalLog(ArkLogThread.class, ArkLogType.ERR, err);
			instance().executorService.shutdownNow();
			// Restores the interrupt flag, which awaitTermination clears when it throws
			// InterruptedException.
			Thread.currentThread().interrupt();
		}
		ArkLogPublicUtil.internalLog(ArkLogThread.class, ArkLogType.INF,
				"Ark-Log thread pool shutdown complete...");
	}

	private static class Holder {
		private static final ArkLogThread INSTANCE = new ArkLogThread();
	}

}
