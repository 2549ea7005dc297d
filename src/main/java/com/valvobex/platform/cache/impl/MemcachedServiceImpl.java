/*
 * Stores, reads and deletes objects in memcached only, with no local level, and blocks on each
 * operation's future before returning its result. Keys are built by the same
 * namespace-and-truncation rule as the two-level implementation, so both classes address the same
 * entries when they share a namespace. put without an explicit expiry derives it from expiredTime
 * on every call.
 */
package com.valvobex.platform.cache.impl;

import com.valvobex.platform.cache.CacheService;
import com.valvobex.platform.util.DateUtil;
import com.valvobex.platform.util.Detect;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Future;

import net.spy.memcached.MemcachedClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MemcachedServiceImpl implements CacheService {
	private static Logger log = LoggerFactory.getLogger(MemcachedServiceImpl.class);
	private String expiredTime;
	private String nameSpace;
	private MemcachedClient memcachedClient;

	/**
	 * Example: with no namespace set, key "user 1" becomes "VALVOBEX.user_1"; longer keys are cut
	 * to at most 250 UTF-8 bytes.
	 */
	private String cacheKey(String key) {
		String namespace = Detect.notEmpty(nameSpace) ? nameSpace : NAMESPACE;
		String cacheKey = namespace + "." + key;
		cacheKey = cacheKey.replaceAll("\\p{Cntrl}|\\p{Space}", "_");
		if (cacheKey.length() > 250) {
			cacheKey = cacheKey.substring(0, 250);
		}
		while (cacheKey.getBytes(StandardCharsets.UTF_8).length > 250) {
			cacheKey = cacheKey.substring(0, cacheKey.length() - 1);
		}
		return cacheKey;
	}

	@Override
	public boolean put(String key, int expire, Object data) {
		try {
			Future<Boolean> result = memcachedClient.set(this.cacheKey(key), expire, data);
			// Blocks until memcached answers; a failure or interrupt is logged and reported as
			// false.
			return result.get();
		} catch (Throwable e) {
			log.warn("Error when put cache.");
		}
		return false;
	}

	@Override
	public boolean put(String key, Object data) {
		try {
			int expire = 0;
			if (Detect.notEmpty(expiredTime)) {
				if (Detect.isNumeric(expiredTime)) {
					expire = Integer.parseInt(expiredTime);
				} else {
					// Unlike the two-level implementation, a time that fails to parse lands in the
					// catch below, so nothing is stored and the call returns false.
					Date current = new Date();
					String dateStr = DateUtil.toDateString(current);
					Date expiredDate = DateUtil.toDateTime(dateStr + " " + expiredTime);
					Calendar cal = Calendar.getInstance();
					cal.setTime(expiredDate);
					if (expiredDate.before(current)) {
						cal.add(Calendar.DATE, 1);
					}
					expire = (int) (cal.getTimeInMillis() - current.getTime()) / 1000;
				}
			}
			return put(key, expire, data);
		} catch (Throwable e) {
			log.warn("Error when put cache.");
		}
		return false;
	}

	@Override
	public boolean remove(String key) {
		try {
			Future<Boolean> result = memcachedClient.delete(this.cacheKey(key));
			return result.get();
		} catch (Throwable e) {
			log.warn("Error when remove cache.");
		}
		return false;
	}

	@Override
	public Object get(String key) {
		try {
			// Any failure while reading deletes the remote entry and yields null, the same value a
			// plain miss returns.
			return memcachedClient.get(this.cacheKey(key));
		} catch (Throwable e) {
			log.warn("Error when get cache of " + key + ".");
			remove(key);
		}
		return null;
	}

	public MemcachedClient getMemcachedClient() {
		return memcachedClient;
	}

	public void setMemcachedClient(MemcachedClient memcachedClient) {
		this.memcachedClient = memcachedClient;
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
}
