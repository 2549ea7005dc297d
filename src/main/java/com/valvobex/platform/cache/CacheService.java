package com.valvobex.platform.cache;

public interface CacheService {
	/**
	 * Key prefix used when no namespace is set.
	 */
	public static final String NAMESPACE = "VALVOBEX";
	/**
	 * Local-tier fallbacks when the configured size or expiry is not positive.
	 */
	public static final int DEFAULT_MAX_LOCAL_CACHE = 200;
	public static final int DEFAULT_EXPIRED_SECONDS = 900;

	/**
	 * 存入缓存
	 *
	 * @param key
	 * @param expire
	 *            指定过期时间，expire值 0：永不过期 >0：缓存秒数
	 * @param data
	 * @return
	 */
	public boolean put(String key, int expire, Object data);

	/**
	 * 存入缓存，缓存的时间在配置文件中设置
	 *
	 * @param key
	 * @param data
	 * @return
	 */
	public boolean put(String key, Object data);

	/**
	 * 删除缓存
	 *
	 * @param key
	 * @return
	 */
	public boolean remove(String key);

	/**
	 * 从缓存中读取
	 *
	 * @param key
	 * @return
	 */
	public Object get(String key);
}
