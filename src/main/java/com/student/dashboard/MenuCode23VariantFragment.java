/*
 * Entry 23's screen when ModuleAccess.ids is "109,110,115,116".
 */
package com.student.dashboard;

public class MenuCode23VariantFragment extends android.support.v4.app.Fragment {
}
