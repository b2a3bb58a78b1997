/*
 * A support-library Fragment, declaring no members beyond those it inherits.
 */
package com.student.dashboard;

public class MealMenuFragment extends android.support.v4.app.Fragment {
}
