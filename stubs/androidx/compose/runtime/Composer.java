// Stand-in for Compose's Composer: what composable functions take; com.alteren.ComposerState implements it.
package androidx.compose.runtime;

public interface Composer {
}
