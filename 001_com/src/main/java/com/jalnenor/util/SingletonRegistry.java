package com.jalnenor.util;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one instance per class name, made on first request through the class's no-argument
 * constructor (which may be private).
 */
public class SingletonRegistry {

	private static final Map<String, Object> REGISTRY = new HashMap<String, Object>();

	/**
	 * Synchronized, so concurrent first calls for one class still create only one instance.
	 */
	public static synchronized Object getInstance(String className) {
		Object instance = REGISTRY.get(className);
		if (instance == null) {
			try {
				Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
				// This is needed so that a private constructor can be called.
				constructor.setAccessible(true);
				instance = constructor.newInstance();
			} catch (Exception e) {
				// Any failure here becomes this exception. Nothing is stored, so the next call
				// tries again.
				throw new IllegalStateException("Cannot create " + className, e);
			}
			REGISTRY.put(className, instance);
		}
		return instance;
	}
}
