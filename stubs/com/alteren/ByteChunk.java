// Stand-in for protobuf-lite's ByteString: an immutable run of bytes.
package com.alteren;

/**
 * Unlike ByteString, equals compares identity, not bytes.
 */
public abstract class ByteChunk {
    public abstract int size();

    public abstract byte byteAt(int index);

    public static ByteChunk copyFrom(byte[] bytes) {
        final byte[] copy = bytes.clone();
        return new ByteChunk() {
            public int size() {
                return copy.length;
            }

            public byte byteAt(int index) {
                return copy[index];
            }
        };
    }
}
