/*
 * Holds one entered word, shown by AddText's list rows.
 */
package com.privolia.typoeffect.photoeditor;

public class Model {
    String name;

    public Model(String name) {
        this.name = name;
    }
}
