/*
 * A support-library Fragment, declaring no members beyond those it inherits.
 */
package com.student.dashboard;

public class AssignmentFragment extends android.support.v4.app.Fragment {
}
