package com.jalnenor.barracuda.util;

/**
 * Interface for normalization of data based on some criteria like normalization of date w.r.t. to time and vice versa
 *
 * @param <T> type of the data
 */
public interface DataNormalizerInf<T> {

    /**
     * Given data will be changed based on some implementation specific criteria
     * @param data data to normalize
     * @return normalized data
     */
    T normalize(T data);
}
