/*
 * The screen shown for menu code 3 and for the "notice" notification.
 */
package com.student.dashboard;

public class NoticeFragment extends android.support.v4.app.Fragment {
}
