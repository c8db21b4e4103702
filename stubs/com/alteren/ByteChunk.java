// Stand-in for protobuf-lite's ByteString: a run of bytes (only its type is named here).
package com.alteren;

public abstract class ByteChunk {
}
