/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.selbemex.crafter.bean.city;

public class Country {
}
