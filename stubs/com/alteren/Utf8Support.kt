// Stand-in for protobuf-lite's UTF-8 internals (Utf8, Utf8.DecodeUtil, UnsafeUtil, Internal): byte checks, unsafe byte access, the processor.
package com.alteren

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import java.nio.charset.Charset

class SurrogatePairException(index: Int, length: Int) : IllegalArgumentException("Unpaired surrogate at index $index of $length")

object ProtoInternal {
    @JvmField val utf8: Charset = Charsets.UTF_8
}

/** Byte access through sun.misc.Unsafe; indexes are relative to the array's first element. */
object UnsafeAccess {
    @JvmField val memoryAccessor = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
    @JvmField val byteArrayBaseOffset = memoryAccessor.arrayBaseOffset(ByteArray::class.java).toLong()

    @JvmStatic fun getByte(index: Long, bytes: ByteArray): Byte = memoryAccessor.getByte(bytes, byteArrayBaseOffset + index)

    @JvmStatic fun putByte(bytes: ByteArray, index: Long, value: Byte) = memoryAccessor.putByte(bytes, byteArrayBaseOffset + index, value)
}

/** Unsafe's getLong with the offset first, as the processor calls it. */
fun sun.misc.Unsafe.getLong(offset: Long, target: Any): Long = getLong(target, offset)

object Utf8Decoding {
    private fun bad(b: Byte) = b > -65

    private fun trail(b: Byte) = b.toInt() and 0x3f

    @JvmStatic fun handleTwoBytes(b1: Byte, b2: Byte, out: CharArray, pos: Int) {
        // Leads 0x80..0xC1 are continuation bytes or overlong forms.
        if (b1 < -62 || bad(b2)) throw InvalidProtocolBufferException.a()
        out[pos] = (b1.toInt() and 0x1f shl 6 or trail(b2)).toChar()
    }

    @JvmStatic fun handleThreeBytes(b1: Byte, b2: Byte, b3: Byte, out: CharArray, pos: Int) {
        if (bad(b2) || b1.toInt() == -32 && b2 < -96 || b1.toInt() == -19 && b2 >= -96 || bad(b3)) {
            throw InvalidProtocolBufferException.a()
        }
        out[pos] = (b1.toInt() and 0xf shl 12 or (trail(b2) shl 6) or trail(b3)).toChar()
    }

    @JvmStatic fun handleFourBytes(b1: Byte, b2: Byte, b3: Byte, b4: Byte, out: CharArray, pos: Int) {
        if (bad(b2) || (b1.toInt() shl 28) + (b2 + 112) shr 30 != 0 || bad(b3) || bad(b4)) {
            throw InvalidProtocolBufferException.a()
        }
        val codePoint = b1.toInt() and 7 shl 18 or (trail(b2) shl 12) or (trail(b3) shl 6) or trail(b4)
        out[pos] = Character.highSurrogate(codePoint)
        out[pos + 1] = Character.lowSurrogate(codePoint)
    }
}

/**
 * The processor here depends on libcore.io.Memory alone. Protobuf uses the unsafe processor only
 * if Unsafe is usable and the code is not on an Android device, and it does not count a
 * Robolectric run as one.
 */
object Utf8Support {
    /** The processor in use: the checked-array one on Android's runtime (libcore present), else the unsafe one. */
    @JvmField val processor = ComposeUtils(if (runCatching { Class.forName("libcore.io.Memory") }.isSuccess) 0 else 1)

    /** The state of a sequence cut short at [limit]; its lead is the byte before [index]. */
    @JvmStatic fun incompleteStateInRange(index: Int, bytes: ByteArray, limit: Int): Int {
        val leading = bytes[index - 1].toInt()
        return when (limit - index) {
            0 -> if (leading > -12) -1 else leading
            1 -> incompleteStateOfTwo(leading, bytes[index].toInt())
            2 -> incompleteStateOfThree(leading, bytes[index].toInt(), bytes[index + 1].toInt())
            else -> throw AssertionError()
        }
    }

    @JvmStatic fun incompleteStateOfTwo(leading: Int, second: Int): Int =
        if (leading > -12 || second > -65) -1 else leading xor (second shl 8)

    @JvmStatic fun incompleteStateOfThree(leading: Int, second: Int, third: Int): Int =
        if (leading > -12 || second > -65 || third > -65) -1 else leading xor (second shl 8) xor (third shl 16)
}

typealias ByteSequence = ByteChunk

typealias ByteBlock = ByteChunk
