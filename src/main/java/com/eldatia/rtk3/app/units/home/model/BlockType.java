/*
 * A block id plus options, which start as an empty Options object.
 */
package com.eldatia.rtk3.app.units.home.model;

public class BlockType {
    public String blockID;
    public Options options = new Options();

    public static class Options {
        public String overflow;
    }
}
