package com.eldatia.rtk3.app.model;

import java.io.Serializable;
import java.util.List;

/** An identity (membership) of the unit data u.identity.identitys. */
public class ProductBean implements Serializable {
    public String no;
    public String name;
    public String img;
    public boolean isOwn;
    public String expiry;
    public List<Case> case_list;
    public List<Source> identity_source;

    /** A plan to buy the identity with. */
    public static class Case implements Serializable {
        public String name;
        public String amount;
    }

    /** A course, question set or other item that comes with the identity. */
    public static class Source implements Serializable {
        public String type;
        public String no;
        public String name;
    }
}
