/*
 * Checks ThreadPoolHelper's blocking and nonblocking ways of running one callback per index on a
 * pool of three threads.
 */
package com.valvobex.platform.concurrent;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicIntegerArray;

import org.junit.Test;

public class ThreadPoolHelperTest {

	@Test
	public void blockingRunsEveryIndexOnceAndWaitsThroughFailures() throws Exception {
		final AtomicIntegerArray runs = new AtomicIntegerArray(20);
		ThreadPoolHelper.getInstance(3).blockingMainThread(20, new ConcurrentCallback<Object>() {
			public Object execute(int index) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
				}
				runs.incrementAndGet(index);
				// Indexes 0, 4, 8, 12 and 16 throw. Every counter must still read exactly 1, so a
				// failure neither stops the other tasks nor makes one rerun, and the blocking call
				// still waits for all of them.
				if (index % 4 == 0) {
					throw new IllegalStateException("index " + index);
				}
				return null;
			}
		});
		for (int i = 0; i < 20; i++) {
			assertEquals(1, runs.get(i));
		}
	}

	@Test
	public void nonblockingReturnsBeforeTheCallbacksFinish() throws Exception {
		final CountDownLatch release = new CountDownLatch(1);
		final CountDownLatch done = new CountDownLatch(10);
		ThreadPoolHelper.getInstance(3).nonblockingMainThread(10, new ConcurrentCallback<Object>() {
			public Object execute(int index) {
				try {
					release.await();
				} catch (InterruptedException e) {
				}
				done.countDown();
				return null;
			}
		});
		// Every callback is held at the release latch, so a count still at 10 shows the call
		// returned without waiting.
		assertEquals(10, done.getCount());
		release.countDown();
		// The five second bound keeps a stuck pool from hanging the test.
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}
}
