package com.bravevex.knowyourpolice;

/**
 * A stored row of the station cache, known by its id.
 */
public class Contact {
    private final int _id;

    public Contact(int id) {
        this._id = id;
    }

    public int getID() {
        return _id;
    }
}
