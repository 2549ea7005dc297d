/*
 * Task body called once per index by ThreadPoolHelper's loops.
 */
package com.valvobex.platform.concurrent;

public interface ConcurrentCallback<T> {
	public T execute(int index);
}
