/*
 * A single no-argument function whose kind selects one of fourteen actions on the receiver, which
 * is cast to the type that action expects. Some cases run a side effect and return Unit, such as a
 * snackbar, a network request, a dialog dismiss or a background sync. Others build and return a
 * value: a styled view, the first RootFragment found, or an IdViewModelFactory made from a sheet's
 * assisted factory and its args. The receiver must match the kind, or the cast throws
 * ClassCastException.
 */
package com.alteren;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.alteren.network.responsedaos.EventDetailsDao;
import com.alteren.network.responsedaos.VenuesDao;
import com.alteren.ui.MainActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LambdaDispatcher implements Function0 {
    /**
     * Kinds 0 to 12 have their own cases; every other value runs the venue-sheet default.
     */
    public final int kind;
    public final Object receiver;

    public LambdaDispatcher(final int kind, final Object receiver) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        // The item id kind 6 uses when the sheet has no args.
        int fallbackId = 0;
        Unit unit = Unit.INSTANCE;
        ArrayList list = null;
        // result serves as a marker. Kind 1 sets it only when a request was sent, kind 4 holds the
        // fragment it found, and kind 9 holds the list; null means none.
        Object result = null;
        Object receiver = this.receiver;
        switch (this.kind) {
            // Reports the activity as fully drawn and returns null rather than Unit.
            case 0: {
                int stable = ComponentActivity.I;
                ((ComponentActivity) receiver).reportFullyDrawn();
                return null;
            }
            case 1: {
                final EventDetailsViewModel viewModel = (EventDetailsViewModel) receiver;
                final EventDetailsDao.EventDetails eventDetails = (EventDetailsDao.EventDetails) viewModel.eventDetails.getValue();
                // The cancel request is sent only when event details are loaded. It uses the
                // event's id and the session's user id and is passed to execute with
                // EventDetailsCallback kind 2.
                if (eventDetails != null) {
                    final int eventId = eventDetails.getEventId();
                    final ApiRepository repository = viewModel.getRepository();
                    final String userId = viewModel.getSession().userId;
                    viewModel.execute(((ApiRepositoryImpl) repository).api().cancelDropIn(eventId, userId), new EventDetailsCallback(viewModel, 2), null);
                    result = unit;
                }
                // No details means nothing was sent, so loading is turned off and an
                // unexpected-error message is shown instead.
                if (result == null) {
                    final MessageEvent messageEvent = new MessageEvent(R.string.Unexpected_error, true);
                    viewModel.setLoading(false);
                    viewModel.showMessage(messageEvent);
                }
                return unit;
            }
            case 2: {
                // Shows the no-QR-codes snackbar; kind 5 does the same for the list fragment.
                final BaseFragment fragment = (QrCodesFragment) receiver;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.showSnackbar(R.string.No_qr_codes_at_the_moment);
                return unit;
            }
            case 3: {
                final Fragment fragment = (LabelFragment) receiver;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Builds a centered TextView with 16dp padding, the regular Roboto font resource
                // and 16sp text.
                final Context context = fragment.getContext();
                final TextView textView = new TextView(context);
                ViewSizing.applyPadding(Dimensions.dp(16), textView);
                // 17 is Gravity.CENTER.
                textView.setGravity(17);
                Typeface typeface;
                // If the font lookup throws, the fallback loader is tried with the same resource;
                // an exception from that second call is not caught.
                try {
                    typeface = FontLoader.getFont(fragment.requireContext(), R.font.roboto_regular);
                } catch (Exception ex) {
                    typeface = FontLoader.getFontFallback(fragment.requireContext(), R.font.roboto_regular);
                }
                textView.setTypeface(typeface);
                // Unit 2 is scaled pixels, so the size is 16sp.
                textView.setTextSize(2, 16.0f);
                return textView;
            }
            case 4: {
                int stable = MainActivity.$stable;
                // Scans the activity's fragments in store order and returns the first
                // RootFragment, or null when there is none.
                final Iterable fragments = ((HostActivity) receiver).getSupportFragmentManager().mFragmentStore.getFragments();
                Intrinsics.checkNotNullExpressionValue(fragments, "getFragments(...)");
                for (final Fragment fragment : (Iterable<Fragment>) fragments) {
                    if (fragment instanceof RootFragment) {
                        result = (RootFragment) fragment;
                        break;
                    }
                }
                return result;
            }
            case 5: {
                final BaseFragment fragment = (QrCodesListFragment) receiver;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.showSnackbar(R.string.No_qr_codes_at_the_moment);
                return unit;
            }
            case 6: {
                final ItemDetailsSheet sheet = (ItemDetailsSheet) receiver;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                final ItemDetailsViewModelFactory factory = sheet.assistedFactory;
                // A missing assisted factory throws the uninitialized-property error; that call
                // never returns, and throw null only ends the branch for the compiler. Kinds 8, 9
                // and the default follow the same rule.
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("assistedFactory");
                    throw null;
                }
                final ItemDetailsArgs args = (ItemDetailsArgs) sheet.args;
                // Without args the item id falls back to 0.
                final int itemId = args != null ? args.itemId : fallbackId;
                return new IdViewModelFactory(factory, itemId);
            }
            case 7: {
                final OtpFragment fragment = (OtpFragment) receiver;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                final OtpViewModel viewModel = fragment.getViewModel();
                // Resends the registration code. It builds an EmailRequest from the view model's
                // email and sends it through an API client bound to the registration base URL,
                // passing OtpCallback kind 2 to execute.
                final ApiRepository repository = viewModel.getRepository();
                final String email = viewModel.email;
                final EmailRequest request = new EmailRequest(email);
                final ApiRepositoryImpl repositoryImpl = (ApiRepositoryImpl) repository;
                final String baseUrl = ApiUrls.registrationBaseUrl;
                viewModel.execute(repositoryImpl.apiProvider.forBaseUrl(baseUrl).sendRegistretionOtpToEmail(request), new OtpCallback(viewModel, 2), null);
                return unit;
            }
            case 8: {
                final OptionsSheet sheet = (OptionsSheet) receiver;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                final OptionsViewModelFactory factory = sheet.assistedFactory;
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("assistedFactory");
                    throw null;
                }
                final OptionsArgs args = (OptionsArgs) sheet.args;
                // Args are passed as they are, so a null args value reaches the factory unchanged.
                return new IdViewModelFactory(factory, args);
            }
            case 9: {
                final ListSheet sheet = (ListSheet) receiver;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                final ListViewModelFactory factory = sheet.assistedFactory;
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("assistedFactory");
                    throw null;
                }
                final ListArgs args = (ListArgs) sheet.args;
                // Null args give the factory a null item list.
                if (args != null) {
                    list = args.items;
                    result = list;
                }
                return new IdViewModelFactory(factory, list);
            }
            case 10: {
                final Fragment fragment = (LoyaltyFragment) receiver;
                Intrinsics.checkNotNullParameter(fragment, "$this_bindLoyaltyOptions");
                // Builds a TextView 20dp high with 10dp padding and the
                // rect_background_gray_round_corners_5dp drawable as its background, and returns
                // it as a plain View.
                final Context context = fragment.requireContext();
                final View view = new TextView(context);
                ViewSizing.applyHeight(Dimensions.dp(20), view);
                ViewSizing.applyPadding(Dimensions.dp(10), view);
                view.setBackgroundResource(R.drawable.rect_background_gray_round_corners_5dp);
                return view;
            }
            case 11: {
                final Dialog dialog = (InfoDialog) receiver;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return unit;
            }
            case 12: {
                final BackgroundSync sync = (BackgroundSync) receiver;
                Intrinsics.checkNotNullParameter(sync, "this$0");
                // A failure in perform is not rethrown. Error reporting is prepared, and the
                // exception is recorded only when a reporter is set; otherwise it is dropped.
                try {
                    sync.perform();
                } catch (Exception ex) {
                    ErrorReporting.prepare();
                    if (ReportingState.getInstance().reporter != null) {
                        CrashReporter.getInstance().recordException(ex);
                    }
                }
                return unit;
            }
            default: {
                final VenueSheet sheet = (VenueSheet) receiver;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                final VenueViewModelFactory factory = sheet.assistedFactory;
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("assistedFactory");
                    throw null;
                }
                final VenuesDao.Venue venue = (VenuesDao.Venue) sheet.args;
                // Without a venue the id passed to the factory is -1.
                final int venueId = venue != null ? venue.getId() : -1;
                return new IdViewModelFactory(factory, venueId);
            }
        }
    }
}
