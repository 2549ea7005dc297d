/*
 * Checks the two cache implementations against a live memcached server: the two-tier
 * CacheServiceImpl and MemcachedServiceImpl on its own. One client is opened before the class
 * runs, shared by every test, and shut down afterwards. Keys are expected on the server as the
 * namespace, a dot, and the key with spaces turned into underscores.
 */
package com.valvobex.platform.cache;

import static org.junit.Assert.*;

import com.valvobex.platform.cache.impl.CacheServiceImpl;
import com.valvobex.platform.cache.impl.MemcachedServiceImpl;
import com.valvobex.platform.util.DateUtil;

import java.net.InetSocketAddress;
import java.util.Date;

import net.spy.memcached.MemcachedClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Needs the memcached server on 127.0.0.1:11211 that .ci/run starts.
 */
public class CacheServiceTest {
	private static MemcachedClient client;

	@BeforeClass
	public static void connect() throws Exception {
		client = new MemcachedClient(new InetSocketAddress("127.0.0.1", 11211));
	}

	@AfterClass
	public static void shutdown() {
		client.shutdown();
	}

	/**
	 * Each call gives a new instance whose local tier starts empty, which the local-tier test
	 * relies on.
	 */
	private static CacheServiceImpl twoTier(String nameSpace) {
		CacheServiceImpl cache = new CacheServiceImpl();
		cache.setMemcachedClient(client);
		cache.setNameSpace(nameSpace);
		cache.setExpiredTime("60");
		cache.initialize();
		return cache;
	}

	private static MemcachedServiceImpl memcached(String nameSpace, String expiredTime) {
		MemcachedServiceImpl cache = new MemcachedServiceImpl();
		cache.setMemcachedClient(client);
		cache.setNameSpace(nameSpace);
		cache.setExpiredTime(expiredTime);
		return cache;
	}

	@Test
	public void twoTierPutGetRemove() {
		CacheService cache = twoTier("T1");
		assertTrue(cache.put("user 1", "alice"));
		assertEquals("alice", cache.get("user 1"));
		assertEquals("alice", client.get("T1.user_1"));
		assertTrue(cache.remove("user 1"));
		assertNull(cache.get("user 1"));
		assertNull(client.get("T1.user_1"));
	}

	@Test
	public void localTierAnswersBeforeMemcached() throws Exception {
		CacheService cache = twoTier("T2");
		assertTrue(cache.put("k", 10, "v"));
		// get() waits for the asynchronous delete to finish, so the next assertion sees the server
		// without the entry.
		client.delete("T2.k").get();
		assertEquals("v", cache.get("k"));
		// A fresh instance on the same namespace misses, so the value above came from the first
		// instance's own local tier.
		assertNull(twoTier("T2").get("k"));
		client.set("T2.k", 10, "remote").get();
		CacheService other = twoTier("T2");
		// Reading through memcached fills this instance's local tier, so it still answers "remote"
		// after the server copy is deleted.
		assertEquals("remote", other.get("k"));
		client.delete("T2.k").get();
		assertEquals("remote", other.get("k"));
	}

	@Test
	public void memcachedPutGetRemoveInItsNameSpace() {
		// The nanoTime suffix keeps keys distinct between runs, since entries live on the server
		// for up to 60 seconds.
		String key = "a key " + System.nanoTime();
		CacheService cache = memcached("M1", "60");
		CacheService defaults = memcached(null, "60");
		assertTrue(cache.put(key, 42));
		// The spaced key and its underscored form map to the same server key.
		assertEquals(42, cache.get(key.replace(' ', '_')));
		// A null namespace falls back to CacheService.NAMESPACE, a different prefix, so the M1
		// entry is not visible.
		assertNull(defaults.get(key));
		assertTrue(defaults.put(key, 7));
		assertEquals(7, client.get(CacheService.NAMESPACE + "." + key.replace(' ', '_')));
		assertTrue(defaults.remove(key));
		assertTrue(cache.remove(key));
		assertNull(cache.get(key));
	}

	@Test
	public void expiryAsTimeOfDay() throws Exception {
		long now = System.currentTimeMillis();
		CacheService soon = memcached("M2", DateUtil.toTimeString(new Date(now + 3000)));
		// A time already past, one minute ago, is expected to mean that time on the next day, so
		// this entry outlives the 3 second one.
		CacheService tomorrow = memcached("M2", DateUtil.toTimeString(new Date(now - 60000)));
		assertTrue(soon.put("soon", "s"));
		assertTrue(tomorrow.put("late", "l"));
		assertEquals("s", soon.get("soon"));
		// 4.5 seconds leaves a margin past the 3 second expiry, since memcached counts expiry in
		// whole seconds.
		Thread.sleep(4500);
		assertNull(soon.get("soon"));
		assertEquals("l", tomorrow.get("late"));
	}

	@Test
	public void unparsableExpiryFailsThePut() {
		// "noon" is neither seconds nor a time of day, so put reports failure and stores nothing.
		assertFalse(memcached("M3", "noon").put("k", "v"));
		assertNull(client.get("M3.k"));
	}
}
