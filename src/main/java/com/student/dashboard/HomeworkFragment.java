/*
 * The screen a "homework" notification opens in place of the dashboard.
 */
package com.student.dashboard;

public class HomeworkFragment extends android.support.v4.app.Fragment {
}
