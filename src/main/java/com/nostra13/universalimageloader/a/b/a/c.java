/*
 * Counts how often each cached bitmap is read and picks the least-read one when asked. A put that
 * the superclass accepts starts that bitmap at 0, and each lookup that finds it adds 1. A removal
 * drops its entry, and d() returns and forgets the bitmap with the lowest count. The Object
 * overloads only cast and forward to the typed methods.
 */
package com.nostra13.universalimageloader.a.b.a;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class c extends com.nostra13.universalimageloader.a.b.b {

	private final Map<Bitmap, Integer> a = Collections
			.synchronizedMap(new HashMap<Bitmap, Integer>());

	public c(int maxSize) {
		super(maxSize);
	}

	/**
	 * Byte size: for example, 400 row bytes times a height of 300 gives 120000.
	 */
	protected int a(Bitmap value) {
		return value.getRowBytes() * value.getHeight();
	}

	public Bitmap a(String key) {
		Bitmap value = (Bitmap) super.a(key);
		if (value != null) {
			// Bitmap found in memory cache
			Integer usageCount = a.get(value);
			// Only bitmaps that already have an entry are counted, so one forgotten by d() is not
			// added back.
			if (usageCount != null) {
				a.put(value, usageCount + 1);
			}
		}
		return value;
	}
	
	@Override
	public Object a(Object arg0) {
		return this.a((String) arg0);
	}
	
	@Override
	public boolean a(Object arg0, Object arg1) {
		return this.a((String) arg0, (Bitmap) arg1);
	}

	public boolean a(String key, Bitmap value) {
		boolean put = super.a(key, value);
		if (put) {
			// Putting the same bitmap again resets its count to 0. Counts are keyed by the Bitmap,
			// so one bitmap stored under two keys shares a single count.
			a.put(value, 0);
		}
		return put;
	}

	protected Reference<Bitmap> b(Bitmap value) {
		return new WeakReference<Bitmap>(value);
	}
	
	@Override
	public void b(Object arg0) {
		this.b((String) arg0);
	}

	public void b(String key) {
		// Uses super.a so this lookup does not raise the count. The value is fetched before
		// super.b removes the key.
		Bitmap value = (Bitmap) super.a(key);
		if (value != null) {
			a.remove(value);
		}
		super.b(key);
	}

	@Override
	protected Object c() {
		return d();
	}

	@Override
	protected Reference c(Object arg0) {
		return b((Bitmap) arg0);
	}

	@Override
	protected int d(Object arg0) {
		return a((Bitmap) arg0);
	}

	// Picks and forgets the least used bitmap
	protected Bitmap d() {
		Bitmap toRemove = null;
		Set<Map.Entry<Bitmap, Integer>> entrySet = a.entrySet();
		// Iterating a synchronizedMap's view requires holding the map's own lock.
		synchronized (a) {
			Integer lowestUsageCount = null;
			for (Map.Entry<Bitmap, Integer> entry : entrySet) {
				if (toRemove == null) {
					toRemove = entry.getKey();
					lowestUsageCount = entry.getValue();
				} else {
					Integer usageCount = entry.getValue();
					// Ties keep the first entry met. For example, with counts {x:3, y:1, z:1},
					// whichever of y or z is iterated first is chosen. An empty map yields null.
					if (usageCount < lowestUsageCount) {
						lowestUsageCount = usageCount;
						toRemove = entry.getKey();
					}
				}
			}
		}
		a.remove(toRemove);

		return toRemove;
	}
}
