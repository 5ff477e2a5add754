/*
 * A model class with no fields or methods.
 */
package com.renvito.mim.model;

public class ListChat {
}
