package com.jalnenor.barracuda.gui.charts.util;

/**
 * Defines a generic transformation for any arbitrary String to another String
 */
public interface StringTransformer
{
    /**
     * @param strRaw the String to transform
     * @return the transformed String
     */
    public String transform(String strRaw);
}
