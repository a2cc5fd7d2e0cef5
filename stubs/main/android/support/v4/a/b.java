/*
 * Stand-in for android.support.v4.a.b, the LruCache of the Android support library as this app's
 * build knew it under a shortened name that no package registry serves. It hands every call on to
 * android.util.LruCache: a(K) is get, a(K, V) is put, the protected a(boolean, K, V, V) is
 * entryRemoved and the protected b(V) is sizeOf.
 */
package android.support.v4.a;

import android.util.LruCache;

public class b<K, V> {
	private final LruCache<K, V> cache;

	public b(int maxSize) {
		cache = new LruCache<K, V>(maxSize) {
			@Override
			protected int sizeOf(K key, V value) {
				return b.this.b(value);
			}

			@Override
			protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
				b.this.a(evicted, key, oldValue, newValue);
			}
		};
	}

	public V a(K key) {
		return cache.get(key);
	}

	public V a(K key, V value) {
		return cache.put(key, value);
	}

	protected void a(boolean evicted, K key, V oldValue, V newValue) {
	}

	protected int b(V value) {
		return 1;
	}
}
