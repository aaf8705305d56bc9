/*
 * Declares a class with no fields or methods.
 */
package com.dorromex.juhuishop.ui.index.good;

public class AssembleBuyBean {
}
