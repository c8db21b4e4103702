/*
 * A serializable description, under the type name redirect_to_url, of the bracketed field paths
 * where a redirect action's URL and return URL are read. Each path takes its default when its bit
 * in seen is clear. Equality, hashing and toString all use both paths.
 */
package com.alteren;

import kotlin.jvm.internal.Intrinsics;

@SerialTypeName("redirect_to_url")
public final class RedirectNextActionSpec extends NextActionBase {
    public static final RedirectNextActionSpecCompanion Companion = new RedirectNextActionSpecCompanion();
    public final String urlPath;
    public final String returnUrlPath;

    /**
     * Bit 1 of seen marks urlPath as given and bit 2 marks returnUrlPath. A clear bit uses the
     * default path. For example, seen = 1 keeps urlPath and gives returnUrlPath its default.
     */
    public RedirectNextActionSpec(int seen, String urlPath, String returnUrlPath) {
        if ((seen & 1) == 0) {
            this.urlPath = "next_action[redirect_to_url][url]";
        } else {
            this.urlPath = urlPath;
        }
        if ((seen & 2) == 0) {
            this.returnUrlPath = "next_action[redirect_to_url][return_url]";
        } else {
            this.returnUrlPath = returnUrlPath;
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RedirectNextActionSpec)) {
            return false;
        }
        RedirectNextActionSpec other = (RedirectNextActionSpec) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise uses equals.
        if (!Intrinsics.areEqual(this.urlPath, other.urlPath) || !Intrinsics.areEqual(this.returnUrlPath, other.returnUrlPath)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines the hashes as 31 times the urlPath hash plus the returnUrlPath hash, over the
        // same two fields that equals compares.
        return this.returnUrlPath.hashCode() + (this.urlPath.hashCode() * 31);
    }

    public final String toString() {
        return "RedirectNextActionSpec(urlPath=" + this.urlPath + ", returnUrlPath=" + this.returnUrlPath + ")";
    }
}
