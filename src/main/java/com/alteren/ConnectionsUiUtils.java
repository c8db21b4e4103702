/*
 * Provides Android view and Compose helpers for a financial-connections success pane, along with
 * image loading, theme, node traversal and JSON conversion utilities. SuccessScreen resolves a
 * SuccessViewModel from the hosting activity or fragment and collects its state. Once a payload
 * exists, it passes the fields and three bound click callbacks to SuccessContent, which builds a
 * scaffold whose pane lambda carries the values on toward SuccessPane. SuccessPane lays out the
 * icon, texts, optional account list and disconnect link, then ActionButton, which shows
 * WarningContent above the done button when a warning is present. The drawing composables each
 * open a restart group and register an update object with their arguments on the way out, so the
 * runtime can call them again on their own. The only static state written here is the reflective
 * rebase method that rebaseTheme caches under a lock.
 */
package com.alteren;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.Composer;

import com.airbnb.mvrx.Loading;
import com.airbnb.mvrx.MavericksViewModel;
import com.stripe.android.financialconnections.features.success.SuccessState;
import com.stripe.android.financialconnections.features.success.SuccessViewModel;
import com.stripe.android.financialconnections.presentation.FinancialConnectionsSheetNativeViewModel;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public abstract class ConnectionsUiUtils {

    // Glide image loading
    public static void loadImage(ImageLoadRequest loadRequest) {
        // Reads url, view, placeholder and error resources from the request, then builds one Glide
        // request on a chained builder. The chain adds a thumbnail source or the default options,
        // a transition made from TransitionSettings(8), the placeholder and error drawables, and a
        // listener. Every exception thrown along the way is printed and swallowed, including
        // class-cast failures on the request fields, so a caller never sees an error from this
        // method.
        try {
            String url = (String) loadRequest.url;
            // The EMPTY_URL sentinel is turned into null, so it takes the early return below just
            // like a missing url and no request is started.
            if (ImageDefaults.EMPTY_URL.equals(url)) {
                url = null;
            }

            // The request holds the view only weakly; once the view has been collected, get()
            // yields null.
            Reference viewRef = (WeakReference) loadRequest.viewRef;
            ImageView imageView = viewRef != null ? (ImageView) viewRef.get() : null;
            int placeholder = loadRequest.placeholderRes;
            int errorRes = loadRequest.errorRes;

            // Null and empty urls both return before the view or its context is touched, so the
            // view keeps whatever it already shows.
            if (url == null || url.isEmpty()) {
                return;
            }
            final Context context = imageView.getContext();

            // Passes the context to LabelComponents.check together with a message about detached
            // views and destroyed fragments; this runs before a request manager is fetched for
            // that context.
            LabelComponents.check(context,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() "
                            + "returns null (which usually occurs when getActivity() is called before the "
                            + "Fragment is attached or after the Fragment is destroyed).");

            // The request manager comes from Glide's retriever for this context, which binds the
            // request to the lifecycle Glide derives from that context.
            GlideRequestManager glideApp = (GlideRequestManager) com.bumptech.glide.Glide.get(context)
                    .getRequestManagerRetriever().get(context);
            GlideRequestBuilder genericRequestBuilder = glideApp.load(url);

            ImageThumbnail thumbnail = (ImageThumbnail) loadRequest.thumbnail;
            // A supplied thumbnail becomes the load source; otherwise loadDefault is applied. Each
            // step reassigns genericRequestBuilder because the calls return the builder to
            // continue with, and dropping the result would lose that step.
            if (thumbnail != null) {
                genericRequestBuilder = genericRequestBuilder.loadWithSource(thumbnail);
            } else {
                genericRequestBuilder = genericRequestBuilder.loadDefault();
            }

            TransitionSettings transitionSettings = new TransitionSettings(8);
            ImageTransitionOptions transitionOptions = new ImageTransitionOptions();
            // The transition factory wraps the settings object; the options carrying it are
            // applied before placeholder and error on the same builder.
            transitionOptions.transitionFactory = new TransitionFactory(transitionSettings);

            genericRequestBuilder = genericRequestBuilder.applyOptions(transitionOptions);

            genericRequestBuilder = genericRequestBuilder
                    .placeholder(placeholder)
                    .error(errorRes);

            // The listener receives the same view and the whole request. into() starts the load
            // against imageView, which must be non-null by this point or the catch below absorbs
            // the failure.
            genericRequestBuilder
                    .listener(new ImageLoadListener(imageView, loadRequest))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ViewTreeObserver helpers
    public static void runOnNextLayout(View view, Runnable runnable) {
        // A null view is ignored. Otherwise the runnable is wrapped in a LayoutListener that also
        // keeps the view and is added to the view's current ViewTreeObserver, so it is driven by
        // global layout passes.
        if (view != null) {
            ViewTreeObserver observer = view.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new LayoutListener(view, runnable));
        }
    }

    // Density + unit conversion
    public static final boolean intEquals(int a, int b) {
        return a == b;
    }

    public static int dpToPx(int dp) {
        // Scales by the system display density rather than by any context's, then truncates toward
        // zero: with density 2.625, 10 dp gives 26.25 and returns 26, and a negative result is
        // truncated toward zero too.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    // Color and display helpers
    public static ColorStateList createSpinnerColorStateList(Context context) {
        // ColorStateList uses the first state set that matches, so the checked entry has to come
        // first; the empty set matches every state and acts as the fallback. A checked spinner
        // resolves to R.color.red, an unchecked one to spinnerBackgroundColor.
        int[][] states = {
                new int[]{android.R.attr.state_checked},
                new int[0]
        };
        int[] colors = {
                ResourceColors.colorOf(context, R.color.red),
                ResourceColors.colorOf(context, R.color.spinnerBackgroundColor)
        };
        return new ColorStateList(states, colors);
    }

    public static int getScreenHeight(final Context context) {
        // Asks the window manager of the given context for its default display; Display.getSize
        // reports the area available to the app, which can be smaller than the physical panel.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    public static int getScreenWidth(final Context context) {
        // Same lookup as getScreenHeight, returning the horizontal extent instead.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public static boolean isDarkModeEnabled(Context context) {
        // Resolves one boolean attribute from the context's theme. A theme that does not define it
        // yields the default false, any exception also yields false, and the finally block
        // recycles the TypedArray on every path, including both returns.
        int[] attrs = {R.attr.darkModeEnabled};
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs);
        try {
            return typedArray.getBoolean(0, false);
        } catch (Exception e) {
            return false;
        } finally {
            typedArray.recycle();
        }
    }

    // Remembers the image loader provided by the composition, or the default one
    public static ProviderResult rememberImageLoader(Composer composer) {
        // Nested replaceable groups keep this call's slot positions stable across recompositions;
        // each start is matched by an endGroup before returning, on both branches.
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startReplaceableGroup(1809802212);
        ComposeModifier composeModifier = ModifierDefaults.EMPTY;
        impl.startReplaceableGroup(-81138291);
        // Both locals are read on every pass so that a change in either one can be detected below.
        Context context = (Context) impl.consume(AndroidLocals.localContext);
        ProviderValue provider = (ProviderValue) impl.consume(LocalsRegistry.LocalProvider);
        ProviderResult result;
        // With a provider present, a ProviderFactory for the current context and provider is
        // remembered and rebuilt only when either compares as changed or the slot is still empty.
        // With no provider, the shared DefaultProviders.EmptyValue is returned and nothing is
        // remembered.
        if (provider != null) {
            impl.startReplaceableGroup(511388516);
            // The non-short-circuit | makes both changed() calls run; each call records its value
            // in the slot table, so with || the provider would go unrecorded whenever the context
            // changed.
            boolean changed = impl.changed(context) | impl.changed(provider);
            Object rememberedValue = impl.rememberedValue();
            // ComposerEmpties.Empty is what rememberedValue returns for a slot that has never been
            // filled, which is the case on the first composition.
            if (changed || rememberedValue == ComposerEmpties.Empty) {
                rememberedValue = new ProviderFactory(context, provider);
                impl.updateRememberedValue(rememberedValue);
            }
            impl.endGroup(false);
            result = (ProviderResult) rememberedValue;
        } else {
            result = DefaultProviders.EmptyValue;
        }
        impl.endGroup(false);
        impl.endGroup(false);
        return result;
    }

    // Remembers a fling behavior whose decay is keyed on the current density
    public static ScrollFlingBehavior rememberFlingBehavior(Composer composer) {
        // Chains two remembered values: a SplineDecaySpec keyed on the density value, and a
        // ScrollFlingBehavior keyed on that spec. A recomposition at an unchanged density
        // therefore reuses both remembered objects instead of allocating new ones.
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startReplaceableGroup(1107739818);
        float defaultFactor = FlingDefaults.defaultFactor;
        impl.startReplaceableGroup(904445851);
        DensityType density = (DensityType) impl.consume(CompositionLocals.LocalDensity);
        // Keying on the Float value rather than the density object means a new density object with
        // an equal value does not rebuild the decay.
        Float densityValue = density.getDensity();
        impl.startReplaceableGroup(1157296644);
        boolean densityChanged = impl.changed(densityValue);
        Object rememberedDecay = impl.rememberedValue();
        CommonValue empty = ComposerEmpties.Empty;
        if (densityChanged || rememberedDecay == empty) {
            SplineDecay splineDecay = new SplineDecay(density);
            rememberedDecay = new SplineDecaySpec(splineDecay);
            impl.updateRememberedValue(rememberedDecay);
        }
        impl.endGroup(false);
        SplineDecaySpec decaySpec = (SplineDecaySpec) rememberedDecay;
        impl.endGroup(false);
        impl.startReplaceableGroup(1157296644);
        // The behavior is keyed on the spec object, so it is recreated after the spec is recreated
        // or on first composition.
        boolean decayChanged = impl.changed(decaySpec);
        Object rememberedBehavior = impl.rememberedValue();
        if (decayChanged || rememberedBehavior == empty) {
            rememberedBehavior = new ScrollFlingBehavior(decaySpec);
            impl.updateRememberedValue(rememberedBehavior);
        }
        impl.endGroup(false);
        ScrollFlingBehavior flingBehavior = (ScrollFlingBehavior) rememberedBehavior;
        impl.endGroup(false);
        return flingBehavior;
    }

    // Theme rebase helpers
    public static void rebaseTheme(Resources.Theme theme) {
        // API 29 and later use the direct rebase helper; API 23 through 28 go through reflection
        // on the non-public Theme.rebase; older versions do nothing at all.
        if (Build.VERSION.SDK_INT >= 29) {
            ThemeRebaser29.rebase(theme);
        } else if (Build.VERSION.SDK_INT >= 23) {
            // The lock guards both the one-time lookup and the invoke, so concurrent callers see
            // reflectionLoaded and rebaseMethod consistently.
            synchronized (ThemeRebaseSupport.lock) {
                // The lookup runs only once: reflectionLoaded is set even when the method is
                // missing, in which case rebaseMethod stays null and later calls skip straight
                // past the invoke.
                if (!ThemeRebaseSupport.reflectionLoaded) {
                    try {
                        ThemeRebaseSupport.rebaseMethod =
                                Resources.Theme.class.getDeclaredMethod("rebase");
                        ThemeRebaseSupport.rebaseMethod.setAccessible(true);
                    } catch (NoSuchMethodException ignore) {
                    }
                    ThemeRebaseSupport.reflectionLoaded = true;
                }
                if (ThemeRebaseSupport.rebaseMethod != null) {
                    try {
                        ThemeRebaseSupport.rebaseMethod.invoke(theme);
                    } catch (IllegalAccessException | InvocationTargetException ignore) {
                        // A failed invoke clears the cached method, which turns every later call
                        // on API 23 through 28 into a no-op.
                        ThemeRebaseSupport.rebaseMethod = null;
                    }
                }
            }
        }
    }

    // Visits the keyed child nodes below the given node until the visitor returns false
    public static final void traverseChildren(KeyedNode traversable, Function1 visitor) {
        // Depth-first search with an explicit stack instead of recursion. The starting node must
        // be attached, or an IllegalStateException is thrown before anything is visited.
        ChainNode node = traversable.node;
        if (!node.isAttached) {
            throw new IllegalStateException("visitChildren called on an unattached node");
        }
        // The vector starts with room for 16 entries; nodes are taken from the end, so the most
        // recently pushed child is examined first.
        NodeVector stack = new NodeVector(new ChainNode[16]);
        ChainNode child = node.child;
        // When the node has no direct child, NodeChainHelpers.addChildren gathers its children;
        // otherwise that single child seeds the stack.
        if (child == null) {
            NodeChainHelpers.addChildren(stack, node);
        } else {
            stack.add(child);
        }
        while (stack.isNotEmpty()) {
            ChainNode current = stack.removeAt(stack.size - 1);
            // Subtrees without the traversable kind bit are only descended into
            if ((current.aggregateKindSet & 0x40000) == 0) {
                NodeChainHelpers.addChildren(stack, current);
                continue;
            }
            // Walks down the child chain to the first node whose own kindSet has the bit. Only
            // that node is tested, and the walk stops there: nothing below it is pushed, so a hit
            // ends descent along this branch. If the chain runs out without a hit, nothing
            // happens.
            for (; current != null; current = current.child) {
                if ((current.kindSet & 0x40000) != 0) {
                    // This inner loop runs at most once; it only scopes the KeyedNode test for the
                    // current node.
                    for (; current != null; current = null) {
                        if (current instanceof KeyedNode) {
                            KeyedNode other = (KeyedNode) current;
                            // The visitor is called only for nodes whose traverse key equals
                            // AlignmentKeys.traverseKey and that NodeUtils.areCompatible accepts.
                            // A false return ends the whole traversal; a true return continues
                            // with the next node on the stack.
                            if (AlignmentKeys.traverseKey.equals(other.getTraverseKey())
                                    && NodeUtils.areCompatible(traversable, other)
                                    ? !((Boolean) visitor.invoke(other)).booleanValue()
                                    : false) {
                                return;
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    // Thread guard
    public static void checkMainThread() {
        // Compares looper identities. On a background thread that has no looper, myLooper()
        // returns null, which also fails the check.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }

    public static final void WarningContent(
            WarningMessage warning,
            Composer composer,
            int changed
    ) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(-87128655);
        // Bits 1–3 of changed describe warning. When the caller left them clear they are filled
        // from impl.changed(warning): 4 if changed, 2 if not. With changed 0 and an unchanged
        // warning, 2 & 0xb is 2, so the body is skipped while the composer is skipping; with a
        // changed warning, 4 & 0xb is 0 and the body runs.
        if ((((changed & 0xe) == 0 ? (impl.changed(warning) ? 4 : 2) | changed : changed) & 0xb) == 2
                && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            ModifierFactory modifierFactory = ModifierFactory.companion;
            // Modifier order matters here: the full-width box is clipped to rounded corners of 8,
            // then gets a 1-wide warning-colored border and the warning background with the
            // rectangle shape, and only then 12 of inner padding, so border and fill surround the
            // padded content.
            ComposeModifier fullWidthModifier = SizeModifiers.fillMaxWidth(modifierFactory, 1.0F);
            float cornerRadius = 8;
            ComposeModifier clippedModifier = ComposeHelpers.clip(fullWidthModifier, CornerShapes.rounded(cornerRadius));
            long borderColor = BrandColors.warningBorder;
            ShapeType rectangleShape = ThemeDefaults.rectangleShape;
            ComposeModifier backgroundModifier = ThemeDefaults.background(
                    BorderModifiers.border(clippedModifier, 1, borderColor, rectangleShape),
                    BrandColors.warningBackground, rectangleShape);
            float contentPadding = 12;
            ComposeModifier paddedModifier = ListHelper.padding(backgroundModifier, contentPadding);
            // The box opens a replaceable group, a group for the consumed locals, and a reusable
            // node whose measure policy, density, layout direction and view configuration are
            // written through Updater.
            impl.startReplaceableGroup(733328855);
            MeasurePolicy boxPolicy = BoxDefaults.boxPolicy(AlignmentKeys.topStart, false, impl);
            impl.startReplaceableGroup(-1323940314);
            LocalKey densityKey = CompositionLocals.LocalDensity;
            DensityType density = (DensityType) impl.consume(densityKey);
            LocalKey layoutDirectionKey = CompositionLocals.LocalLayoutDirection;
            LayoutDirectionType layoutDirection = (LayoutDirectionType) impl.consume(layoutDirectionKey);
            LocalKey viewConfigurationKey = CompositionLocals.LocalView;
            ViewConfigType viewConfiguration = (ViewConfigType) impl.consume(viewConfigurationKey);
            CompositionDefaults compositionDefaults = TypographyDefaults.defaultStyle;
            LayoutNodeFactory materializedBoxModifier = ThemeRebaseSupport.materialize(paddedModifier);
            impl.startReusableNode();
            // inserting is true while this part of the tree is being built for the first time; on
            // later passes the existing node is reused through useNode.
            if (impl.inserting) {
                impl.createNode(compositionDefaults);
            } else {
                impl.useNode();
            }
            impl.reusing = false;
            NodeSetter setMeasurePolicy = TypographyDefaults.xlargeStyle;
            Updater.set(impl, setMeasurePolicy, boxPolicy);
            NodeSetter setDensity = TypographyDefaults.mediumStyle;
            Updater.set(impl, setDensity, density);
            NodeSetter setLayoutDirection = TypographyDefaults.headingStyle;
            Updater.set(impl, setLayoutDirection, layoutDirection);
            NodeSetter setViewConfiguration = TypographyDefaults.captionStyle;
            GeneralHelpers.materializeContent(0, materializedBoxModifier,
                    GeneralHelpers.finishNodeSetup(impl, viewConfiguration, setViewConfiguration, impl), impl, 2058660585);
            impl.startReplaceableGroup(693286680);
            // Inside the box, a row starts at the start edge and centers the icon and message
            // vertically.
            MeasurePolicy rowPolicy = RowDefaults.rowPolicy(Arrangements.start, AlignmentKeys.centerVertically, impl);
            impl.startReplaceableGroup(-1323940314);
            DensityType rowDensity = (DensityType) impl.consume(densityKey);
            LayoutDirectionType rowLayoutDirection = (LayoutDirectionType) impl.consume(layoutDirectionKey);
            ViewConfigType rowViewConfiguration = (ViewConfigType) impl.consume(viewConfigurationKey);
            LayoutNodeFactory materializedRowModifier = ThemeRebaseSupport.materialize(modifierFactory);
            impl.startReusableNode();
            if (impl.inserting) {
                impl.createNode(compositionDefaults);
            } else {
                impl.useNode();
            }
            impl.reusing = false;
            Updater.set(impl, setMeasurePolicy, rowPolicy);
            Updater.set(impl, setDensity, rowDensity);
            Updater.set(impl, setLayoutDirection, rowLayoutDirection);
            GeneralHelpers.materializeContent(0, materializedRowModifier,
                    GeneralHelpers.finishNodeSetup(impl, rowViewConfiguration, setViewConfiguration, impl), impl, 2058660585);
            // The icon size reuses contentPadding (12) and is nudged down by 2, and the spacer
            // after it reuses cornerRadius (8), so changing the padding or the corner radius also
            // changes these sizes.
            ComposeModifier iconModifier = LayoutModifiers.offset(SizeModifiers.size(modifierFactory, contentPadding), 0, 2);
            Painter warningIcon = ImageResources.painterResource(R.drawable.stripe_ic_warning, impl);
            impl.startReplaceableGroup(-2124194779);
            LocalKey colorsKey = ThemeLocals.localColors;
            // Colors are consumed twice, once for the icon and once for the text, each time inside
            // its own replaceable group under the same key.
            ColorPalette iconColors = (ColorPalette) impl.consume(colorsKey);
            impl.endGroup(false);
            IconComponents.Icon(warningIcon, null, iconModifier, iconColors.iconWarning, impl, 440, 0);
            SpacerComponents.Spacer(impl, SizeModifiers.size(modifierFactory, cornerRadius));
            // The warning is resolved to text through TextResolver using this composer, then
            // converted to a plain string.
            String message = TextResolver.resolve(warning, impl).toString();
            impl.startReplaceableGroup(1649734758);
            TypographySet typography = (TypographySet) impl.consume(ThemeLocals.localTypography);
            impl.endGroup(false);
            TextStyleType captionStyle = typography.caption;
            impl.startReplaceableGroup(-2124194779);
            ColorPalette textColors = (ColorPalette) impl.consume(colorsKey);
            impl.endGroup(false);
            // The caption style is copied with only the text color replaced by the secondary
            // color; the remaining arguments pass zeros and nulls.
            TextComponents.Text(message, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    TextStyleType.copy(captionStyle, textColors.textSecondary, 0L, null, null, 0L, null, null, 4194302),
                    impl, 0, 0, 65534);
            // Two identical closings end the row and then the box, matching the groups opened for
            // each of them.
            GeneralHelpers.endLayoutGroups(impl, false, true, false, false);
            GeneralHelpers.endLayoutGroups(impl, false, true, false, false);
        }
        // When recomposition can restart this function alone, the scope gets an update object
        // holding changed and warning, so the same call can be replayed.
        RestartGroupScope endRestartGroup = impl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new ItemRestartUpdate(changed, 1, warning);
        }
    }

    public static final void ContentLayout(
            ComposeModifier modifier,
            LayoutNodeFactory content,
            Composer composer,
            int changed
    ) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(-2105228848);
        int nextChanged;
        // Bits 1–3 of changed track modifier and bits 4–6 track content. A slot the caller left
        // clear is filled from the composer: 4 or 32 when changed, 2 or 16 when not.
        if ((changed & 0xe) == 0) {
            nextChanged = (impl.changed(modifier) ? 4 : 2) | changed;
        } else {
            nextChanged = changed;
        }
        if ((changed & 0x70) == 0) {
            nextChanged |= impl.changedInstance(content) ? 32 : 16;
        }
        // The masked value equals 18 only when modifier reads 2 and content reads 16, meaning both
        // unchanged; then, if the composer is skipping, the body is skipped.
        if ((nextChanged & 0x5b) == 18 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            BasicMeasurePolicy measurePolicy = BasicMeasurePolicy.instance;
            impl.startReplaceableGroup(-1323940314);
            DensityType density = (DensityType) impl.consume(CompositionLocals.LocalDensity);
            LayoutDirectionType layoutDirection = (LayoutDirectionType) impl.consume(CompositionLocals.LocalLayoutDirection);
            ViewConfigType viewConfiguration = (ViewConfigType) impl.consume(CompositionLocals.LocalView);
            CompositionDefaults compositionDefaults = TypographyDefaults.defaultStyle;
            LayoutNodeFactory materializedModifier = ThemeRebaseSupport.materialize(modifier);
            // Moves content's slot from bits 4–6 down to bits 1–3 for the call below: with
            // nextChanged 18 the argument comes out as 2, and with content changed (nextChanged
            // 34) it comes out as 4.
            int contentChanged = (nextChanged << 3 & 0x70 | nextChanged >> 3 & 0xe) << 9 & 0x1c00 | 6;
            impl.startReusableNode();
            if (impl.inserting) {
                impl.createNode(compositionDefaults);
            } else {
                impl.useNode();
            }
            // The node uses BasicMeasurePolicy.instance, and the content lambda runs after the
            // modifier is materialized, so everything it emits becomes a child of this node.
            Updater.set(impl, TypographyDefaults.xlargeStyle, measurePolicy);
            Updater.set(impl, TypographyDefaults.mediumStyle, density);
            Updater.set(impl, TypographyDefaults.headingStyle, layoutDirection);
            Updater.set(impl, TypographyDefaults.captionStyle, viewConfiguration);
            GeneralHelpers.materializeContent(0, materializedModifier, new ComposerUpdater(impl), impl, 2058660585);
            content.invoke(impl, contentChanged >> 9 & 0xe);
            // Three closings end the materialized content group, the node (true), and the locals
            // group.
            impl.endGroup(false);
            impl.endGroup(true);
            impl.endGroup(false);
        }
        RestartGroupScope endRestartGroup = impl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new ContentRestartUpdate(modifier, content, changed, 3);
        }
    }

    public static final void ResourceLabel(
            LabelItem item,
            Composer composer,
            int changed
    ) {
        ComposerImpl impl = (ComposerImpl) composer;
        // Never skips: the label is emitted on every run, with the string taken from item.textRes
        // and 8 of vertical padding, and the semantics call receives true together with the
        // default property block.
        impl.startRestartGroup(466172544);
        LabelComponents.Label(StringResources.stringResource(item.textRes, impl),
                SemanticsModifiers.semantics(ListHelper.paddingSymmetric(ModifierFactory.companion, 0.0F, 8, 1), true,
                        SemanticsBlocks.defaultProperties), impl, 0, 0);
        RestartGroupScope endRestartGroup = impl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new ItemRestartUpdate(changed, 0, item);
        }
    }

    public static final void SuccessScreen(
            int recompositionMarker,
            Composer composer
    ) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(-1677297867);
        // A recompositionMarker of 0 lets the body be skipped when the composer allows it; any
        // other value forces the body to run.
        if (recompositionMarker == 0 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            impl.startReplaceableGroup(512170640);
            LifecycleHost lifecycleOwner = (LifecycleHost) impl.consume(AndroidLocals.localLifecycleOwner);
            // The activity is found from the current context. Hosting outside a ComponentActivity,
            // or under a lifecycle owner that is not also a view-model store owner and a
            // saved-state registry owner, throws before any state is read.
            ComponentActivity activity = ComposeHelpers.findActivity((Context) impl.consume(AndroidLocals.localContext));
            if (activity == null) {
                throw new IllegalStateException(
                        "Composable is not hosted in a ComponentActivity!");
            }
            ViewModelOwner storeOwner =
                    lifecycleOwner instanceof ViewModelOwner ? (ViewModelOwner) lifecycleOwner : null;
            if (storeOwner == null) {
                throw new IllegalStateException(
                        "LifecycleOwner must be a ViewModelStoreOwner!");
            }
            SavedStateOwner registryOwner =
                    lifecycleOwner instanceof SavedStateOwner ? (SavedStateOwner) lifecycleOwner
                            : null;
            if (registryOwner == null) {
                throw new IllegalStateException(
                        "LifecycleOwner must be a SavedStateRegistryOwner!");
            }
            SavedStateRegistry registry = registryOwner.savedStateRegistry();
            final KClass viewModelClass = Reflection.getOrCreateKotlinClass(SuccessViewModel.class);
            View view = (View) impl.consume(AndroidLocals.localView);
            // The view-model context is remembered against these four inputs. The |= loop calls
            // changed() on each of them on every pass, in this order, so each one keeps its slot
            // recorded.
            Object[] inputs = new Object[]{lifecycleOwner, activity, storeOwner, registry};
            impl.startReplaceableGroup(-568225417);
            boolean inputsChanged = false;
            for (int index = 0; index < 4; ++index) {
                inputsChanged |= impl.changed(inputs[index]);
            }
            Object rememberedContext = impl.rememberedValue();
            CommonValue empty = ComposerEmpties.Empty;
            if (inputsChanged || rememberedContext == empty) {
                // A fragment takes precedence: the lifecycle owner itself if it is one, otherwise
                // the fragment found from the current view. Its arguments supply the
                // "mavericks:arg" value; with no fragment, the activity's intent extras supply it,
                // and a missing bundle gives a null argument.
                Fragment fragment = lifecycleOwner instanceof Fragment ? (Fragment) lifecycleOwner : null;
                if (fragment == null) {
                    fragment = ComposeHelpers.findFragment(view);
                }
                if (fragment != null) {
                    BaseBundle arguments = fragment.getArguments();
                    Object arg = arguments != null ? arguments.get("mavericks:arg") : null;
                    rememberedContext = new FragmentContext(activity, arg, fragment);
                } else {
                    BaseBundle extras = activity.getIntent().getExtras();
                    Object arg = extras != null ? extras.get("mavericks:arg") : null;
                    rememberedContext = new ActivityContext(activity, arg, storeOwner, registry);
                }
                impl.updateRememberedValue(rememberedContext);
            }
            impl.endGroup(false);
            ViewModelScopeContext viewModelContext = (ViewModelScopeContext) rememberedContext;
            impl.startReplaceableGroup(511388516);
            // The view model is remembered per class and context. When either changes,
            // StateViewModelProvider.provide is called again with the class, SuccessState, the
            // context and the class name as key.
            boolean keysChanged = impl.changed(viewModelClass) | impl.changed(viewModelContext);
            Object rememberedViewModel = impl.rememberedValue();
            if (keysChanged || rememberedViewModel == empty) {
                rememberedViewModel = StateViewModelProvider.provide(
                        JvmClassMappingKt.getJavaClass(viewModelClass),
                        SuccessState.class,
                        viewModelContext,
                        JvmClassMappingKt.getJavaClass(viewModelClass).getName());
                impl.updateRememberedValue(rememberedViewModel);
            }
            impl.endGroup(false);
            MavericksViewModel viewModelWrapper = (MavericksViewModel) rememberedViewModel;
            impl.endGroup(false);
            SuccessViewModel successViewModel = (SuccessViewModel) viewModelWrapper;
            // Besides its own view model, the screen also obtains the sheet-level view model,
            // whose wrapper becomes the close handler passed to SuccessContent as nativeRouter.
            FinancialConnectionsSheetNativeViewModel sheetViewModel = ConnectionsComponents.rememberSheetViewModel(impl);
            // Collecting the view model as state makes this function recompose on each emission;
            // nothing is drawn while the payload's invoke() returns null.
            StateValue collectAsState = ComposeHelpers.collectAsState(successViewModel, impl);
            ConnectionsComponents.LaunchEffectKey(true, PaneIds.success, impl, 54, 0);
            SuccessContentData success =
                    ((SuccessState) collectAsState.getValue()).getPayload().invoke();
            if (success != null) {
                // isSkipPane is true only while session completion is in the Loading state. It
                // passes through SuccessContent and SuccessPane and becomes ActionButton's
                // isEnabled argument.
                boolean isSkipPane =
                        ((SuccessState) collectAsState.getValue()).getCompleteSession() instanceof Loading;
                // Each callback is a reference bound to this view-model instance, naming a
                // no-argument method that is called on click.
                FunctionReference onDoneClick =
                        new FunctionReference(0, successViewModel,
                                SuccessViewModel.class, "onDoneClick",
                                "onDoneClick()V", 0, 4);
                FunctionReference onLearnMoreClick =
                        new FunctionReference(0, successViewModel,
                                SuccessViewModel.class,
                                "onLearnMoreAboutDataAccessClick",
                                "onLearnMoreAboutDataAccessClick()V", 0, 5);
                FunctionReference onDisconnectClick =
                        new FunctionReference(0, successViewModel,
                                SuccessViewModel.class, "onDisconnectLinkClick",
                                "onDisconnectLinkClick()V", 0, 6);
                NativeViewModelRef closeHandler = new NativeViewModelRef(sheetViewModel);
                AccountHeader account = success.account;
                String institutionName = success.institutionName;
                List accounts = success.accounts;
                WarningMessage businessName = success.businessName;
                boolean isEligible = success.isEligible;
                WarningMessage disconnectWarning = success.disconnectWarning;
                SuccessContent(account, institutionName, accounts, success.defaultAccount,
                        businessName, isSkipPane, isEligible, disconnectWarning,
                        onDoneClick, onLearnMoreClick, onDisconnectClick, closeHandler, impl, 520, 0);
            }
        }
        RestartGroupScope endRestartGroup = impl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new RestartUpdate(recompositionMarker, 28);
        }
    }

    public static final void SuccessContent(
            AccountHeader account,
            String institutionName,
            List accounts,
            AccountSelector defaultAccount,
            TextFormatter businessName,
            boolean isSkipPane,
            boolean isEligible,
            WarningMessage warning,
            Function0 onDone,
            Function0 onDataAccess,
            Function0 onDisconnect,
            Function0 nativeRouter,
            Composer composer,
            int changed,
            int changed1
    ) {
        ComposerImpl impl = (ComposerImpl) composer;
        // Never skips. Each run builds the two composable lambdas under fixed keys: the header
        // lambda gets the window size class and nativeRouter, the pane lambda gets every remaining
        // value plus both change masks.
        impl.startRestartGroup(-1144020176);
        ConnectionsModel windowSizeClass = ScreenComponents.rememberWindowSize(impl);
        ScaffoldComponents.Scaffold(
                ListHelper.composableLambda(impl, 252787295, new SuccessHeaderLambda(windowSizeClass, nativeRouter, changed1)),
                ListHelper.composableLambda(impl, 572689443, new SuccessPaneLambda(isEligible, windowSizeClass, accounts, account, institutionName, businessName, defaultAccount, isSkipPane, warning, onDataAccess, onDisconnect, onDone, changed, changed1)),
                impl, 54);
        // The restart block keeps every argument, both masks included, so a restart replays
        // exactly this call.
        RestartGroupScope endRestartGroup = impl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new SuccessContentUpdate(account, institutionName, accounts, defaultAccount, businessName, isSkipPane, isEligible, warning, onDone, onDataAccess, onDisconnect, nativeRouter, changed, changed1);
        }
    }

    public static final void SuccessPane(
            ConnectionsModel layoutModel,
            List accounts,
            AccountHeader header,
            String institutionName,
            TextFormatter businessName,
            AccountSelector defaultAccount,
            boolean isSkipPane,
            WarningMessage warning,
            Function0 onDataAccess,
            Function0 onDisconnect,
            Function0 onDone,
            Composer composer,
            int changed,
            int changed1
    ) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(-1739058334);
        // The lifecycle owner is read here only so it can be handed to DisconnectClick below.
        LifecycleHost lifecycleOwner = (LifecycleHost) impl.consume(CompositionLocals.LocalLifecycleOwner);
        ModifierFactory modifierFactory = ModifierFactory.companion;
        ComposeModifier paneModifier = SizeModifiers.fillMaxSize(modifierFactory);
        // An outer column fills the available size; a weighted inner column holds the pane
        // content, and the action button follows it once the inner column's groups have been
        // closed.
        impl.startReplaceableGroup(-483455358);
        CommonValue arrangementTop = Arrangements.top;
        HorizontalAlignment alignmentTopCenter = AlignmentKeys.topCenter;
        MeasurePolicy paneColumnMeasurePolicy = ColumnDefaults.columnPolicy(arrangementTop, alignmentTopCenter, impl);
        impl.startReplaceableGroup(-1323940314);
        LocalKey densityKey = CompositionLocals.LocalDensity;
        DensityType paneDensity = (DensityType) impl.consume(densityKey);
        LocalKey layoutDirectionKey = CompositionLocals.LocalLayoutDirection;
        LayoutDirectionType paneLayoutDirection = (LayoutDirectionType) impl.consume(layoutDirectionKey);
        LocalKey viewConfigurationKey = CompositionLocals.LocalView;
        ViewConfigType paneViewConfiguration = (ViewConfigType) impl.consume(viewConfigurationKey);
        CompositionDefaults compositionDefaults = TypographyDefaults.defaultStyle;
        LayoutNodeFactory materializedPaneModifier = ThemeRebaseSupport.materialize(paneModifier);
        impl.startReusableNode();
        if (impl.inserting) {
            impl.createNode(compositionDefaults);
        } else {
            impl.useNode();
        }
        impl.reusing = false;
        NodeSetter setMeasurePolicy = TypographyDefaults.xlargeStyle;
        Updater.set(impl, setMeasurePolicy, paneColumnMeasurePolicy);
        NodeSetter setDensity = TypographyDefaults.mediumStyle;
        Updater.set(impl, setDensity, paneDensity);
        NodeSetter setLayoutDirection = TypographyDefaults.headingStyle;
        Updater.set(impl, setLayoutDirection, paneLayoutDirection);
        NodeSetter setViewConfiguration = TypographyDefaults.captionStyle;
        GeneralHelpers.materializeContent(0, materializedPaneModifier, GeneralHelpers.finishNodeSetup(impl, paneViewConfiguration, setViewConfiguration, impl), impl, 2058660585);
        ColumnScopeInstance columnScope = ColumnScopeInstance.Instance;
        // weight with true makes the inner column take the height the action button leaves over,
        // and the window-size modifier adapts it to layoutModel.
        ComposeModifier paneColumnModifier = ScreenComponents.windowSizeModifier(columnScope.weight(modifierFactory, true), layoutModel);
        // These paddings are reused below as spacer sizes, 8 after the title and 24 before the
        // account list, so changing a padding also changes those gaps.
        final float topPadding = 8;
        final float horizontalPadding = 24;
        ComposeModifier paddedPaneColumnModifier = ListHelper.paddingFromEdges(paneColumnModifier, horizontalPadding, topPadding, horizontalPadding, 0.0F, 8);
        impl.startReplaceableGroup(-483455358);
        MeasurePolicy layoutPolicy = ColumnDefaults.columnPolicy(arrangementTop, alignmentTopCenter, impl);
        impl.startReplaceableGroup(-1323940314);
        DensityType density = (DensityType) impl.consume(densityKey);
        LayoutDirectionType layoutDirection = (LayoutDirectionType) impl.consume(layoutDirectionKey);
        ViewConfigType viewConfiguration = (ViewConfigType) impl.consume(viewConfigurationKey);
        LayoutNodeFactory materializedColumnModifier = ThemeRebaseSupport.materialize(paddedPaneColumnModifier);
        impl.startReusableNode();
        if (impl.inserting) {
            impl.createNode(compositionDefaults);
        } else {
            impl.useNode();
        }
        impl.reusing = false;
        Updater.set(impl, setMeasurePolicy, layoutPolicy);
        Updater.set(impl, setDensity, density);
        Updater.set(impl, setLayoutDirection, layoutDirection);
        GeneralHelpers.materializeContent(0, materializedColumnModifier, GeneralHelpers.finishNodeSetup(impl, viewConfiguration, setViewConfiguration, impl), impl, 2058660585);
        {
            ComposeModifier checkCircleModifier = SizeModifiers.size(modifierFactory, 40);
            Painter painter = ImageResources.painterResource(R.drawable.stripe_ic_check_circle, impl);
            IconComponents.Icon(painter, null, checkCircleModifier, ThemeDefaults.colors(impl).iconBrand, impl, 440, 0);
        }
        SpacerComponents.Spacer(impl, SizeModifiers.size(modifierFactory, 16));
        {
            ComposeModifier titleTextModifier = SizeModifiers.fillMaxWidth(modifierFactory, 1.0F);
            String title = StringResources.stringResource(R.string.stripe_success_title, impl);
            TextStyleType textStyle = ThemeDefaults.typography(impl).heading;
            TextComponents.Text(title, titleTextModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, impl, 48, 0, 65532);
        }
        SpacerComponents.Spacer(impl, SizeModifiers.size(modifierFactory, topPadding));
        ComposeModifier bodyTextModifier = SizeModifiers.fillMaxWidth(modifierFactory, 1.0F);
        // changed packs three bits per parameter. Shifting by 12 brings businessName's slot (bits
        // 13–15) down to bits 1–3 for format, and defaultAccount's slot (bits 16–18) into bits 4–6
        // for AccountList.
        int shiftedChanged = changed >> 12;
        {
            String bodyText = businessName.format(shiftedChanged & 0xe, impl).toString();
            TextStyleType bodyTextStyle = ThemeDefaults.typography(impl).body;
            TextComponents.Text(bodyText, bodyTextModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyTextStyle, impl, 48, 0, 65532);
        }
        impl.startReplaceableGroup(-205352982);
        // The spacer, remembered callback and account list appear only when accounts is non-empty;
        // the surrounding replaceable group keeps the following slots aligned when the list
        // switches between empty and non-empty.
        if (!accounts.isEmpty()) {
            SpacerComponents.Spacer(impl, SizeModifiers.size(modifierFactory, horizontalPadding));
            impl.startReplaceableGroup(1157296644);
            boolean changedDataAccess = impl.changed(onDataAccess);
            Object rememberedValue = impl.rememberedValue();
            if (changedDataAccess || rememberedValue == ComposerEmpties.Empty) {
                // The CallbackAdapter wrapping onDataAccess is remembered and recreated only when
                // onDataAccess compares as changed, so AccountList receives the same callback
                // object across recompositions.
                rememberedValue = new CallbackAdapter(29, onDataAccess);
                impl.updateRememberedValue(rememberedValue);
            }
            impl.endGroup(false);
            ConnectionsComponents.AccountList(header, defaultAccount, accounts, (Function0) rememberedValue, impl, shiftedChanged & 0x70 | 0x208);
        }
        impl.endGroup(false);
        SpacerComponents.Spacer(impl, SizeModifiers.size(modifierFactory, 12));
        {
            StringResText disconnectText = new StringResText(R.string.stripe_success_pane_disconnect);
            // The disconnect text is a string resource. Its span with the clickable role is drawn
            // in the emphasized caption style and brand color, the rest in the caption style and
            // secondary color; DisconnectClick carries onDisconnect, the lifecycle owner and the
            // institution name.
            DisconnectClick disconnectClick = new DisconnectClick(onDisconnect, lifecycleOwner, institutionName, 2);
            TextStyleType disconnectStyle = TextStyleType.copy(ThemeDefaults.typography(impl).caption, ThemeDefaults.colors(impl).textSecondary, 0L, null, null, 0L, null, null, 4194302);
            SemanticsRole clickableRole = SemanticsRole.CLICKABLE;
            TextStyleType clickableStyle = ThemeDefaults.typography(impl).captionEmphasized;
            long clickableColor = ThemeDefaults.colors(impl).textBrand;
            TextColors clickableSpan = TextColors.of(clickableStyle.spanStyle, clickableColor);
            ScreenComponents.AnnotatedText(disconnectText, disconnectClick, disconnectStyle, null, MapsKt.mapOf(new Pair(clickableRole, clickableSpan)), 0, 0, impl, 8, 104);
            // A weighted spacer at the end takes up the spare height, keeping the content above it
            // at the top of the inner column.
            SpacerComponents.Spacer(impl, columnScope.weight(modifierFactory, true));
        }
        // These four closings end the inner column: the materialized content group, the node, the
        // locals group and the column group.
        impl.endGroup(false);
        impl.endGroup(true);
        impl.endGroup(false);
        impl.endGroup(false);
        // The button's mask is rebuilt from this pane's bits: changed >> 18 & 0x7E moves
        // isSkipPane (bits 19–21) and warning (bits 22–24) into slots one and two, and changed1 <<
        // 6 & 0x380 moves onDone from bits 1–3 of changed1 into slot three.
        ConnectionsUiUtils.ActionButton(isSkipPane, warning, onDone, impl, changed >> 18 & 0x7E | changed1 << 6 & 0x380);
        // Closes the outer column's groups and ends the restart group in one call; the returned
        // scope receives an update holding every argument.
        RestartGroupScope endRestartGroup = GeneralHelpers.endGroupsAndRestart(impl, false, true, false, false);
        if (endRestartGroup != null) {
            endRestartGroup.block = new SuccessPaneUpdate(layoutModel, accounts, header, institutionName, businessName, defaultAccount, isSkipPane, warning, onDataAccess, onDisconnect, onDone, changed, changed1);
        }
    }

    public static final void ActionButton(
            boolean isEnabled,
            WarningMessage warning,
            Function0 onDone,
            Composer composer,
            int changed
    ) {
        ComposerImpl impl = (ComposerImpl) composer;
        int nextChanged = changed;
        impl.startRestartGroup(-718340852);
        // Each parameter's three-bit slot is filled only if the caller left it clear: isEnabled in
        // bits 1–3 (4 or 2), warning in bits 4–6 (32 or 16), onDone in bits 7–9 (256 or 128).
        if ((nextChanged & 14) == 0) {
            nextChanged |= impl.changed(isEnabled) ? 4 : 2;
        }
        if ((nextChanged & 112) == 0) {
            nextChanged |= impl.changed(warning) ? 32 : 16;
        }
        if ((nextChanged & 896) == 0) {
            nextChanged |= impl.changedInstance(onDone) ? 256 : 128;
        }
        // With all three unchanged the mask is 2 | 16 | 128 = 146, and 146 & 731 is still 146, so
        // the body is skipped while the composer is skipping. A slot read as changed lacks its 2,
        // 16 or 128 bit, so the comparison fails and the body runs.
        if ((nextChanged & 731) == 146 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            {
                ModifierFactory modifierFactory = ModifierFactory.companion;
                // A column with horizontal padding of 24 and 24 at the bottom, with nothing above,
                // holds the optional warning and the button.
                ComposeModifier actionPaneModifier = ListHelper.paddingFromEdges(modifierFactory, 24, 0.0F, 24, 24, 2);
                impl.startReplaceableGroup(-483455358);
                MeasurePolicy actionPaneLayoutPolicy = ColumnDefaults.columnPolicy(Arrangements.top, AlignmentKeys.topCenter, impl);
                impl.startReplaceableGroup(-1323940314);
                DensityType paneDensity = (DensityType) impl.consume(CompositionLocals.LocalDensity);
                LayoutDirectionType paneLayoutDirection = (LayoutDirectionType) impl.consume(CompositionLocals.LocalLayoutDirection);
                ViewConfigType paneViewConfiguration = (ViewConfigType) impl.consume(CompositionLocals.LocalView);
                CompositionDefaults compositionDefaults = TypographyDefaults.defaultStyle;
                LayoutNodeFactory materializedPaneModifier = ThemeRebaseSupport.materialize(actionPaneModifier);
                impl.startReusableNode();
                if (impl.inserting) {
                    impl.createNode(compositionDefaults);
                } else {
                    impl.useNode();
                }
                impl.reusing = false;
                Updater.set(impl, TypographyDefaults.xlargeStyle, actionPaneLayoutPolicy);
                Updater.set(impl, TypographyDefaults.mediumStyle, paneDensity);
                Updater.set(impl, TypographyDefaults.headingStyle, paneLayoutDirection);
                {
                    GeneralHelpers.materializeContent(0, materializedPaneModifier, GeneralHelpers.finishNodeSetup(impl, paneViewConfiguration, TypographyDefaults.captionStyle, impl), impl, 2058660585);
                    impl.startReplaceableGroup(276908162);
                    // The warning and its spacer of 20 appear only for a non-null warning; the
                    // replaceable group keeps the button's slots aligned whether the warning is
                    // shown or not.
                    if (warning != null) {
                        {
                            WarningContent(warning, impl, 0);
                        }
                        SpacerComponents.Spacer(impl, SizeModifiers.size(modifierFactory, 20));
                    }
                    impl.endGroup(false);
                    // The button fills the width, runs onDone on click and is enabled by
                    // isEnabled. Its mask moves onDone's slot down (nextChanged >> 6 & 14, so 256
                    // becomes 4) and isEnabled's slot up (nextChanged << 15 & 0x70000, so 2
                    // becomes 65536), combined with fixed bits.
                    ButtonComponents.Button(onDone, SizeModifiers.fillMaxWidth(modifierFactory, 1.0F), null, null, false, isEnabled, ColorsDefaults.primary, impl, (nextChanged >> 6 & 14) | 0x180030 | (nextChanged << 15 & 0x70000), 28);
                    GeneralHelpers.endLayoutGroups(impl, false, true, false, false);
                }
            }
        }
        {
            // The restart update keeps the caller's original changed, not nextChanged, so the
            // slots filled above are computed again on a restart.
            RestartGroupScope endRestartGroup = impl.endRestartGroup();
            if (endRestartGroup != null) {
                endRestartGroup.block = new ActionButtonUpdate(isEnabled, warning, onDone, changed, 4);
            }
        }
    }

    public static final void SkipPane(
            int recompositionMarker,
            Composer composer
    ) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(-385601937);
        // Same marker rule as SuccessScreen. The body is a single EmptyState built from the skip
        // title and description strings, with a null modifier.
        if (recompositionMarker == 0 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            ComposeModifier emptyStateModifier = null;
            {
                String title = StringResources.stringResource(R.string.stripe_success_pane_skip_title, impl);
                String description = StringResources.stringResource(R.string.stripe_success_pane_skip_desc, impl);
                EmptyStateComponents.EmptyState(emptyStateModifier, title, description, impl, 0);
            }
        }
        RestartGroupScope endRestartGroup = impl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new RestartUpdate(recompositionMarker, 27);
        }
    }

    public static EntityPayload createFromFields(EntityRequest request) {
        // A non-empty primaryValue selects the primary label and value; null or empty falls
        // through to the fallback pair. Each chosen field goes through Validation.requireValue
        // before it is assigned, optional is copied in both branches, and the other pair is not
        // set here.
        if (!TextUtils.isEmpty(request.primaryValue)) {
            boolean optional = request.optional;
            EntityPayload identity = new EntityPayload();
            String primaryLabel = request.primaryLabel;
            Validation.requireValue(primaryLabel);
            identity.primaryLabel = primaryLabel;
            String primaryValue = request.primaryValue;
            Validation.requireValue(primaryValue);
            identity.primaryValue = primaryValue;
            identity.optional = optional;
            return identity;
        }
        boolean optional = request.optional;
        EntityPayload identity = new EntityPayload();
        String fallbackLabel = request.fallbackLabel;
        Validation.requireValue(fallbackLabel);
        identity.fallbackLabel = fallbackLabel;
        String fallbackValue = request.fallbackValue;
        Validation.requireValue(fallbackValue);
        identity.fallbackValue = fallbackValue;
        identity.optional = optional;
        return identity;
    }

    public static JsonValue convertJsonEntity(JsonEntity entity) {
        // A null entity maps to JsonValue.emptyValue, which is a different constant from the
        // nullValue that convertObject returns for null.
        if (entity == null) {
            return JsonValue.emptyValue;
        }
        // getType() is reduced by one before the switch, so types 2 through 5 reach the four cases
        // and every other value throws IllegalArgumentException.
        switch (entity.getType() - 1) {
            // STRING
            case 1:
                // A string entity without a value becomes undefinedValue, while number and boolean
                // entities without a value become wrappers around null, so the three kinds report
                // absence differently.
                if (entity.hasStringValue()) {
                    return new JsonString(entity.getStringValue());
                }
                return JsonValue.undefinedValue;
            // NUMBER
            case 2:
                if (entity.hasDoubleValue()) {
                    return new JsonNumber(entity.getDoubleValue());
                }
                return new JsonNumber(null);
            // BOOLEAN
            case 3:
                if (entity.hasBooleanValue()) {
                    return new JsonBoolean(entity.getBooleanValue());
                }
                return new JsonBoolean(null);
            // keyed list of child entities
            case 4:
                // Children are converted recursively in list order, and the entity's key labels
                // the resulting object; a null child becomes emptyValue through the check at the
                // top.
                List<JsonEntity> elements = entity.getElements();
                ArrayList<JsonValue> childValues = new ArrayList<>();
                for (JsonEntity childEntity : elements) {
                    childValues.add(convertJsonEntity(childEntity));
                }
                String key = entity.getKey();
                return new JsonEntityObject(key, childValues);
            default:
                throw new IllegalArgumentException("Unknown type found. Cannot convert entity");
        }
    }

    public static JsonValue convertObject(Object object) {
        // Recursively maps plain Java values. Integer and Long are widened to double, so a Long
        // above 2^53 can lose precision, e.g. 9007199254740993 becomes 9007199254740992. Any type
        // not listed, such as Float or an array, throws.
        if (object == null) {
            return JsonValue.nullValue;
        } else if (object instanceof String string) {
            return new JsonString(string);
        } else if (object instanceof Double dbl) {
            return new JsonNumber(dbl);
        } else if (object instanceof Long lng) {
            return new JsonNumber(lng.doubleValue());
        } else if (object instanceof Integer integer) {
            return new JsonNumber(integer.doubleValue());
        } else if (object instanceof Boolean bool) {
            return new JsonBoolean(bool);
        } else if (object instanceof Map<?, ?> map) {
            // Each value is converted before its key is checked, so a null key's value is still
            // converted, and can throw, before the entry is dropped. Non-String keys are stored
            // under toString(), so the keys 1 and "1" map to the same string key.
            JsonMap jsonMap = new JsonMap();
            for (Object key : map.keySet()) {
                JsonValue value = convertObject(map.get(key));
                if (key != null) {
                    jsonMap.put(key instanceof String ? (String) key : key.toString(), value);
                }
            }
            return jsonMap;
        } else if (!(object instanceof List<?>)) {
            throw new IllegalArgumentException("Invalid value type");
        } else {
            JsonList jsonList = new JsonList();
            for (Object entry : (List<?>) object) {
                JsonValue value = convertObject(entry);
                // Inserting at the current size appends, so the list keeps the source order.
                jsonList.insert(jsonList.size(), value);
            }
            return jsonList;
        }
    }

    public static String lenientFormat(String template, Object... args) {
        // The first pass replaces every argument in the caller's array with its string form, which
        // modifies the varargs array in place; a null argument becomes "null".
        int argIndex = 0;
        while (true) {
            if (argIndex >= args.length)
                break;
            Object arg = args[argIndex];
            String argString;
            if (arg == null)
                argString = "null";
            else {
                // A toString() that throws is logged as a warning under the Strings logger name
                // and replaced by a marker naming the class, the identity hash in hex and the
                // exception type, shaped like <SomeClass@hash threw SomeException>.
                try {
                    argString = arg.toString();
                } catch (Exception e) {
                    String objectToString = arg.getClass().getName() + "@"
                            + Integer.toHexString(System.identityHashCode(arg));
                    Logger.getLogger("com.google.common.base.Strings")
                            .logp(Level.WARNING, "com.google.common.base.Strings",
                                    "lenientToString", "Exception during lenientFormat for "
                                            .concat(objectToString),
                                    e);
                    argString = "<" + objectToString + " threw " + e.getClass().getName() + '>';
                }
            }
            args[argIndex] = argString;
            argIndex += 1;
        }
        int index = 0;
        int templateStart = 0;
        // Initial capacity allows 16 characters per argument plus the template length; the builder
        // grows if that is not enough.
        StringBuilder builder = new StringBuilder(args.length * 16 + template.length());
        // Each %s, scanned from left to right, consumes one argument. Scanning stops at the first
        // missing placeholder or when the arguments run out, and leftover placeholders stay as
        // literal text: "%s-%s-%s" with "a" and "b" yields "a-b-%s".
        while (index < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }

            builder.append(template, templateStart, placeholderStart);
            builder.append(args[index]);
            templateStart = placeholderStart + 2;
            index++;
        }

        builder.append(template, templateStart, template.length());
        // Arguments that had no placeholder are appended in brackets, separated by commas: "x=%s"
        // with 1, 2 and 3 gives "x=1 [2, 3]".
        if (index < args.length) {
            String separator = " [";
            builder.append(separator);
            builder.append(args[index++]);

            while (index < args.length) {
                separator = ", ";
                builder.append(separator);
                builder.append(args[index++]);
            }
            builder.append(']');
        }
        return builder.toString();
    }
}
