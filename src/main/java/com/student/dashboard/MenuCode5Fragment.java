/*
 * A support-library Fragment, declaring no members beyond those it inherits.
 */
package com.student.dashboard;

public class MenuCode5Fragment extends android.support.v4.app.Fragment {
}
