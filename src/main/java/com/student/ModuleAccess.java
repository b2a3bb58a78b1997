/*
 * A process-wide static string of comma-separated module ids.
 */
package com.student;

/** The configured module ids; the dashboard picks the screen for entry 23 from them. */
public class ModuleAccess {
    public static String ids = "";
}
