/*
 * Names the help categories; buildTree adds topics only for How_DO_I and Troubleshooting.
 */
package com.jalnenor.barracuda.help;

public enum HelpTypes
{
    USER_GUIDE, How_DO_I, Troubleshooting, Glossary, Customer_Support, About
}
