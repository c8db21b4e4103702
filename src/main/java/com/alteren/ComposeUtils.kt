/*
 * Decodes, encodes and validates UTF-8 in byte arrays, and also holds Compose and Android text
 * helpers. Each UTF-8 method takes one of two paths, chosen by the instance's kind. Kind 0 indexes
 * the array directly. Any other kind reads and writes through UnsafeAccess, and first skips an
 * ASCII prefix with scanAsciiPrefix, eight bytes per read. Malformed input shows up as
 * InvalidProtocolBufferException when decoding, SurrogatePairException or
 * ArrayIndexOutOfBoundsException when encoding, and a false result when validating. The
 * companion's composable helpers open and close matching composer groups, and most remember values
 * keyed on their inputs, so every group a change adds must also be closed.
 */
package com.alteren

import android.content.Context
import android.os.BaseBundle
import android.os.Build
import android.text.Spannable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import android.view.View

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composer

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.stripe.android.financialconnections.features.reset.ResetState
import com.stripe.android.financialconnections.features.reset.ResetViewModel
import com.stripe.android.financialconnections.presentation.FinancialConnectionsSheetNativeViewModel

import java.util.Locale

/**
 * kind is fixed at construction and picks the strategy of every UTF-8 method: 0 for plain array
 * indexing, anything else for the UnsafeAccess path.
 */
class ComposeUtils(@JvmField val kind: Int) {

  /**
   * Decodes size bytes starting at offset into a String. Both paths first reject a negative offset
   * or size, or a range past the array end: OR-ing the three ints leaves the sign bit set if any
   * of them is negative. The char buffer holds size chars. For example, bytes 68 C3 A9 with offset
   * 0 and size 3 copy 'h'. Then lead byte C3 (-61, below -32) takes the two-byte branch, and the
   * result is a two-char string. A lead byte whose continuation bytes run past the range throws.
   */
  @Throws(InvalidProtocolBufferException::class)
  fun decodeUtf8(offset: Int, bytes: ByteArray, size: Int): String {
    when (kind) {
      0 -> {
        if (offset or size or bytes.size - offset - size < 0) {
          throw ArrayIndexOutOfBoundsException(
            String.format("buffer length=%d, index=%d, size=%d", bytes.size, offset, size)
          )
        }
        var pos = offset
        val limit = pos + size
        val chars = CharArray(size)
        var charCount = 0
        // Copies the leading ASCII run directly.
        while (pos < limit) {
          val b = bytes[pos]
          if (b < 0) {
            break
          }
          pos++
          chars[charCount] = b.toInt().toChar()
          charCount++
        }
        // After the first non-ASCII byte, each lead byte picks its branch by its signed value.
        // Non-negative is ASCII, below -32 starts a two-byte form, below -16 a three-byte form,
        // and anything else a four-byte form. The Utf8Decoding handlers write the decoded chars at
        // charCount.
        while (pos < limit) {
          val next = pos + 1
          val b = bytes[pos]
          // Copies a whole run of ASCII bytes in one inner loop, so mixed text does not go back
          // through the branch tests for every byte.
          if (b >= 0) {
            var out = charCount + 1
            chars[charCount] = b.toInt().toChar()
            var scan = next
            while (scan < limit) {
              val b1 = bytes[scan]
              if (b1 < 0) {
                break
              }
              scan++
              chars[out] = b1.toInt().toChar()
              out++
            }
            charCount = out
            pos = scan
            continue
          }
          // This branch only checks that the continuation byte lies inside the range before
          // handing both bytes to handleTwoBytes.
          if (b < -32) {
            if (next >= limit) {
              throw InvalidProtocolBufferException.a()
            }
            pos += 2
            Utf8Decoding.handleTwoBytes(b, bytes[next], chars, charCount)
            charCount++
            continue
          }
          if (b < -16) {
            if (next >= limit - 1) {
              throw InvalidProtocolBufferException.a()
            }
            val third = pos + 2
            val second = bytes[next]
            pos += 3
            Utf8Decoding.handleThreeBytes(b, second, bytes[third], chars, charCount)
            charCount++
            continue
          }
          // The four-byte form needs next, pos + 2 and pos + 3 inside the range, hence the limit -
          // 2 bound.
          if (next >= limit - 2) {
            throw InvalidProtocolBufferException.a()
          }
          val second = bytes[next]
          val fourth = pos + 3
          val third = bytes[pos + 2]
          pos += 4
          Utf8Decoding.handleFourBytes(b, second, third, bytes[fourth], chars, charCount)
          // a four-byte sequence becomes a surrogate pair
          charCount += 2
        }
        // Only the first charCount chars are filled, so the string is cut to that length.
        return String(chars, 0, charCount)
      }

      else -> {
        if (offset or size or bytes.size - offset - size < 0) {
          throw ArrayIndexOutOfBoundsException(
            String.format("buffer length=%d, index=%d, size=%d", bytes.size, offset, size)
          )
        }
        // Starts from the word-at-a-time ASCII prefix, then extends it byte by byte. This is
        // needed because scanAsciiPrefix returns 0 for inputs under 16 bytes.
        var end = scanAsciiPrefix(size, offset.toLong(), bytes) + offset
        val limit = offset + size
        while (end < limit && UnsafeAccess.getByte(end.toLong(), bytes) >= 0) {
          end++
        }
        val result: String
        // When every byte is ASCII, the string is built straight from the array with
        // ProtoInternal.utf8, skipping the char buffer.
        if (end == limit) {
          result = String(bytes, offset, size, ProtoInternal.utf8)
        } else {
          // Mixed input: the ASCII prefix already found is copied first. Then the same branch
          // logic as kind 0 runs from end, reading through UnsafeAccess.
          val chars = CharArray(size)
          var charCount = 0
          var pos = offset
          while (pos < end) {
            chars[charCount] = UnsafeAccess.getByte(pos.toLong(), bytes).toInt().toChar()
            pos++
            charCount++
          }
          while (end < limit) {
            val next = end + 1
            val b = UnsafeAccess.getByte(end.toLong(), bytes)
            if (b >= 0) {
              var out = charCount + 1
              chars[charCount] = b.toInt().toChar()
              var scan = next
              while (scan < limit) {
                val b1 = UnsafeAccess.getByte(scan.toLong(), bytes)
                if (b1 < 0) {
                  break
                }
                scan++
                chars[out] = b1.toInt().toChar()
                out++
              }
              charCount = out
              end = scan
              continue
            }
            if (b < -32) {
              if (next >= limit) {
                throw InvalidProtocolBufferException.a()
              }
              end += 2
              Utf8Decoding.handleTwoBytes(b, UnsafeAccess.getByte(next.toLong(), bytes), chars, charCount)
              charCount++
              continue
            }
            if (b < -16) {
              if (next >= limit - 1) {
                throw InvalidProtocolBufferException.a()
              }
              val third = end + 2
              val second = UnsafeAccess.getByte(next.toLong(), bytes)
              end += 3
              Utf8Decoding.handleThreeBytes(b, second, UnsafeAccess.getByte(third.toLong(), bytes), chars, charCount)
              charCount++
              continue
            }
            if (next >= limit - 2) {
              throw InvalidProtocolBufferException.a()
            }
            val second = UnsafeAccess.getByte(next.toLong(), bytes)
            val fourth = end + 3
            val third = UnsafeAccess.getByte((end + 2).toLong(), bytes)
            end += 4
            Utf8Decoding.handleFourBytes(
              b,
              second,
              third,
              UnsafeAccess.getByte(fourth.toLong(), bytes),
              chars,
              charCount
            )
            charCount += 2
          }
          result = String(chars, 0, charCount)
        }
        return result
      }
    }
  }

  /**
   * Writes text as UTF-8 into bytes starting at offset, with offset + length as the exclusive
   * limit. It returns the index just past the last byte written, not a byte count. Running out of
   * room throws ArrayIndexOutOfBoundsException, and an unpaired surrogate throws
   * SurrogatePairException. Bytes written before a throw stay in the array.
   */
  fun encodeUtf8(
    text: String,
    bytes: ByteArray,
    offset: Int,
    length: Int
  ): Int {
    when (kind) {
      // The fast path copies ASCII chars one to one until the first char at or above 0x80, or
      // until the limit is reached.
      0 -> {
        val utf16Length = text.length
        val limit = length + offset
        var i = 0
        while (i < utf16Length) {
          val index = i + offset
          if (index >= limit) {
            break
          }
          val c = text[i]
          if (c >= '\u0080') {
            break
          }
          bytes[index] = c.code.toByte()
          i++
        }
        val end: Int
        // All chars were ASCII and fitted, so the end is offset plus the char count.
        if (i == utf16Length) {
          end = offset + utf16Length
        } else {
          // General loop, where j is the next write index. An ASCII char that no longer fits falls
          // through every branch to the final throw.
          var j = offset + i
          while (i < utf16Length) {
            val c = text[i]
            if (c < '\u0080' && j < limit) {
              bytes[j] = c.code.toByte()
              j++
            } else if (c < '\u0800' && j <= limit - 2) {
              val second = j + 1
              bytes[j] = (c.code ushr 6 or 0x3c0).toByte()
              j += 2
              bytes[second] = (c.code and 0x3f or 0x80).toByte()
            } else {
              // Entered for a surrogate char, or for a three-byte char with fewer than three bytes
              // left. Only a surrogate can reach the inner branch, since it needs four free bytes.
              // There the char must be a high surrogate followed by its low surrogate. The pair
              // becomes one code point written as four bytes, and i skips both chars.
              if (c >= '\ud800' && '\udfff' >= c || j > limit - 3) {
                if (j <= limit - 4) {
                  val lowIndex = i + 1
                  var failedIndex = i
                  if (lowIndex != text.length) {
                    val low = text[lowIndex]
                    if (Character.isSurrogatePair(c, low)) {
                      val codePoint = Character.toCodePoint(c, low)
                      bytes[j] = (codePoint ushr 18 or 0xf0).toByte()
                      bytes[j + 1] = (codePoint ushr 12 and 0x3f or 0x80).toByte()
                      val fourth = j + 3
                      bytes[j + 2] = (codePoint ushr 6 and 0x3f or 0x80).toByte()
                      j += 4
                      bytes[fourth] = (codePoint and 0x3f or 0x80).toByte()
                      i = lowIndex + 1
                      continue
                    }
                    failedIndex = lowIndex
                  }
                  throw SurrogatePairException(failedIndex - 1, utf16Length)
                }
                // Without room for four bytes, an unpaired surrogate is still reported as a
                // surrogate error. Any other char, or a valid pair, gets the out-of-bounds error.
                if ('\ud800' <= c && c <= '\udfff') {
                  val lowIndex = i + 1
                  if (lowIndex == text.length || !Character.isSurrogatePair(c, text[lowIndex])) {
                    throw SurrogatePairException(i, utf16Length)
                  }
                }
                throw ArrayIndexOutOfBoundsException("Failed writing $c at index $j")
              }
              // Any other char takes three bytes: a 1110 prefix with the top four bits, then two
              // six-bit continuation bytes.
              bytes[j] = (c.code ushr 12 or 0x1e0).toByte()
              val third = j + 2
              bytes[j + 1] = (c.code ushr 6 and 0x3f or 0x80).toByte()
              j += 3
              bytes[third] = (c.code and 0x3f or 0x80).toByte()
            }
            i++
          }
          end = j
        }
        return end
      }

      else -> {
        // Unsafe path: address starts as an array index, and limit = offset + length. Text longer
        // than length chars, or a range past the array end, is rejected up front. Chars that need
        // several bytes are still checked against limit one by one.
        var address = offset.toLong()
        val limit = length + address
        val utf16Length = text.length
        if (utf16Length > length || bytes.size - length < offset) {
          throw ArrayIndexOutOfBoundsException(
            "Failed writing " + text[utf16Length - 1] + " at index " + (offset + length)
          )
        }
        // Unlike kind 0, this ASCII loop has no limit test, because the check above already
        // ensures that as many bytes as chars fit.
        var i = 0
        while (i < utf16Length) {
          val c = text[i]
          if (c >= '\u0080') {
            break
          }
          UnsafeAccess.putByte(bytes, address, c.code.toByte())
          i++
          address = 1L + address
        }
        if (i != utf16Length) {
          while (i < utf16Length) {
            val c = text[i]
            if (c < '\u0080' && address < limit) {
              UnsafeAccess.putByte(bytes, address, c.code.toByte())
              address += 1L
            } else if (c < '\u0800' && address <= limit - 2L) {
              val second = address + 1L
              UnsafeAccess.putByte(bytes, address, (c.code ushr 6 or 0x3c0).toByte())
              address += 2L
              UnsafeAccess.putByte(bytes, second, (c.code and 0x3f or 0x80).toByte())
            } else {
              if (c >= '\ud800' && '\udfff' >= c || address > limit - 3L) {
                if (address <= limit - 4L) {
                  val lowIndex = i + 1
                  var failedIndex = i
                  if (lowIndex != utf16Length) {
                    val low = text[lowIndex]
                    if (Character.isSurrogatePair(c, low)) {
                      val codePoint = Character.toCodePoint(c, low)
                      UnsafeAccess.putByte(bytes, address, (codePoint ushr 18 or 0xf0).toByte())
                      UnsafeAccess.putByte(bytes, address + 1L, (codePoint ushr 12 and 0x3f or 0x80).toByte())
                      val fourth = 3L + address
                      UnsafeAccess.putByte(bytes, address + 2L, (codePoint ushr 6 and 0x3f or 0x80).toByte())
                      address += 4L
                      UnsafeAccess.putByte(bytes, fourth, (codePoint and 0x3f or 0x80).toByte())
                      i = lowIndex + 1
                      continue
                    }
                    failedIndex = lowIndex
                  }
                  throw SurrogatePairException(failedIndex - 1, utf16Length)
                }
                if ('\ud800' <= c && c <= '\udfff') {
                  val lowIndex = i + 1
                  if (lowIndex == utf16Length || !Character.isSurrogatePair(c, text[lowIndex])) {
                    throw SurrogatePairException(i, utf16Length)
                  }
                }
                throw ArrayIndexOutOfBoundsException("Failed writing $c at index $address")
              }
              UnsafeAccess.putByte(bytes, address, (c.code ushr 12 or 0x1e0).toByte())
              val third = address + 2L
              UnsafeAccess.putByte(bytes, address + 1L, (c.code ushr 6 and 0x3f or 0x80).toByte())
              address += 3L
              UnsafeAccess.putByte(bytes, third, (c.code and 0x3f or 0x80).toByte())
            }
            i++
          }
        }
        // Returns the index past the last byte written, like kind 0.
        return address.toInt()
      }
    }
  }

  /**
   * Returns whether bytes from index up to the exclusive limit form well-formed UTF-8. Only a
   * final state of 0 gives true. A two-byte sequence cut off by limit leaves the lead byte as the
   * state. Longer cut-off sequences take their state from Utf8Support or unsafeIncompleteState.
   */
  fun isValidUtf8(index: Int, bytes: ByteArray, limit: Int): Boolean {
    var state = -1
    when (kind) {
      0 -> {
        var pos = index
        // Skips the ASCII prefix; an empty or all-ASCII range ends with state 0 and returns true.
        while (pos < limit && bytes[pos] >= 0) {
          pos++
        }
        state = 0
        while (pos < limit) {
          val next = pos + 1
          val leading = bytes[pos].toInt()
          if (leading < 0) {
            if (leading < -32) {
              // Two-byte form.
              if (next >= limit) {
                state = leading
                break
              }
              // Lead bytes 0xC0 and 0xC1 could only encode overlong forms, so the lead must be at
              // least -62. The continuation byte must be at most -65, that is within 0x80..0xBF.
              if (leading >= -62) {
                pos += 2
                if (bytes[next] <= -65) {
                  continue
                }
              }
              state = -1
              break
            }
            if (leading < -16) {
              // Three-byte form.
              if (next >= limit - 1) {
                state = Utf8Support.incompleteStateInRange(next, bytes, limit)
                return state == 0
              }
              val third = pos + 2
              val second = bytes[next].toInt()
              // Continuation bytes must be within 0x80..0xBF. After lead 0xE0 (-32), the second
              // byte must be at least 0xA0 to rule out overlong forms. After 0xED (-19), it must
              // be below 0xA0 to rule out surrogate code points.
              if (second <= -65 && (leading != -32 || second >= -96) && (leading != -19 || second < -96)) {
                pos += 3
                if (bytes[third] <= -65) {
                  continue
                }
              }
            } else {
              // Four-byte form.
              if (next >= limit - 2) {
                state = Utf8Support.incompleteStateInRange(next, bytes, limit)
                return state == 0
              }
              val third = pos + 2
              var second = bytes[next].toInt()
              if (second <= -65) {
                // Adding 112 to the second byte and shifting the lead byte's low bits into the top
                // of the int lets one shift-by-30 test accept only planes 1 to 16. This rejects
                // overlong four-byte forms and values past the Unicode range together.
                second += 112
                if ((second + (leading shl 28)) shr 30 == 0) {
                  val fourth = pos + 3
                  if (bytes[third] <= -65) {
                    pos += 4
                    if (bytes[fourth] <= -65) {
                      continue
                    }
                  }
                }
              }
            }
            state = -1
            return state == 0
          }
          // An ASCII byte after a multibyte sequence advances one byte.
          pos = next
        }
      }

      else -> {
        // Rejects a negative index or limit, or a limit past the array end, before any
        // UnsafeAccess read.
        if ((bytes.size - limit or (index or limit)) < 0) {
          throw ArrayIndexOutOfBoundsException(
            String.format("Array length=%d, index=%d, limit=%d", bytes.size, index, limit)
          )
        }
        val start = index.toLong()
        // length counts the bytes between index and limit. remaining tracks how many are still
        // unchecked, including the current lead byte.
        val length = (limit - start).toInt()
        val asciiCount = scanAsciiPrefix(length, start, bytes)
        var remaining = length - asciiCount
        var address = start + asciiCount
        while (true) {
          var leading = 0
          // Consumes ASCII bytes. On a negative byte, address has already moved past it, so
          // address points at the first continuation byte while remaining still counts the lead.
          while (remaining > 0) {
            val nextAddress = address + 1L
            leading = UnsafeAccess.getByte(address, bytes).toInt()
            if (leading < 0) {
              address = nextAddress
              break
            }
            remaining--
            address = nextAddress
          }
          if (remaining == 0) {
            state = 0
            break
          }
          // left is the number of bytes after the lead. A three-byte form needs at least 2 and a
          // four-byte form at least 3; otherwise the state comes from unsafeIncompleteState.
          val left = remaining - 1
          if (leading >= -32) {
            if (leading < -16) {
              // Three-byte form.
              if (left < 2) {
                state = unsafeIncompleteState(address, bytes, leading, left)
                break
              }
              remaining -= 3
              val nextAddress = 1L + address
              val second = UnsafeAccess.getByte(address, bytes).toInt()
              // Same range rules as kind 0: continuation at most 0xBF, no overlong form after
              // 0xE0, and no surrogate after 0xED.
              if (second > -65 || leading == -32 && second < -96 || leading == -19 && second >= -96) {
                state = -1
                break
              }
              address += 2L
              if (UnsafeAccess.getByte(nextAddress, bytes) > -65) {
                state = -1
                break
              }
            } else {
              // Four-byte form.
              if (left < 3) {
                state = unsafeIncompleteState(address, bytes, leading, left)
                break
              }
              remaining -= 4
              val nextAddress = 1L + address
              var second = UnsafeAccess.getByte(address, bytes).toInt()
              if (second > -65) {
                state = -1
                break
              }
              // The same folded plane check as kind 0.
              second += 112
              if ((second + (leading shl 28)) shr 30 != 0) {
                state = -1
                break
              }
              val thirdAddress = address + 2L
              if (UnsafeAccess.getByte(nextAddress, bytes) > -65) {
                state = -1
                break
              }
              address += 3L
              if (UnsafeAccess.getByte(thirdAddress, bytes) > -65) {
                state = -1
                break
              }
            }
          } else {
            // Two-byte form.
            if (left == 0) {
              // A lone two-byte lead at the end of the range returns the lead byte as the state,
              // so the result is false.
              state = leading
              break
            }
            remaining -= 2
            // A lead below -62, or a bad continuation byte, breaks out with state still -1, either
            // from the start or from the previous pass.
            if (leading < -62) {
              break
            }
            val nextAddress = 1L + address
            if (UnsafeAccess.getByte(address, bytes) > -65) {
              break
            }
            address = nextAddress
          }
          // Reached after every complete multibyte sequence, and the loop goes on. Only running
          // out of bytes in the ASCII scan sets state to 0.
          state = -1
        }
      }
    }
    return state == 0
  }

  companion object {

    /**
     * Lays out the reset screen body in a ScreenScaffold, with one lambda built from onCloseClick
     * and one from the payload and onCloseFromErrorClick. The restart group's scope gets a
     * ScreenRestartLambda holding the same arguments, which Compose keeps for recomposing this
     * group.
     */
    @JvmStatic
    fun resetContent(
      payload: AsyncState,
      onCloseClick: CloseClickListener,
      onCloseFromErrorClick: BoundFunctionRef,
      composer: Composer,
      changed: Int
    ) {
      val ec = composer as ComposerState
      ec.startRestartGroup(-1778634189)
      ScreenScaffold.scaffold(
        ComposableLambdas.composableLambda(ec, -1440831068, ComposableBodyLambda(changed, 27, onCloseClick)),
        ComposableLambdas.composableLambda(
          ec,
          -173929120,
          ContentBodyLambda(payload, onCloseFromErrorClick, changed, 2)
        ),
        ec,
        54
      )
      val scope = ec.endRestartGroup()
      if (scope != null) {
        scope.updateBlock = ScreenRestartLambda(payload, onCloseClick, onCloseFromErrorClick, changed, 2)
      }
    }

    @JvmStatic
    fun resetScreen(changed: Int, composer: Composer) {
      val ec = composer as ComposerState
      ec.startRestartGroup(594421417)
      // changed of 0 together with canSkip skips the whole body. The restart block is still
      // installed afterwards.
      if (changed == 0 && ec.canSkip()) {
        ec.skipToGroupEnd()
      } else {
        ec.startReplaceableGroup(512170640)
        // The composition must sit in a ComponentActivity, and the lifecycle owner must be both a
        // view-model store owner and a saved-state owner. Any missing piece throws
        // IllegalStateException.
        val lifecycleOwner = ec.consume(AndroidLocals.localLifecycleOwner) as LifecycleHost
        val activity: ComponentActivity = ViewModelLookup.findActivity(ec.consume(AndroidLocals.localContext) as Context)
          ?: throw IllegalStateException("Composable is not hosted in a ComponentActivity!")
        val storeOwner = lifecycleOwner as? ViewModelOwner
          ?: throw IllegalStateException("LifecycleOwner must be a ViewModelStoreOwner!")
        val savedStateOwner = lifecycleOwner as? SavedStateOwner
          ?: throw IllegalStateException("LifecycleOwner must be a SavedStateRegistryOwner!")
        val registry = savedStateOwner.savedStateRegistry()
        val viewModelClass = ResetViewModel::class
        val view = ec.consume(AndroidLocals.localView) as View
        // The view-model context is remembered, and rebuilt only when one of these four keys
        // changes.
        val keys = arrayOf<Any?>(lifecycleOwner, activity, storeOwner, registry)
        ec.startReplaceableGroup(-568225417)
        var keysChanged = false
        for (index in 0 until 4) {
          keysChanged = keysChanged or ec.changed(keys[index])
        }
        var rememberedContext = ec.rememberedValue()
        val empty = ComposerConstants.empty
        if (keysChanged || rememberedContext === empty) {
          // Prefers a fragment: either the lifecycle owner itself or one found from the current
          // view. Its arguments supply the value under "mavericks:arg"; without a fragment, the
          // activity intent's extras supply it. Either may be null.
          var fragment = lifecycleOwner as? HostFragment
          if (fragment == null) {
            fragment = ViewModelLookup.findFragment(view)
          }
          if (fragment != null) {
            val args: BaseBundle? = fragment.arguments
            val argument = if (args != null) args.get("mavericks:arg") else null
            rememberedContext = FragmentContext(activity, argument, fragment)
          } else {
            val extras: BaseBundle? = activity.intent.extras
            val argument = if (extras != null) extras.get("mavericks:arg") else null
            rememberedContext = ActivityContext(activity, argument, storeOwner, registry)
          }
          ec.updateRememberedValue(rememberedContext)
        }
        // Each end(false) closes the most recently started replaceable group, so this one closes
        // the context group. The view-model group and the outer group opened in the else branch
        // are closed after the view model is remembered.
        ec.end(false)
        val viewModelContext = rememberedContext as ViewModelScopeContext
        ec.startReplaceableGroup(511388516)
        // The view model is created by StateViewModelProvider, keyed by the class name, and only
        // when the class or context changes.
        val contextChanged = ec.changed(viewModelClass) or ec.changed(viewModelContext)
        var rememberedViewModel = ec.rememberedValue()
        if (contextChanged || rememberedViewModel === empty) {
          rememberedViewModel = StateViewModelProvider.provide(
            viewModelClass.java,
            ResetState::class.java,
            viewModelContext,
            viewModelClass.java.name
          )
          ec.updateRememberedValue(rememberedViewModel)
        }
        ec.end(false)
        val stateViewModel = rememberedViewModel as StateViewModel
        ec.end(false)
        val viewModel = stateViewModel as ResetViewModel
        val parentViewModel = ComposeSupport.parentViewModel(ec)
        // The payload value is read from the collected state and passed to resetContent. Both
        // close actions are bound to the parent view model.
        val payload = ViewModelLookup.collectAsState(viewModel, ResetStateProperties.payload, ec)
        ComposeSupport.backHandler(true, BackLambdas.onBack, ec, 54, 0)
        resetContent(
          payload.value as AsyncState,
          CloseClickListener(parentViewModel),
          BoundFunctionRef(
            1, parentViewModel, FinancialConnectionsSheetNativeViewModel::class.java, "onCloseFromErrorClick",
            "onCloseFromErrorClick(Ljava/lang/Throwable;)V", 0, 12
          ),
          ec,
          8
        )
      }
      val scope = ec.endRestartGroup()
      if (scope != null) {
        // The scope keeps a RestartLambda built from changed for later recomposition.
        scope.updateBlock = RestartLambda(changed, 26)
      }
    }

    /**
     * Runs one scroll at default priority, passing value, spec and a FloatHolder to
     * ScrollByLambda. Whatever the lambda stores in the holder is returned once scroll completes.
     */
    @JvmStatic
    suspend fun animateScrollBy(target: ScrollTarget, value: Float, spec: AnimSpec): Float {
      val consumed = FloatHolder()
      target.scroll(ScrollPriority.Default, ScrollByLambda(value, spec, consumed, null))
      return consumed.value
    }

    /**
     * The same as animateScrollBy, with a spring spec from AnimationSpecs.spring.
     */
    @JvmStatic
    suspend fun animateScrollByDefault(target: ScrollTarget, value: Float): Float {
      return animateScrollBy(target, value, AnimationSpecs.spring(0.0f, null, 7))
    }

    /**
     * Bit 2 of defaults marks label as omitted, and then "DeferredAnimation" is used. The
     * animation object is remembered and replaced only when transition changes, and a disposable
     * effect ties it to the transition. While the transition is seeking and an entry exists, each
     * composition re-targets the entry's animation to the current segment's initial and target
     * states.
     */
    @JvmStatic
    fun createDeferredAnimation(
      transition: AnimTransition,
      typeConverter: ValueConverter,
      label: String?,
      composer: Composer,
      defaults: Int
    ): DeferredTransitionAnimation {
      var label = label
      val ec = composer as ComposerState
      ec.startReplaceableGroup(-1714122528)
      if ((defaults and 2) != 0) {
        label = "DeferredAnimation"
      }
      ec.startReplaceableGroup(1157296644)
      val transitionChanged = ec.changed(transition)
      var remembered = ec.rememberedValue()
      if (transitionChanged || remembered === ComposerConstants.empty) {
        remembered = DeferredTransitionAnimation(transition, typeConverter, label)
        ec.updateRememberedValue(remembered)
      }
      ec.end(false)
      val deferred = remembered as DeferredTransitionAnimation
      Effects.disposableEffect(deferred, DisposableEffectLambda(11, transition, deferred), ec)
      if (transition.isSeeking()) {
        val entry = deferred.data.value as DeferredAnimationEntry?
        if (entry != null) {
          val owner = deferred.transition
          val initialValue = entry.targetValueByState(owner.segment().initialState())
          val targetValue = entry.targetValueByState(owner.segment().targetState())
          val spec = entry.transitionSpec(owner.segment()) as FiniteSpec
          entry.animation.updateInitialAndTarget(initialValue, targetValue, spec)
        }
      }
      ec.end(false)
      return deferred
    }

    /**
     * Remembers one ChildTransitionAnimation per transition. It is created with initialValue and a
     * zero vector derived from targetValue through the converter. Every composition pushes the new
     * target: while seeking, both ends are set; otherwise only the target, with animationSpec. The
     * effect lambda is remembered on both transition and animation, so it is rebuilt only when
     * either changes.
     */
    @JvmStatic
    fun createTransitionAnimation(
      transition: AnimTransition,
      initialValue: Any?,
      targetValue: Any?,
      animationSpec: FiniteSpec,
      typeConverter: ValueConverter,
      label: String,
      composer: Composer
    ): ChildTransitionAnimation {
      val ec = composer as ComposerState
      ec.startReplaceableGroup(-304821198)
      ec.startReplaceableGroup(1157296644)
      val transitionChanged = ec.changed(transition)
      var remembered = ec.rememberedValue()
      val empty = ComposerConstants.empty
      if (transitionChanged || remembered === empty) {
        remembered = ChildTransitionAnimation(
          transition,
          initialValue,
          ComposeSupport.zeroVectorFrom(typeConverter, targetValue),
          typeConverter,
          label
        )
        ec.updateRememberedValue(remembered)
      }
      ec.end(false)
      val animation = remembered as ChildTransitionAnimation
      if (transition.isSeeking()) {
        animation.updateInitialAndTarget(initialValue, targetValue, animationSpec)
      } else {
        animation.updateTarget(targetValue, animationSpec)
      }
      ec.startReplaceableGroup(511388516)
      val keysChanged = ec.changed(transition) or ec.changed(animation)
      var effect = ec.rememberedValue()
      if (keysChanged || effect === empty) {
        effect = DisposableEffectLambda(12, transition, animation)
        ec.updateRememberedValue(effect)
      }
      ec.end(false)
      Effects.disposableEffect(animation, effect as (Any?) -> Any?, ec)
      ec.end(false)
      return animation
    }

    @JvmStatic
    fun valuesEqual(first: Int, second: Int): Boolean {
      return first == second
    }

    /**
     * Renders each byte as text. Quote, apostrophe, backslash and the control codes 7 to 13 get
     * backslash escapes, and printable ASCII 32..126 is copied. Every other byte becomes a
     * backslash plus three octal digits. The builder starts at the input size and grows for
     * escapes.
     */
    @JvmStatic
    fun escapeBytes(input: ByteSequence): String {
      val builder = StringBuilder(input.size())
      for (index in 0 until input.size()) {
        val b = input.byteAt(index).toInt()
        when (b) {
          34 -> builder.append("\\\"")
          39 -> builder.append("\\'")
          92 -> builder.append("\\\\")
          7 -> builder.append("\\a")
          8 -> builder.append("\\b")
          9 -> builder.append("\\t")
          10 -> builder.append("\\n")
          11 -> builder.append("\\v")
          12 -> builder.append("\\f")
          13 -> builder.append("\\r")
          else -> {
            if (b >= 32 && b <= 126) {
              builder.append(b.toChar())
            } else {
              // octal escape
              builder.append('\\')
              // The top digit takes only two bits, so a byte read as negative still gives three
              // digits. -1 yields 3, 7, 7, that is \377, and 0 yields \000.
              builder.append(((b ushr 6 and 3) + 48).toChar())
              builder.append(((b ushr 3 and 7) + 48).toChar())
              builder.append(((b and 7) + 48).toChar())
            }
          }
        }
      }
      return builder.toString()
    }

    /**
     * Walks from view up through its parents via ViewTreeLambdas.parentView. It returns the first
     * non-null owner the mapping yields, or null when the walk ends without one.
     */
    @JvmStatic
    fun findViewModelOwner(view: View): ViewModelOwner? {
      return generateSequence(view, ViewTreeLambdas.parentView)
        .mapNotNull(ViewTreeLambdas.viewModelOwner)
        .firstOrNull() as ViewModelOwner?
    }

    /**
     * Tests (dx/rx)² + (dy/ry)² ≤ 1, with the radii unpacked from radius by CornerRadii. For rx
     * 10, ry 5 and a point 6 right of and 3 below the centre, 0.36 + 0.36 = 0.72, so the point is
     * inside. The boundary counts as inside.
     */
    @JvmStatic
    fun isInsideEllipse(x: Float, y: Float, radius: Long, centerX: Float, centerY: Float): Boolean {
      val dx = x - centerX
      val dy = y - centerY
      val radiusX = CornerRadii.x(radius)
      val radiusY = CornerRadii.y(radius)
      return dy * dy / (radiusY * radiusY) + dx * dx / (radiusX * radiusX) <= 1.0f
    }

    /**
     * An sp line height at a font scale up to 1.05 is converted directly. Above that scale, the sp
     * ratio of line height to font size is kept and applied to fontSize in pixels; for example,
     * 24sp over a font that converts to 16sp gives 1.5 × fontSize. An em value multiplies
     * fontSize, so 1.5em with 20px gives 30px. Any other unit returns NaN.
     */
    @JvmStatic
    fun resolveLineHeightInPx(lineHeight: Long, fontSize: Float, density: ScreenDensity): Float {
      val type = TextUnits.rawType(lineHeight)
      val scale: Float
      // 4294967296L is the sp unit type, 8589934592L the em unit type
      if (TextUnitTypes.isSame(type, 4294967296L)) {
        if (!(density.fontScale() > 1.05)) {
          return density.toPx(lineHeight)
        }
        val fontSizeSp = density.toSp(fontSize)
        scale = TextUnits.value(lineHeight) / TextUnits.value(fontSizeSp)
      } else {
        if (!TextUnitTypes.isSame(type, 8589934592L)) {
          return Float.NaN
        }
        scale = TextUnits.value(lineHeight)
      }
      return scale * fontSize
    }

    /**
     * Stores owner as a view tag under view_tree_view_model_store_owner; passing null stores null.
     */
    @JvmStatic
    fun setViewModelOwner(view: View, owner: ViewModelOwner?) {
      view.setTag(R.id.view_tree_view_model_store_owner, owner)
    }

    /**
     * Colors.unspecified means no color, so no span is added. Otherwise the color is converted to
     * ARGB and applied exclusive at both ends.
     */
    @JvmStatic
    fun setColor(spannable: Spannable, color: Long, start: Int, end: Int) {
      if (color != Colors.unspecified) {
        spannable.setSpan(ForegroundColorSpan(GraphicsUtils.toArgb(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      }
    }

    /**
     * sp sizes become an absolute pixel span rounded to an int, where false marks the size as
     * pixels rather than dip. em sizes become a relative span with the em value as the factor.
     * Other unit types add no span.
     */
    @JvmStatic
    fun setFontSize(spannable: Spannable, fontSize: Long, density: ScreenDensity, start: Int, end: Int) {
      val type = TextUnits.rawType(fontSize)
      if (TextUnitTypes.isSame(type, 4294967296L)) {
        spannable.setSpan(
          AbsoluteSizeSpan(GraphicsUtils.roundToInt(density.toPx(fontSize)), false),
          start,
          end,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
      } else if (TextUnitTypes.isSame(type, 8589934592L)) {
        spannable.setSpan(RelativeSizeSpan(TextUnits.value(fontSize)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      }
    }

    /**
     * A null list adds no span. From API 24 the helper builds the span from the whole list.
     * Earlier versions take a single locale: the first entry, or the first current locale from
     * LocaleProvider when the list is empty.
     */
    @JvmStatic
    fun setLocaleList(spannable: Spannable, localeList: TextLocaleList?, start: Int, end: Int) {
      if (localeList != null) {
        val span: Any
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          span = LocaleSpanHelper.instance.localeSpan(localeList)
        } else {
          val platformLocale = (if (localeList.locales.isEmpty()) {
            LocaleProvider.instance.current().first()
          } else {
            localeList.first()
          }).platformLocale as AndroidPlatformLocale
          val locale: Locale = platformLocale.locale
          span = LocaleSpan(locale)
        }
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      }
    }

    /**
     * Returns how many bytes from start are ASCII. It checks 8 bytes per getLong by masking each
     * byte's high bit, then finishes byte by byte. Inputs shorter than 16 bytes return 0 at once,
     * so callers must continue the scan themselves. Word reads add
     * UnsafeAccess.byteArrayBaseOffset to the index, while getByte is given the bare index. For 20
     * ASCII bytes, two words give 16, the byte loop adds 4, and 20 is returned.
     */
    @JvmStatic
    fun scanAsciiPrefix(length: Int, start: Long, bytes: ByteArray): Int {
      var address = start
      var count = 0
      if (length < 16) {
        return 0
      }
      while (true) {
        val nextCount = count + 8
        if (nextCount > length) {
          break
        }
        val offset = UnsafeAccess.byteArrayBaseOffset + address
        // stop at the first 8-byte word holding a byte with its high bit set
        if ((UnsafeAccess.memoryAccessor.getLong(offset, bytes) and 0x8080808080808080uL.toLong()) != 0L) {
          break
        }
        address += 8L
        count = nextCount
      }
      while (count < length) {
        val nextAddress = 1L + address
        if (UnsafeAccess.getByte(address, bytes) < 0) {
          return count
        }
        count++
        address = nextAddress
      }
      return length
    }

    /**
     * Turns a sequence cut off at the end of the range into a state value. remaining is the number
     * of bytes after the lead, from 0 to 2; anything else fails the assertion. With no bytes after
     * it, the lead itself is the state, unless it is above -12 (0xF4), which no valid sequence
     * starts with, giving -1. With one or two bytes, Utf8Support combines them.
     */
    @JvmStatic
    fun unsafeIncompleteState(address: Long, bytes: ByteArray, leading: Int, remaining: Int): Int {
      if (remaining != 0) {
        if (remaining != 1) {
          if (remaining != 2) {
            throw AssertionError()
          }
          return Utf8Support.incompleteStateOfThree(
            leading,
            UnsafeAccess.getByte(address, bytes).toInt(),
            UnsafeAccess.getByte(address + 1L, bytes).toInt()
          )
        }
        return Utf8Support.incompleteStateOfTwo(leading, UnsafeAccess.getByte(address, bytes).toInt())
      }
      return if (leading > -12) -1 else leading
    }

    /**
     * Bit 2 of defaults marks label as omitted, and then null is used. The transition is
     * remembered with no key, so it lasts for the life of this call site. Each composition drives
     * it through animateTo with flags derived from changed. The cleanup effect is remembered on
     * the transition.
     */
    @JvmStatic
    fun updateTransitionState(
      targetState: Any?,
      label: String?,
      composer: Composer,
      changed: Int,
      defaults: Int
    ): AnimTransition {
      var label = label
      val ec = composer as ComposerState
      ec.startReplaceableGroup(2029166765)
      if ((defaults and 2) != 0) {
        label = null
      }
      ec.startReplaceableGroup(-492369756)
      var remembered = ec.rememberedValue()
      val empty = ComposerConstants.empty
      if (remembered === empty) {
        remembered = AnimTransition(TransitionStateHolder(targetState), label)
        ec.updateRememberedValue(remembered)
      }
      ec.end(false)
      val transition = remembered as AnimTransition
      transition.animateTo(targetState, ec, changed and 0xe or (changed and 8 or 0x30))
      ec.startReplaceableGroup(1157296644)
      val transitionChanged = ec.changed(transition)
      var effect = ec.rememberedValue()
      if (transitionChanged || effect === empty) {
        effect = EffectCleanupLambda(transition, 1)
        ec.updateRememberedValue(effect)
      }
      ec.end(false)
      Effects.disposableEffect(transition, effect as (Any?) -> Any?, ec)
      ec.end(false)
      return transition
    }

    /**
     * Maps ordinal 0..5 to 1..6 by scanning the table for value - 1 == ordinal. Any other ordinal,
     * negatives included, gives 1; for example, 3 gives 4 and 9 gives 1.
     */
    @JvmStatic
    fun fromOrdinal(ordinal: Int): Int {
      val values = intArrayOf(1, 2, 3, 4, 5, 6)
      for (index in 0 until 6) {
        val value = values[index]
        if (value - 1 == ordinal) {
          return value
        }
      }
      return 1
    }

    /**
     * Picks the request shape from the credential's runtime class, testing each supported type in
     * turn, and a subclass matches its parent's branch. Each branch fills only the fields that
     * provider uses, and requestValue goes in the sixth argument. An OAuth credential returns its
     * cached request when one is set, and then requestValue is not used. Any other type throws
     * IllegalArgumentException.
     */
    @JvmStatic
    fun toAssertionRequest(credential: ProviderCredential, requestValue: String?): AssertionRequest {
      Checks.notNull(credential)
      if (GoogleProviderCredential::class.java.isAssignableFrom(credential.javaClass)) {
        val google = credential as GoogleProviderCredential
        val idToken = google.idToken
        val accessToken = google.accessToken
        return AssertionRequest(idToken, accessToken, "google.com", null, null, requestValue, null, null)
      }
      if (FacebookProviderCredential::class.java.isAssignableFrom(credential.javaClass)) {
        val accessToken = (credential as FacebookProviderCredential).accessToken
        return AssertionRequest(null, accessToken, "facebook.com", null, null, requestValue, null, null)
      }
      if (TwitterProviderCredential::class.java.isAssignableFrom(credential.javaClass)) {
        val twitter = credential as TwitterProviderCredential
        val secret = twitter.secret
        val token = twitter.token
        return AssertionRequest(null, token, "twitter.com", secret, null, requestValue, null, null)
      }
      if (GithubProviderCredential::class.java.isAssignableFrom(credential.javaClass)) {
        val accessToken = (credential as GithubProviderCredential).accessToken
        return AssertionRequest(null, accessToken, "github.com", null, null, requestValue, null, null)
      }
      if (PlayGamesProviderCredential::class.java.isAssignableFrom(credential.javaClass)) {
        val serverAuthCode = (credential as PlayGamesProviderCredential).serverAuthCode
        return AssertionRequest(null, null, "playgames.google.com", null, serverAuthCode, requestValue, null, null)
      }
      if (!OAuthProviderCredential::class.java.isAssignableFrom(credential.javaClass)) {
        throw IllegalArgumentException("Unsupported credential type.")
      }
      val oauth = credential as OAuthProviderCredential
      var request = oauth.cachedRequest
      if (request == null) {
        val rawNonce = oauth.rawNonce
        val pendingToken = oauth.pendingToken
        val idToken = oauth.idToken
        val accessToken = oauth.accessToken
        val providerId = oauth.providerId
        val secret = oauth.secret
        request = AssertionRequest(idToken, accessToken, providerId, secret, null, requestValue, rawNonce, pendingToken)
      }
      return request
    }

    /**
     * Applies the same escaping rules as escapeBytes to a ByteBlock. Quotes, backslash and control
     * codes 7 to 13 get named escapes, printable ASCII is copied, and the rest become three-digit
     * octal.
     */
    @JvmStatic
    fun escapeByteBlock(input: ByteBlock): String {
      val builder = StringBuilder(input.size())
      for (index in 0 until input.size()) {
        val b = input.byteAt(index).toInt()
        when (b) {
          34 -> builder.append("\\\"")
          39 -> builder.append("\\'")
          92 -> builder.append("\\\\")
          7 -> builder.append("\\a")
          8 -> builder.append("\\b")
          9 -> builder.append("\\t")
          10 -> builder.append("\\n")
          11 -> builder.append("\\v")
          12 -> builder.append("\\f")
          13 -> builder.append("\\r")
          else -> {
            if (b >= 32 && b <= 126) {
              builder.append(b.toChar())
            } else {
              // octal escape
              builder.append('\\')
              builder.append(((b ushr 6 and 3) + 48).toChar())
              builder.append(((b ushr 3 and 7) + 48).toChar())
              builder.append(((b and 7) + 48).toChar())
            }
          }
        }
      }
      return builder.toString()
    }
  }
}
