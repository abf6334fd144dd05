// Stands in for the host app's Wire runtime, written from how this tree's generated classes call it.
package com.squareup.wire;

/** A generated enum; getValue() is the number written on the wire. */
public interface ProtoEnum {
    int getValue();
}
