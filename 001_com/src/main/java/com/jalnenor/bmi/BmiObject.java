/*
 * Empty class used as the parameter and result type of Bmi.Message.
 */
package com.jalnenor.bmi;

public class BmiObject {
}
