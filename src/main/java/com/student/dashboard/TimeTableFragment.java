/*
 * A support-library Fragment, declaring no members beyond those it inherits.
 */
package com.student.dashboard;

public class TimeTableFragment extends android.support.v4.app.Fragment {
}
