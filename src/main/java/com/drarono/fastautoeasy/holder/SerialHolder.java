/*
 * Wraps one Serial in a public, mutable field.
 */
package com.drarono.fastautoeasy.holder;

import com.drarono.fastautoeasy.db.model.Serial;

public class SerialHolder {
    public SerialHolder(Serial s) {
        serial = s;
    }
    public Serial serial;
}
