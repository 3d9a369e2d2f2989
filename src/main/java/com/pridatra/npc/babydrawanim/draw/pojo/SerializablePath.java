/*
 * Path subtype marked Serializable, with a package-private copy constructor that duplicates
 * another path.
 */
package com.pridatra.npc.babydrawanim.draw.pojo;

import android.graphics.Path;

import java.io.Serializable;

public class SerializablePath extends Path implements Serializable {

    public SerializablePath() {
        super();
    }

    SerializablePath(SerializablePath path) {
        super(path);
    }
}
