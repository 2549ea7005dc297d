/*
 * Keeps a bounded in-process Guava cache in front of a memcached client: writes go to both, reads
 * try the local cache first and refill it from memcached on a miss, and removals clear both. Keys
 * pass through cacheKey, which adds the namespace and trims the key to memcached's limits, so both
 * levels see the same key. The setters supply the client, namespace, expiry and size, and
 * initialize must run after them and before any other call.
 */
package com.valvobex.platform.cache.impl;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.valvobex.platform.cache.CacheService;
import com.valvobex.platform.util.DateUtil;
import com.valvobex.platform.util.Detect;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import net.spy.memcached.MemcachedClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 近端缓存和远程缓存组合
 */
public class CacheServiceImpl implements CacheService {
	private static Logger log = LoggerFactory.getLogger(CacheServiceImpl.class);
	/**
	 * Either whole seconds or, when not numeric, a time of day parsed by getExpiredSeconds; empty
	 * means 0.
	 */
	private String expiredTime;
	private String nameSpace;
	private MemcachedClient memcachedClient;
	/**
	 * Null until initialize; before that every operation fails into its catch and returns false or
	 * null.
	 */
	private Cache<String, Object> cache;
	private int localCacheMax;

	/**
	 * Memcached keys are limited to 250 bytes of UTF-8; keys equal in their first 250 bytes share
	 * one entry.
	 */
	private String cacheKey(String key) {
		String namespace = Detect.notEmpty(nameSpace) ? nameSpace : NAMESPACE;
		String cacheKey = namespace + "." + key;
		// Memcached keys cannot contain spaces or control characters.
		cacheKey = cacheKey.replaceAll("\\p{Cntrl}|\\p{Space}", "_");
		// Cutting to 250 chars first bounds the byte loop below, since each char encodes to at
		// least one UTF-8 byte.
		if (cacheKey.length() > 250) {
			cacheKey = cacheKey.substring(0, 250);
		}
		while (cacheKey.getBytes(StandardCharsets.UTF_8).length > 250) {
			cacheKey = cacheKey.substring(0, cacheKey.length() - 1);
		}
		return cacheKey;
	}

	/**
	 * Returns 0 when expiredTime is empty or fails to parse; otherwise the configured seconds or
	 * the seconds until the next occurrence of the configured time of day.
	 */
	private int getExpiredSeconds() {
		int expire = 0;
		try {
			if (Detect.notEmpty(expiredTime)) {
				if (Detect.isNumeric(expiredTime)) {
					expire = Integer.parseInt(expiredTime);
				} else {
					Date current = new Date();
					String dateStr = DateUtil.toDateString(current);
					Date expiredDate = DateUtil.toDateTime(dateStr + " " + expiredTime);
					Calendar cal = Calendar.getInstance();
					cal.setTime(expiredDate);
					// A time already past today rolls over to tomorrow: at 22:00 a setting of
					// 03:00 yields 5 hours, 18000 seconds.
					if (expiredDate.before(current)) {
						cal.add(Calendar.DATE, 1);
					}
					expire = (int) (cal.getTimeInMillis() - current.getTime()) / 1000;
				}
			}

		} catch (Throwable e) {
			log.warn("parse date failed.", e);
		}
		return expire;
	}

	public void initialize() {
		// Computed once here, so the local lifetime stays fixed even when the remote expiry is a
		// time of day recomputed on each put; 0 or less falls back to 900 seconds.
		int expire = this.getExpiredSeconds();
		this.cache = CacheBuilder.newBuilder()
				.maximumSize(localCacheMax > 0 ? localCacheMax : DEFAULT_MAX_LOCAL_CACHE)
				.expireAfterWrite(expire > 0 ? expire : DEFAULT_EXPIRED_SECONDS, TimeUnit.SECONDS).build();
	}

	@Override
	public boolean put(String key, int expire, Object data) {
		try {
			if (null == data) {
				return false;
			}
			// The local entry uses the lifetime fixed by initialize, not expire, and is written
			// before the remote set, so a failed set returns false but leaves the local entry in
			// place.
			cache.put(this.cacheKey(key), data);
			Future<Boolean> result = memcachedClient.set(this.cacheKey(key), expire, data);
			return result.get();
		} catch (Throwable e) {
			log.warn("Error when put cache.", e);
		}
		return false;
	}

	@Override
	public boolean put(String key, Object data) {
		return put(key, getExpiredSeconds(), data);
	}

	@Override
	public boolean remove(String key) {
		try {
			cache.invalidate(this.cacheKey(key));
			Future<Boolean> result = memcachedClient.delete(this.cacheKey(key));
			return result.get();
		} catch (Throwable e) {
			log.warn("Error when remove cache.", e);
		}
		return false;
	}

	@Override
	public Object get(String key) {
		try {
			// A local hit skips memcached entirely; a remote hit is copied back so that the next
			// get stays local.
			Object value = cache.getIfPresent(this.cacheKey(key));
			if (null != value) {
				return value;
			}
			value = memcachedClient.get(this.cacheKey(key));
			if (null != value) {
				cache.put(this.cacheKey(key), value);
			}
			if (null == value) {
				log.info("miss get " + key + "from cache");
			}
			return value;
		} catch (Throwable e) {
			log.warn("Error when get cache of " + key + ".", e);
			// Any failure while reading drops the key from both levels and returns null.
			remove(key);
		}
		return null;
	}

	public String getExpiredTime() {
		return expiredTime;
	}

	public void setExpiredTime(String expiredTime) {
		this.expiredTime = expiredTime;
	}

	public String getNameSpace() {
		return nameSpace;
	}

	public void setNameSpace(String nameSpace) {
		this.nameSpace = nameSpace;
	}

	public MemcachedClient getMemcachedClient() {
		return memcachedClient;
	}

	public void setMemcachedClient(MemcachedClient memcachedClient) {
		this.memcachedClient = memcachedClient;
	}

	public int getLocalCacheMax() {
		return localCacheMax;
	}

	public void setLocalCacheMax(int localCacheMax) {
		this.localCacheMax = localCacheMax;
	}
}
