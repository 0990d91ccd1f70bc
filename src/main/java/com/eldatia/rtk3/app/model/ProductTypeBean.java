/*
 * A product type holding only an id and a name, both strings.
 */
package com.eldatia.rtk3.app.model;

public class ProductTypeBean {
    public String id, name;
}
