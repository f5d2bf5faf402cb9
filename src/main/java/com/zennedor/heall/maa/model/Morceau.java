/*
 * Pairs a clip title with a raw resource id; both are set once and only read afterwards.
 */
package com.zennedor.heall.maa.model;

/**
 * A clip of the fixed list: its title and its raw resource id.
 */
public class Morceau {

    private String title;

    private int raw;

    public Morceau(String title, int raw) {
        this.title = title;
        this.raw = raw;
    }

    public String getTitle() {
        return title;
    }

    public int getRaw() {
        return raw;
    }
}
