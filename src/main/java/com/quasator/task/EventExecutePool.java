/*
 * A single shared instance wraps one scheduled executor with two threads, for one-shot, delayed
 * and repeating tasks. Two static maps track tasks by name: one holds their Futures so they can be
 * cancelled or replaced, the other holds a flag saying a named task is marked. isGoRun and
 * clearStateAndCancel check that flag before they cancel.
 */
package com.quasator.task;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class EventExecutePool {

	private static final int TASK_COUNT = Runtime.getRuntime()
			.availableProcessors();

	private static final ScheduledThreadPoolExecutor eventExecute = new ScheduledThreadPoolExecutor(
			2);

	private static final Map<String, Future<?>> futureMap = new HashMap<String, Future<?>>();

	private static final Map<String, Boolean> judeMap = new HashMap<String, Boolean>();

	private static EventExecutePool executor = new EventExecutePool();

	private EventExecutePool() {

	}

	public static EventExecutePool getInstance() {
		return executor;
	}

	public void executeTask(Runnable task) {
		eventExecute.execute(task);
	}

	public Future<?> executeScheduleTask(Runnable task, long delay) {
		// This overload takes the delay in seconds.
		return executeScheduleTask(task, delay, TimeUnit.SECONDS);
	}

	public Future<?> executeScheduleTask(Runnable task, long delay,
			TimeUnit unit) {

		return eventExecute.schedule(task, delay, unit);

	}

	public Future<?> executeScheduleTask(Runnable task, long initDelay,
			long delay) {
		return executeScheduleTask(task, initDelay, delay, TimeUnit.SECONDS);
	}

	public Future<?> executeScheduleTask(Runnable task, long initDelay,
			long delay, TimeUnit unit) {

		// With a fixed delay, each run starts delay units after the previous run finished, not
		// after it started.
		return eventExecute.scheduleWithFixedDelay(task, initDelay,
				delay, unit);

	}

	private String getClassName(Class<?> clazz) {
		return clazz.getSimpleName();
	}

	public void cancelTask(String name) {
		Future<?> oldFuture = futureMap.get(name);
		if (oldFuture != null) {
			oldFuture.cancel(true);
		}

	}

	public void addFutureToMap(String name, Future<?> future) {
		// Storing a Future under an existing name first cancels the old one, with interruption, so
		// at most one Future per name stays tracked.
		cancelTask(name);
		futureMap.put(name, future);
	}

	public void addStateToMap(String name) {
		judeMap.put(name, true);
	}

	/**
	 * Returns true when the name has no flag; when it has one, the stored Future is cancelled and
	 * false is returned, while the flag itself stays set.
	 */
	public boolean isGoRun(String name) {

		boolean isExist = checkTaskState(name);

		if (!isExist) {
			return true;
		} else {
			cancelTask(name);
			return false;
		}
	}

	/**
	 * Nothing happens unless the flag is set, so a Future stored without addStateToMap is not
	 * cancelled here.
	 */
	public void clearStateAndCancel(String name) {
		boolean result = checkTaskState(name);
		if (result) {
			judeMap.remove(name);
			cancelTask(name);
		}
	}

	public boolean checkTaskState(String name) {
		Boolean isExist = judeMap.get(name);
		return isExist == null ? false : true;
	}
}
