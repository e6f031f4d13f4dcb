/*
 * Pairs one run of date-pattern text with the pattern component it stands for. The one-argument
 * constructor classifies the text by its first character, and the two-argument one takes the
 * component as given. Equality and hash codes depend on both the component and the text, and
 * either may be null.
 */
package com.jalnenor.barracuda.gui.charts.util;

public class SimpleDatePatternElement
{
    public final SimpleDatePatternComponent type;
    public final String strValue;

    public SimpleDatePatternElement(String strValue)
    {
        // The text must be non-empty: an empty string makes charAt(0) throw
        // StringIndexOutOfBoundsException, and null throws NullPointerException.
        this(determineType(strValue), strValue);
    }

    public SimpleDatePatternElement(SimpleDatePatternComponent type, String strValue)
    {
        this.type = type;
        this.strValue = strValue;
    }

    public String toString()
    {
        return type + "(" + strValue + ")";
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Uses the same two fields as equals, so equal elements share a hash code, and a null
        // field counts as 0.
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        result = prime * result + ((strValue == null) ? 0 : strValue.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        SimpleDatePatternElement other = (SimpleDatePatternElement)obj;
        if (type == null)
        {
            if (other.type != null) return false;
        }
        else if (!type.equals(other.type)) return false;
        if (strValue == null)
        {
            if (other.strValue != null) return false;
        }
        else if (!strValue.equals(other.strValue)) return false;
        return true;
    }

    private static SimpleDatePatternComponent determineType(String strValue)
    {
        SimpleDatePatternComponent retval = SimpleDatePatternComponent.OTHER;

        // first char defines it
        char cFirst = strValue.charAt(0);

        // Scans in declaration order and keeps the first letter that matches; 'M' gives
        // MONTH_IN_YEAR, while a letter with no constant, such as 'x', leaves OTHER.
        for (SimpleDatePatternComponent type : SimpleDatePatternComponent.values())
        {
            if (cFirst == type.cLetter)
            {
                retval = type;
                break;
            }
        }

        return retval;
    }
}
