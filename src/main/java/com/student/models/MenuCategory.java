/*
 * A category type with no fields; AppConstants.getMenuCategories returns an empty list of it.
 */
package com.student.models;

public class MenuCategory {
}
