/*
 * Entry 23's screen when ModuleAccess.ids holds other ids, such as "99".
 */
package com.student.dashboard;

public class MenuCode23Fragment extends android.support.v4.app.Fragment {
}
