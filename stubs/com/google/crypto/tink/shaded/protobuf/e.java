// Stand-in for Tink's shaded protobuf value type (obfuscated name e): a value a wrapper holds.
package com.google.crypto.tink.shaded.protobuf;

public class e {
}
