package com.jalnenor.barracuda.data;

/**
 * The Interface DataNormalizerIntf generic type to use for data normalization (if needed).
 *
 * @param <T> the type of object to normalize and return a normalized copy of
 */
public interface DataNormalizerIntf<T> {
    
    /**
     * Normalize the object.
     *
     * @param    obj to clone return new reference that is
     *             "Normalized" to meet criteria, can be the same
     *             reference if no changes needed
     * @return the t
     */
    public T normalize(T obj);
}
