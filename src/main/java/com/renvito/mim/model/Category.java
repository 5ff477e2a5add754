/*
 * An empty model type, used as the element type of saved category lists.
 */
package com.renvito.mim.model;

public class Category {
}
