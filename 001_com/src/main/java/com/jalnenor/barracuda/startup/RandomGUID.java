package com.jalnenor.barracuda.startup;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import org.apache.log4j.Logger;

/**
 * The hash input is only the local host string s_id. Every call in one JVM on one machine
 * therefore returns the same value.
 */
public class RandomGUID {

    /**
     * Logger.
     */
    private static final Logger log = Logger.getLogger(RandomGUID.class);

    /**
     * StringValue before md5.
     */
    public String valueBeforeMD5 = "";

    /**
     * StringValue after md5.
     */
    public String valueAfterMD5 = "";

    /**
     * Random number.
     */
    private static Random myRand;

    /**
     * Secure random number.
     */
    private static SecureRandom mySecureRand = new SecureRandom();

    /**
     * String for local host.
     */
    private static String s_id;

    /*
     * Static block to initialize the myRand variable with a seed from SecureRandom().nextLong()
     * and to read the local host.
     */
    static {
        final long secureInitializer = mySecureRand.nextLong();
        myRand = new Random(secureInitializer);
        try {
            // If the lookup fails, s_id stays null. StringBuffer.append(null) then adds the text
            // "null", and that text is what gets hashed.
            s_id = InetAddress.getLocalHost().toString();
        } catch (final UnknownHostException ex) {
            log.error("Error while accessing localHost" 
                    + ex.getMessage());
        }
            
    }

    /**
     * Method to get the GUID derived from the MD5 hash of the local host.
     * 
     * @param secure
     *            unused
     * @return String RandomGUID
     */
    public String getRandomGUID(boolean secure) {
        MessageDigest md5 = null;
        final StringBuffer sbValueBeforeMD5 = new StringBuffer();
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (final NoSuchAlgorithmException e) {
            log.error("Error while generating  RandomGUID"
                     + e.getMessage());
        }
        try {
            sbValueBeforeMD5.append(s_id);
            valueBeforeMD5 = sbValueBeforeMD5.toString();
            // getBytes() uses the platform default charset.
            md5.update(valueBeforeMD5.getBytes());
            final byte[] array = md5.digest();
            final StringBuffer sb = new StringBuffer();
            for (int j = 0; j < array.length; ++j) {
                // Masking maps the signed byte to 0..255, and the padding keeps two hex digits per
                // byte. Example: byte 0x0A gives "0a", so the 16 MD5 bytes give 32 characters.
                final int b = array[j] & 0xFF;
                if (b < 0x10) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(b));
            }
            valueAfterMD5 = sb.toString();
        } catch (final Exception e) {
            log.error("Error accured" + e.getMessage());
        }
        return valueAfterMD5;
    }

    /**
     * Method toString.
     * 
     * @return <code>String</code>
     */
    @Override
    public String toString() {
        // Needs at least 20 characters from getRandomGUID, otherwise substring throws. 32 hex
        // characters become groups of 8-4-4-4-12.
        String raw = valueAfterMD5.toUpperCase();
        final StringBuffer sb = new StringBuffer();
        sb.append(raw.substring(0, 8));
        sb.append("-");
        sb.append(raw.substring(8, 12));
        sb.append("-");
        sb.append(raw.substring(12, 16));
        sb.append("-");
        sb.append(raw.substring(16, 20));
        sb.append("-");
        sb.append(raw.substring(20));
        return sb.toString();
    }
}
